/*
 * Declares typed references to the port health layout's views and the static factories that build
 * an instance from that layout. The concrete implementation applies the view model through the
 * abstract setPortViewModel. The inflate overloads and both bind overloads go through
 * DataBindingUtil and use the default binding component unless the caller passes one. The
 * constructor only stores the views it is handed. mPortViewModel holds whatever model the
 * implementation's setter last stored, and getPortViewModel returns it.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationPortHealthViewModel;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.torvitec.ovassistant.layout.TriggerSpinner;
import com.felhr.serialportexample.R;

public abstract class ProvisioningConfigurationPortHealthBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView portHealthLayout;

  @NonNull
  public final MultiSwipeRefreshLayout portHealthRefresh;

  @NonNull
  public final RecyclerView rvShowErrorStatistics;

  @NonNull
  public final RecyclerView rvUtilization;

  @NonNull
  public final TriggerSpinner spinerPort;

  @NonNull
  public final TextView tvAdminStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetectedDuplex;

  @NonNull
  public final TextView tvDetectedSpeed;

  @NonNull
  public final TextView tvStatusChange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleInOutError;

  @NonNull
  public final TextView tvTitleLinkSpeed;

  @NonNull
  public final TextView tvTitleSelectPort;

  @NonNull
  public final TextView tvTitleTvAdminStatus;

  @NonNull
  public final TextView tvTitleTvDate;

  @NonNull
  public final TextView tvTitleTvDetectedDuplex;

  @NonNull
  public final TextView tvTitleTvDetectedSpeed;

  @NonNull
  public final TextView tvTitleTvStatusChange;

  @NonNull
  public final TextView tvTitleTvTime;

  @NonNull
  public final TextView tvTitleUptimeDate;

  @NonNull
  public final TextView tvTitleUtilization;

  @Bindable
  protected ProvisioningConfigurationPortHealthViewModel mPortViewModel;

  /**
   * The concrete constructor looks up every view from the inflated root and passes it here in this
   * exact parameter order. _localFieldCount is the number of observed fields the base class
   * tracks, which is 9 in the implementation.
   */
  protected ProvisioningConfigurationPortHealthBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ScrollView portHealthLayout, MultiSwipeRefreshLayout portHealthRefresh,
      RecyclerView rvShowErrorStatistics, RecyclerView rvUtilization, TriggerSpinner spinerPort,
      TextView tvAdminStatus, TextView tvDate, TextView tvDetectedDuplex, TextView tvDetectedSpeed,
      TextView tvStatusChange, TextView tvTime, TextView tvTitleInOutError,
      TextView tvTitleLinkSpeed, TextView tvTitleSelectPort, TextView tvTitleTvAdminStatus,
      TextView tvTitleTvDate, TextView tvTitleTvDetectedDuplex, TextView tvTitleTvDetectedSpeed,
      TextView tvTitleTvStatusChange, TextView tvTitleTvTime, TextView tvTitleUptimeDate,
      TextView tvTitleUtilization) {
    // The root and the observed-field count go to the base class first; only then are the view
    // references stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.portHealthLayout = portHealthLayout;
    this.portHealthRefresh = portHealthRefresh;
    this.rvShowErrorStatistics = rvShowErrorStatistics;
    this.rvUtilization = rvUtilization;
    this.spinerPort = spinerPort;
    this.tvAdminStatus = tvAdminStatus;
    this.tvDate = tvDate;
    this.tvDetectedDuplex = tvDetectedDuplex;
    this.tvDetectedSpeed = tvDetectedSpeed;
    this.tvStatusChange = tvStatusChange;
    this.tvTime = tvTime;
    this.tvTitleInOutError = tvTitleInOutError;
    this.tvTitleLinkSpeed = tvTitleLinkSpeed;
    this.tvTitleSelectPort = tvTitleSelectPort;
    this.tvTitleTvAdminStatus = tvTitleTvAdminStatus;
    this.tvTitleTvDate = tvTitleTvDate;
    this.tvTitleTvDetectedDuplex = tvTitleTvDetectedDuplex;
    this.tvTitleTvDetectedSpeed = tvTitleTvDetectedSpeed;
    this.tvTitleTvStatusChange = tvTitleTvStatusChange;
    this.tvTitleTvTime = tvTitleTvTime;
    this.tvTitleUptimeDate = tvTitleUptimeDate;
    this.tvTitleUtilization = tvTitleUtilization;
  }

  public abstract void setPortViewModel(
      @Nullable ProvisioningConfigurationPortHealthViewModel portViewModel);

  /**
   * Returns null until a model has been set, and null again after setPortViewModel(null).
   */
  @Nullable
  public ProvisioningConfigurationPortHealthViewModel getPortViewModel() {
    return mPortViewModel;
  }

  @NonNull
  public static ProvisioningConfigurationPortHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both overloads
    // inflate the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationPortHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates provisioning_configuration_port_health under root. DataBindingUtil creates the
    // binding for that layout, and the result is typed to this class.
    return DataBindingUtil.<ProvisioningConfigurationPortHealthBinding>inflate(inflater, R.layout.provisioning_configuration_port_health, root, attachToRoot, component);
  }

  @NonNull
  public static ProvisioningConfigurationPortHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-taking overloads, but with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationPortHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the inflated view is not attached anywhere; the caller
    // adds getRoot() to its own hierarchy.
    return DataBindingUtil.<ProvisioningConfigurationPortHealthBinding>inflate(inflater, R.layout.provisioning_configuration_port_health, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this layout, using the default component.
   */
  public static ProvisioningConfigurationPortHealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProvisioningConfigurationPortHealthBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base bind call is given this layout's id and its result is cast to this class, so the
    // view must come from provisioning_configuration_port_health.
    return (ProvisioningConfigurationPortHealthBinding)bind(component, view, R.layout.provisioning_configuration_port_health);
  }
}
