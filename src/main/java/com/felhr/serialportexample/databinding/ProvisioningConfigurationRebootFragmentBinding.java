/*
 * Declares the typed binding for the reboot screen layout: it holds the button and text view found
 * in the inflated layout, keeps the two bindable view model references, and offers static inflate
 * and bind entry points. A concrete subclass supplies the setters and the rebind logic. Every
 * inflate or bind overload ends in a DataBindingUtil call against
 * R.layout.provisioning_configuration_reboot_fragment, and the result is cast to this type.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.reboot.ProvisioningConfigurationRebootViewModel;
import com.felhr.serialportexample.R;

public abstract class ProvisioningConfigurationRebootFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button rebootFromWorkingBtn;

  @NonNull
  public final TextView rebootTextView;

  /**
   * Bindable property that the subclass may read during a rebind; the getter returns it as stored,
   * which may be null.
   */
  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  @Bindable
  protected ProvisioningConfigurationRebootViewModel mRebootViewModel;

  /**
   * Receives views the subclass has already located in the inflated hierarchy; _localFieldCount is
   * how many observable slots the base class reserves, and the subclass shown passes zero.
   */
  protected ProvisioningConfigurationRebootFragmentBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button rebootFromWorkingBtn, TextView rebootTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rebootFromWorkingBtn = rebootFromWorkingBtn;
    this.rebootTextView = rebootTextView;
  }

  /**
   * In the subclass shown, this stores the view model and raises a dirty bit, so the button
   * listener is rebound on the next pass.
   */
  public abstract void setRebootViewModel(@Nullable ProvisioningConfigurationRebootViewModel rebootViewModel);

  @Nullable
  public ProvisioningConfigurationRebootViewModel getRebootViewModel() {
    return mRebootViewModel;
  }

  /**
   * The subclass shown only stores the reference here and schedules no rebind for it.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ProvisioningConfigurationRebootFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationRebootFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ProvisioningConfigurationRebootFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_reboot_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ProvisioningConfigurationRebootFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationRebootFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ProvisioningConfigurationRebootFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_reboot_fragment, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ProvisioningConfigurationRebootFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from
   * provisioning_configuration_reboot_fragment.
   */
  public static ProvisioningConfigurationRebootFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationRebootFragmentBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_reboot_fragment);
  }
}
