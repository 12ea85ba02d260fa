/*
 * Data-binding class for the help fragment layout that exposes its WebView as a field. The static
 * inflate methods build the layout's view tree through DataBindingUtil and return it cast to this
 * type, while bind wraps a view of the same layout that is already inflated. Both fall back to the
 * default binding component when none is passed. The concrete Impl subclass finds the views and
 * passes them to the constructor.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.felhr.serialportexample.R;

@SuppressWarnings("unchecked")
public abstract class ProvisioningConfigurationHelpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView helpWebView;

  /**
   * Called by the subclass with the views it found; the Impl passes zero as the field count
   * because the layout observes nothing.
   */
  protected ProvisioningConfigurationHelpFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView helpWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpWebView = helpWebView;
  }

  @NonNull
  public static ProvisioningConfigurationHelpFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater: when it is true, the new tree is added to root.
   */
  @NonNull
  public static ProvisioningConfigurationHelpFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationHelpFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.provisioning_configuration_help_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProvisioningConfigurationHelpFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller must add the root view itself.
   */
  @NonNull
  public static ProvisioningConfigurationHelpFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationHelpFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.provisioning_configuration_help_fragment, null, false, bindingComponent);
  }

  public static ProvisioningConfigurationHelpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from the help layout, because the lookup is keyed by that layout id.
   */
  public static ProvisioningConfigurationHelpFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationHelpFragmentBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_help_fragment);
  }
}
