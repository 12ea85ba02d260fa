/*
 * Declares the typed binding for the configuration snapshot layout. It holds final references to
 * each label and value text view, the scroll and refresh containers and the inner constraint
 * layout, plus bindable DeviceViewModel and snapshot view model fields. A subclass locates the
 * views and implements the setters and bind logic. This class only stores what it is given and
 * offers static inflate and bind overloads, each ending in a DataBindingUtil call against
 * R.layout.provisioning_configuration_snapshot_fragment with the result cast to this type.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.snapshot.ProvisioningConfigurationSnapshotViewModel;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;

public abstract class ProvisioningConfigurationSnapshotFragmentBinding extends ViewDataBinding {
  /**
   * Inner container located by id only; the subclass shown never writes to it.
   */
  @NonNull
  public final ConstraintLayout snapshotLayout;

  /**
   * The label views are located by id only; the subclass fills only the matching *TextView fields
   * from view model data.
   */
  @NonNull
  public final TextView dirLabel;

  @NonNull
  public final TextView dirTextView;

  @NonNull
  public final TextView macLabel;

  @NonNull
  public final TextView macTextView;

  @NonNull
  public final TextView modelLabel;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final TextView serialNumberLabel;

  @NonNull
  public final TextView serialNumberTextView;

  @NonNull
  public final ScrollView snapshotScrollView;

  /**
   * Root view of the layout, which the subclass takes from slot 0 of its bindings array.
   */
  @NonNull
  public final MultiSwipeRefreshLayout snapshotSwipeRefresh;

  @NonNull
  public final TextView snapshotTextView;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final TextView versionTextView;

  /**
   * Bindable fields read by the subclass during a rebind; the getters return whatever was last
   * set, possibly null.
   */
  @Bindable
  protected DeviceViewModel mDeviceViewModel;

  @Bindable
  protected ProvisioningConfigurationSnapshotViewModel mSnapshotViewModel;

  /**
   * Parameters arrive in alphabetical order, not layout order; the subclass maps each one from a
   * fixed slot in its bindings array, so a change to either list must keep both in step.
   */
  protected ProvisioningConfigurationSnapshotFragmentBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView dirLabel, TextView dirTextView, TextView macLabel,
      TextView macTextView, TextView modelLabel, TextView modelTextView, TextView serialNumberLabel,
      TextView serialNumberTextView, ConstraintLayout snapshotLayout, ScrollView snapshotScrollView,
      MultiSwipeRefreshLayout snapshotSwipeRefresh, TextView snapshotTextView, TextView versionLabel,
      TextView versionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dirLabel = dirLabel;
    this.dirTextView = dirTextView;
    this.macLabel = macLabel;
    this.macTextView = macTextView;
    this.modelLabel = modelLabel;
    this.modelTextView = modelTextView;
    this.serialNumberLabel = serialNumberLabel;
    this.serialNumberTextView = serialNumberTextView;
    this.snapshotLayout = snapshotLayout;
    this.snapshotScrollView = snapshotScrollView;
    this.snapshotSwipeRefresh = snapshotSwipeRefresh;
    this.snapshotTextView = snapshotTextView;
    this.versionLabel = versionLabel;
    this.versionTextView = versionTextView;
  }

  /**
   * The subclass raises a dirty bit and requests a rebind, so the new values appear on the next
   * binding pass.
   */
  public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

  @Nullable
  public DeviceViewModel getDeviceViewModel() {
    return mDeviceViewModel;
  }

  public abstract void setSnapshotViewModel(@Nullable ProvisioningConfigurationSnapshotViewModel snapshotViewModel);

  @Nullable
  public ProvisioningConfigurationSnapshotViewModel getSnapshotViewModel() {
    return mSnapshotViewModel;
  }

  /**
   * Default-component overload; attachToRoot decides whether the inflated view joins root.
   */
  @NonNull
  public static ProvisioningConfigurationSnapshotFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationSnapshotFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ProvisioningConfigurationSnapshotFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_snapshot_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent and no attachment, so the caller must add the returned root view itself.
   */
  @NonNull
  public static ProvisioningConfigurationSnapshotFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProvisioningConfigurationSnapshotFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ProvisioningConfigurationSnapshotFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_snapshot_fragment, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ProvisioningConfigurationSnapshotFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from
   * provisioning_configuration_snapshot_fragment.
   */
  public static ProvisioningConfigurationSnapshotFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProvisioningConfigurationSnapshotFragmentBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_snapshot_fragment);
  }
}
