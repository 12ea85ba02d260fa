/*
 * Binds the TDR provisioning screen's layout to its view model. It holds final references to the
 * refresh layout, the stats list, the port spinner and two title text views, plus a bindable
 * view-model field whose setter a subclass supplies. The static inflate overloads fill in the
 * default component when none is given and pass to DataBindingUtil with this layout resource; the
 * bind overloads do the same for an already-inflated view.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.ovassistant.feature.provisioning.configuration.tdr.ProvisioningConfigurationTdrViewModel;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.torvitec.ovassistant.layout.TriggerSpinner;
import com.felhr.serialportexample.R;

public abstract class ProvisioningConfigurationTdrFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MultiSwipeRefreshLayout portTdrRefresh;

  @NonNull
  public final RecyclerView rvTdrStats;

  @NonNull
  public final TriggerSpinner spinerPort;

  @NonNull
  public final TextView tvTitleSelectPort;

  @NonNull
  public final TextView tvTitleTdrStats;

  /**
   * Only the subclass setter writes this field, and getTdrViewModel returns it as is, so it is
   * null until a view model is set.
   */
  @Bindable
  protected ProvisioningConfigurationTdrViewModel mTdrViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable sources it may track; the concrete
   * class passes 2, one for each LiveData it registers.
   */
  protected ProvisioningConfigurationTdrFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MultiSwipeRefreshLayout portTdrRefresh, RecyclerView rvTdrStats,
      TriggerSpinner spinerPort, TextView tvTitleSelectPort, TextView tvTitleTdrStats) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portTdrRefresh = portTdrRefresh;
    this.rvTdrStats = rvTdrStats;
    this.spinerPort = spinerPort;
    this.tvTitleSelectPort = tvTitleSelectPort;
    this.tvTitleTdrStats = tvTitleTdrStats;
  }

  /**
   * An implementation must store the value in mTdrViewModel and schedule a rebind; otherwise the
   * views keep showing the old view model's data.
   */
  public abstract void setTdrViewModel(@Nullable ProvisioningConfigurationTdrViewModel tdrViewModel);

  @Nullable
  public ProvisioningConfigurationTdrViewModel getTdrViewModel() {
    return mTdrViewModel;
  }

  @NonNull
  public static ProvisioningConfigurationTdrFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationTdrFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to its own hierarchy.
    return DataBindingUtil.<ProvisioningConfigurationTdrFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_tdr_fragment, null, false, component);
  }

  @NonNull
  public static ProvisioningConfigurationTdrFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationTdrFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ProvisioningConfigurationTdrFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_tdr_fragment, root, attachToRoot, component);
  }

  public static ProvisioningConfigurationTdrFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProvisioningConfigurationTdrFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of this same layout; the cast assumes the binding found for it is
    // of this type.
    return (ProvisioningConfigurationTdrFragmentBinding)bind(component, view, R.layout.provisioning_configuration_tdr_fragment);
  }
}
