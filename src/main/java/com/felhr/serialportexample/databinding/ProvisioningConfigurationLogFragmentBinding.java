/*
 * Declares the typed view holder for the provisioning_configuration_log_fragment layout. It holds
 * four final view references and a bindable ProvisioningConfigurationLogViewModel slot that a
 * subclass fills through setLogViewModel. Every inflate overload ends in DataBindingUtil.inflate
 * with this layout id, using the default DataBindingComponent when none is passed. The bind
 * overloads wrap a view that has already been inflated, through ViewDataBinding.bind and the same
 * layout id. A concrete subclass supplies the views in constructor order and the update logic.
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

import com.torvitec.ovassistant.feature.provisioning.configuration.log.ProvisioningConfigurationLogViewModel;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;

public abstract class ProvisioningConfigurationLogFragmentBinding extends ViewDataBinding {

    /**
     * Only the subclass setter writes this field; getLogViewModel reads it back without any
     * lookup.
     */
    @Bindable
    protected ProvisioningConfigurationLogViewModel mLogViewModel;
    @NonNull
    public final ConstraintLayout logLayout;
    @NonNull
    public final ScrollView logScrollView;
    @NonNull
    public final MultiSwipeRefreshLayout logSwipeRefresh;
    @NonNull
    public final TextView logTextView;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already located in the inflated tree, so this constructor only stores them.
     */
    protected ProvisioningConfigurationLogFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout logLayout, ScrollView logScrollView, MultiSwipeRefreshLayout logSwipeRefresh
        , TextView logTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logLayout = logLayout;
        this.logScrollView = logScrollView;
        this.logSwipeRefresh = logSwipeRefresh;
        this.logTextView = logTextView;
    }

    /**
     * Left abstract so the subclass can set dirty flags and request a rebind along with storing
     * the field.
     */
    public abstract void setLogViewModel(@Nullable ProvisioningConfigurationLogViewModel logViewModel);

    @Nullable
    public ProvisioningConfigurationLogViewModel getLogViewModel() {
        return mLogViewModel;
    }

    /**
     * With attachToRoot true, the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ProvisioningConfigurationLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProvisioningConfigurationLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProvisioningConfigurationLogFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_log_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProvisioningConfigurationLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root is detached and gets no parent layout
     * parameters.
     */
    @NonNull
    public static ProvisioningConfigurationLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProvisioningConfigurationLogFragmentBinding>inflate(inflater, R.layout.provisioning_configuration_log_fragment, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view instead of inflating one; the cast expects that view to come from
     * this same layout.
     */
    public static ProvisioningConfigurationLogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProvisioningConfigurationLogFragmentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        return (ProvisioningConfigurationLogFragmentBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_log_fragment);
    }
}
