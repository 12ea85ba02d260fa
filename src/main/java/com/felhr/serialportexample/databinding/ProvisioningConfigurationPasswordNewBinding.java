/*
 * Declares the typed view holder for the provisioning_configuration_password_new layout. It holds
 * twelve view references for the new and confirm password inputs, their layouts and message texts,
 * the login and cancel buttons, a progress text and a GifImageView loader, plus bindable
 * ProvisioningConfigurationPasswordViewModel and DeviceViewModel slots. The setters for both slots
 * are abstract and left to a subclass. Every inflate overload resolves to DataBindingUtil.inflate
 * with this layout id, with the default DataBindingComponent filling in when none is given. The
 * bind overloads wrap a view already inflated from the same layout.
 */
package com.felhr.serialportexample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.android.material.textfield.TextInputLayout;

import pl.droidsonroids.gif.GifImageView;

public abstract class ProvisioningConfigurationPasswordNewBinding extends ViewDataBinding {

    /**
     * Read by getPasswordViewModel and assigned only by the subclass setter.
     */
    @Bindable
    protected ProvisioningConfigurationPasswordViewModel mPasswordViewModel;
    /**
     * The field names copy the view ids, including the capitalised ConfirmPasswordLayout and
     * MsgSlaveTextView, so callers refer to them exactly as spelled.
     */
    @NonNull
    public final TextInputLayout ConfirmPasswordLayout;
    @NonNull
    public final TextView MsgSlaveTextView;
    @NonNull
    public final TextView applyProgressTextView;
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final TextView confirmPasswordMsgTextView;
    @NonNull
    public final EditText inputConfirmPassword;
    @NonNull
    public final EditText inputNewPassword;
    /**
     * A GifImageView from the droidsonroids gif library, which lets the layout show an animated
     * loader.
     */
    @NonNull
    public final GifImageView loadingGif;
    @NonNull
    public final Button loginBtn;
    @NonNull
    public final TextInputLayout newPasswordLayout;
    @NonNull
    public final TextView passwordMsgTextView;
    @NonNull
    public final TextView textView5;
    /**
     * Declared after the view fields, but it is still a bindable slot like mPasswordViewModel,
     * assigned only through the subclass setter.
     */
    @Bindable
    protected DeviceViewModel mDeviceViewModel;

    /**
     * The twelve view arguments are in alphabetical order of id, apart from the capitalised ids
     * that sort first. A subclass must pass them in exactly this order; swapping the two EditTexts
     * or the two TextInputLayouts would compile but mix up new and confirm password.
     */
    protected ProvisioningConfigurationPasswordNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextInputLayout ConfirmPasswordLayout, TextView MsgSlaveTextView, TextView applyProgressTextView
        , Button cancelBtn, TextView confirmPasswordMsgTextView, EditText inputConfirmPassword
        , EditText inputNewPassword, GifImageView loadingGif, Button loginBtn, TextInputLayout newPasswordLayout
        , TextView passwordMsgTextView, TextView textView5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ConfirmPasswordLayout = ConfirmPasswordLayout;
        this.MsgSlaveTextView = MsgSlaveTextView;
        this.applyProgressTextView = applyProgressTextView;
        this.cancelBtn = cancelBtn;
        this.confirmPasswordMsgTextView = confirmPasswordMsgTextView;
        this.inputConfirmPassword = inputConfirmPassword;
        this.inputNewPassword = inputNewPassword;
        this.loadingGif = loadingGif;
        this.loginBtn = loginBtn;
        this.newPasswordLayout = newPasswordLayout;
        this.passwordMsgTextView = passwordMsgTextView;
        this.textView5 = textView5;
    }

    /**
     * Abstract, so the subclass decides whether storing the view model also schedules a rebind.
     */
    public abstract void setPasswordViewModel(@Nullable ProvisioningConfigurationPasswordViewModel passwordViewModel);

    @Nullable
    public ProvisioningConfigurationPasswordViewModel getPasswordViewModel() {
        return mPasswordViewModel;
    }

    @Nullable
    public DeviceViewModel getDeviceViewModel() {
        return mDeviceViewModel;
    }

    /**
     * Same contract as setPasswordViewModel, but for the device view model.
     */
    public abstract void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel);

    /**
     * With attachToRoot true, the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ProvisioningConfigurationPasswordNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProvisioningConfigurationPasswordNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProvisioningConfigurationPasswordNewBinding>inflate(inflater, R.layout.provisioning_configuration_password_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProvisioningConfigurationPasswordNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root is detached and gets no parent layout
     * parameters.
     */
    @NonNull
    public static ProvisioningConfigurationPasswordNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProvisioningConfigurationPasswordNewBinding>inflate(inflater, R.layout.provisioning_configuration_password_new, null, false, bindingComponent);
    }
    /**
     * Uses the default component; the two-argument form lets a caller supply its own
     * DataBindingComponent.
     */
    public static ProvisioningConfigurationPasswordNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated view; the cast expects that view to come from the password_new
     * layout.
     */
    public static ProvisioningConfigurationPasswordNewBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        return (ProvisioningConfigurationPasswordNewBinding)bind(bindingComponent, view, R.layout.provisioning_configuration_password_new);
    }
}
