/*
 * Declares the typed view holder for the provisioning_configuration_password layout. It holds nine
 * view references for password entry, selection and option widgets, plus two bindable view model
 * slots: ProvisioningConfigurationPasswordViewModel and DeviceViewModel. Their setters are left to
 * a subclass. Every inflate overload resolves to DataBindingUtil.inflate with this layout id,
 * using the default DataBindingComponent when none is given. The bind overloads wrap an existing
 * view of that layout, and callers reach the widgets directly through the public fields.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.password.ProvisioningConfigurationPasswordViewModel;
import com.felhr.serialportexample.R;

public abstract class ProvisioningConfigurationPasswordBinding extends ViewDataBinding {

    /**
     * Both view model fields are read by the getters below and assigned only by the subclass
     * setters.
     */
    @Bindable
    protected ProvisioningConfigurationPasswordViewModel mPasswordViewModel;
    @Bindable
    protected DeviceViewModel mDeviceViewModel;
    @NonNull
    public final Button btnSetPassword;
    @NonNull
    public final CheckBox cbSavePassword;
    @NonNull
    public final CheckBox cbSetDefault;
    @NonNull
    public final CheckBox cbShowPassword;
    @NonNull
    public final EditText editText;
    @NonNull
    public final Spinner spinerSelectPassword;
    @NonNull
    public final TextView tvEnterPassword;
    @NonNull
    public final TextView tvPassword;
    @NonNull
    public final TextView tvSelectPassword;

    /**
     * The subclass passes each view by its slot in the bindings array, so the argument order must
     * match. Swapping two arguments of the same type, such as the three CheckBoxes or three
     * TextViews, would still compile but wire the wrong widget.
     */
    protected ProvisioningConfigurationPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnSetPassword, CheckBox cbSavePassword, CheckBox cbSetDefault, CheckBox cbShowPassword
        , EditText editText, Spinner spinerSelectPassword, TextView tvEnterPassword, TextView tvPassword
        , TextView tvSelectPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSetPassword = btnSetPassword;
        this.cbSavePassword = cbSavePassword;
        this.cbSetDefault = cbSetDefault;
        this.cbShowPassword = cbShowPassword;
        this.editText = editText;
        this.spinerSelectPassword = spinerSelectPassword;
        this.tvEnterPassword = tvEnterPassword;
        this.tvPassword = tvPassword;
        this.tvSelectPassword = tvSelectPassword;
    }

    /**
     * Abstract, so the subclass decides whether storing a view model also marks the binding dirty.
     */
    public abstract void setPasswordViewModel(@Nullable ProvisioningConfigurationPasswordViewModel passwordViewModel);

    @Nullable
    public ProvisioningConfigurationPasswordViewModel getPasswordViewModel() {
        return mPasswordViewModel;
    }

    /**
     * Same contract as setPasswordViewModel, but for the device view model slot.
     */
    public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

    @Nullable
    public DeviceViewModel getDeviceViewModel() {
        return mDeviceViewModel;
    }

    /**
     * With attachToRoot true, the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ProvisioningConfigurationPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProvisioningConfigurationPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProvisioningConfigurationPasswordBinding>inflate(inflater, R.layout.provisioning_configuration_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProvisioningConfigurationPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root is detached and gets no parent layout
     * parameters.
     */
    @NonNull
    public static ProvisioningConfigurationPasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProvisioningConfigurationPasswordBinding>inflate(inflater, R.layout.provisioning_configuration_password, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view; the cast expects it to come from the password layout.
     */
    public static ProvisioningConfigurationPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProvisioningConfigurationPasswordBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        return (ProvisioningConfigurationPasswordBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_password);
    }
}
