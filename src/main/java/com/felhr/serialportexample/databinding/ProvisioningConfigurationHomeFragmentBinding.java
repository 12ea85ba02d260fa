/*
 * Data-binding base class for the provisioning home screen. It holds a final reference to each
 * identified view of that layout, from the login and apply buttons through the device details to
 * the configuration radio groups and check boxes. It also has three bindable view-model slots, for
 * the device, the home screen and the security features. The views arrive through the constructor
 * from the concrete subclass, which also implements the three view-model setters; the getters only
 * read the stored fields. The static inflate methods build the layout's view tree through
 * DataBindingUtil and bind wraps an existing one, each using the default binding component when
 * none is given.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.SecurityFeaturesViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.home.ProvisioningConfigurationHomeViewModel;
import com.felhr.serialportexample.R;
import com.google.android.material.textfield.TextInputLayout;

import pl.droidsonroids.gif.GifImageView;

@SuppressWarnings("unchecked")
public abstract class ProvisioningConfigurationHomeFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so each one refers to the same view
   * object for the whole life of the binding.
   */
  @NonNull
  public final Button applyBtn;

  @NonNull
  public final TextView applyProgressTextView;

  @NonNull
  public final CheckBox cbDisableDHCPService;

  @NonNull
  public final CheckBox cbSecurityFeatures;

  @NonNull
  public final CheckBox cbSsh;

  @NonNull
  public final ImageView connectBtn;

  @NonNull
  public final TextView deviceConfigLabel;

  @NonNull
  public final Spinner deviceConfigSpinner;

  @NonNull
  public final TextView deviceDHCPLabel;

  /**
   * Typed as a plain View, so callers get only View methods for this divider.
   */
  @NonNull
  public final View deviceInforDivider;

  @NonNull
  public final TextView deviceTypeLabel;

  @NonNull
  public final TextView dirLabel;

  @NonNull
  public final TextView dirTextView;

  @NonNull
  public final EditText inputDHCP;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final EditText inputUsername;

  @NonNull
  public final GifImageView loadingGif;

  @NonNull
  public final Switch lockSwitch;

  @NonNull
  public final View lockSwitchDivider;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final TextView macLabel;

  @NonNull
  public final TextView macTextView;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final RadioButton radioAccess;

  @NonNull
  public final RadioButton radioExternal;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupDhcp;

  @NonNull
  public final RadioButton radioInternal;

  @NonNull
  public final RadioButton radioViewingRoom;

  @NonNull
  public final TextView serialNumberLabel;

  @NonNull
  public final TextView serialNumberTextView;

  @NonNull
  public final TextView tvProvisioned;

  @NonNull
  public final TextInputLayout userNameLayout;

  @NonNull
  public final TextInputLayout userPasswordLayout;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final TextView versionTextView;

  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  @Bindable
  protected ProvisioningConfigurationHomeViewModel mHomeViewModel;

  @Bindable
  protected SecurityFeaturesViewModel mSecurityFeaturesViewModel;

  /**
   * Parameters follow the alphabetical order of the view fields, and each is assigned unchanged;
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ProvisioningConfigurationHomeFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button applyBtn, TextView applyProgressTextView,
      CheckBox cbDisableDHCPService, CheckBox cbSecurityFeatures, CheckBox cbSsh,
      ImageView connectBtn, TextView deviceConfigLabel, Spinner deviceConfigSpinner,
      TextView deviceDHCPLabel, View deviceInforDivider, TextView deviceTypeLabel,
      TextView dirLabel, TextView dirTextView, EditText inputDHCP, EditText inputPassword,
      EditText inputUsername, GifImageView loadingGif, Switch lockSwitch, View lockSwitchDivider,
      Button loginBtn, ImageView logoImg, TextView macLabel, TextView macTextView,
      TextView modelLabel, TextView modelTextView, RadioButton radioAccess,
      RadioButton radioExternal, RadioGroup radioGroup, RadioGroup radioGroupDhcp,
      RadioButton radioInternal, RadioButton radioViewingRoom, TextView serialNumberLabel,
      TextView serialNumberTextView, TextView tvProvisioned, TextInputLayout userNameLayout,
      TextInputLayout userPasswordLayout, TextView versionLabel, TextView versionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.applyProgressTextView = applyProgressTextView;
    this.cbDisableDHCPService = cbDisableDHCPService;
    this.cbSecurityFeatures = cbSecurityFeatures;
    this.cbSsh = cbSsh;
    this.connectBtn = connectBtn;
    this.deviceConfigLabel = deviceConfigLabel;
    this.deviceConfigSpinner = deviceConfigSpinner;
    this.deviceDHCPLabel = deviceDHCPLabel;
    this.deviceInforDivider = deviceInforDivider;
    this.deviceTypeLabel = deviceTypeLabel;
    this.dirLabel = dirLabel;
    this.dirTextView = dirTextView;
    this.inputDHCP = inputDHCP;
    this.inputPassword = inputPassword;
    this.inputUsername = inputUsername;
    this.loadingGif = loadingGif;
    this.lockSwitch = lockSwitch;
    this.lockSwitchDivider = lockSwitchDivider;
    this.loginBtn = loginBtn;
    this.logoImg = logoImg;
    this.macLabel = macLabel;
    this.macTextView = macTextView;
    this.modelLabel = modelLabel;
    this.modelTextView = modelTextView;
    this.radioAccess = radioAccess;
    this.radioExternal = radioExternal;
    this.radioGroup = radioGroup;
    this.radioGroupDhcp = radioGroupDhcp;
    this.radioInternal = radioInternal;
    this.radioViewingRoom = radioViewingRoom;
    this.serialNumberLabel = serialNumberLabel;
    this.serialNumberTextView = serialNumberTextView;
    this.tvProvisioned = tvProvisioned;
    this.userNameLayout = userNameLayout;
    this.userPasswordLayout = userPasswordLayout;
    this.versionLabel = versionLabel;
    this.versionTextView = versionTextView;
  }

  /**
   * Returns whatever the last setter stored, or null before any call.
   */
  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  @Nullable
  public ProvisioningConfigurationHomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @Nullable
  public SecurityFeaturesViewModel getSecurityFeaturesViewModel() {
    return mSecurityFeaturesViewModel;
  }

  /**
   * Implemented by the concrete subclass; null is an accepted value.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  public abstract void setHomeViewModel(@Nullable ProvisioningConfigurationHomeViewModel homeViewModel);

  public abstract void setSecurityFeaturesViewModel(@Nullable SecurityFeaturesViewModel securityFeaturesViewModel);

  /**
   * Passes the default binding component when the caller has none.
   */
  @NonNull
  public static ProvisioningConfigurationHomeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate uses the home fragment layout id; when attachToRoot is true, the new tree is
   * added to root.
   */
  @NonNull
  public static ProvisioningConfigurationHomeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationHomeFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.provisioning_configuration_home_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProvisioningConfigurationHomeFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used and nothing is attached, so the caller must add the root view itself.
   */
  @NonNull
  public static ProvisioningConfigurationHomeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationHomeFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.provisioning_configuration_home_fragment, null, false, bindingComponent);
  }

  public static ProvisioningConfigurationHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind does not inflate: it wraps a view that was already inflated from the home layout and is
   * looked up by that layout id.
   */
  public static ProvisioningConfigurationHomeFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationHomeFragmentBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_home_fragment);
  }
}
