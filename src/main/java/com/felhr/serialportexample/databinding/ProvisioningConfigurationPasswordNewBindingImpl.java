/*
 * Binds a new-password screen to two view models: a password view model and a device view model.
 * The password view model supplies the input text, message text, validation state and loading
 * state. The device view model says whether the device is secondary. Each LiveData change or
 * setter call sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits, recomputes only the values they affect, and applies them to the text fields,
 * message views, progress views and the two buttons. Text typed into the two password fields flows
 * back into the view model through inverse binding listeners, and button clicks are forwarded to
 * the view model through two small listener classes.
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.password.ProvisioningConfigurationPasswordViewModel;
import com.felhr.serialportexample.R;
import com.google.android.material.textfield.TextInputLayout;

import pl.droidsonroids.gif.GifImageView;

public class ProvisioningConfigurationPasswordNewBindingImpl extends ProvisioningConfigurationPasswordNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three layout view ids to slots 10, 11 and 12 of the bindings array, so mapBindings
     * collects those views and the constructor can hand them to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cached click listeners, created on the first rebind that has a password view model and then
     * reused. Each rebind only swaps the view model they point at.
     */
    private OnClickListenerImpl1 mPasswordViewModelOnClickCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPasswordViewModelOnClickChangePasswordAndroidViewViewOnClickListener;
    /**
     * Two-way binding listeners that copy the EditText contents into the view model. They are
     * attached once, on a full rebind.
     */
    private InverseBindingListener inputConfirmPasswordandroidTextAttrChanged;
    private InverseBindingListener inputNewPasswordandroidTextAttrChanged;
    /**
     * Bits 1 to 64 are the seven LiveData slots, in onFieldChange order. 128 is the device view
     * model, 256 is the password view model and 512 is a full rebind. Every read and write happens
     * under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePasswordViewModelIsValidate((MutableLiveData) object, fieldId);
            case 1:
                return onChangePasswordViewModelIsLoading((MutableLiveData) object, fieldId);
            case 2:
                return onChangeDeviceViewModelIsSecondary((MutableLiveData) object, fieldId);
            case 3:
                return onChangePasswordViewModelInputConfirmPassword((MutableLiveData) object, fieldId);
            case 4:
                return onChangePasswordViewModelMsgConfirm((MutableLiveData) object, fieldId);
            case 5:
                return onChangePasswordViewModelMsgPassword((MutableLiveData) object, fieldId);
            case 6:
                return onChangePasswordViewModelInputNewPassword((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, a change of the LiveData value as a whole, marks the slot dirty; any other
     * id is ignored. The other six handlers follow the same rule, each with its own bit.
     */
    private boolean onChangePasswordViewModelIsValidate(MutableLiveData<Boolean> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangePasswordViewModelIsLoading(MutableLiveData<Boolean> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeDeviceViewModelIsSecondary(MutableLiveData<Boolean> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangePasswordViewModelInputConfirmPassword(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangePasswordViewModelMsgConfirm(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangePasswordViewModelMsgPassword(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 is the highest LiveData bit. Together with 128, 256 and 512 it completes the 0x3ff
     * range tested in executeBindings.
     */
    private boolean onChangePasswordViewModelInputNewPassword(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both variables are read once, so the whole pass works on one consistent pair even if a
        // setter runs at the same time.
        DeviceViewModel deviceViewModel = this.mDeviceViewModel;
        ProvisioningConfigurationPasswordViewModel passwordViewModel = this.mPasswordViewModel;

        MutableLiveData<Boolean> isSecondary = null;
        Boolean isSecondaryValue = null;
        boolean notSecondary = false;
        int msgSlaveVisibility = 0;
        // 0x284 means full rebind, device view model or isSecondary. With isSecondary false,
        // notSecondary is true and the slave message gets 8 (GONE); with true or null it gets 0
        // (VISIBLE).
        if ((dirtyFlags & 0x284L) != 0) {
            isSecondary = deviceViewModel != null ? deviceViewModel.getIsSecondary() : null;
            updateLiveDataRegistration(2, isSecondary);
            isSecondaryValue = isSecondary != null ? isSecondary.getValue() : null;
            notSecondary = !ViewDataBinding.safeUnbox(isSecondaryValue);
            // Bits above 0x3ff only record which branch was taken during this pass. mDirtyFlags is
            // already cleared, so they never reach the field, and later steps test them to decide
            // whether to fetch more data.
            dirtyFlags |= notSecondary ? 0x200000L : 0x100000L;
            msgSlaveVisibility = notSecondary ? 8 : 0;
        }

        boolean isValidate = false;
        MutableLiveData<Boolean> isLoading = null;
        Boolean isLoadingValue = null;
        boolean notLoading = false;
        boolean cancelEnabled = false;
        int cancelColor = 0;
        int loadingVisibility = 0;
        OnClickListenerImpl changePasswordListener = null;
        OnClickListenerImpl1 cancelListener = null;
        String inputConfirmPasswordValue = null;
        String msgConfirmValue = null;
        boolean msgConfirmEmpty = false;
        String msgPasswordValue = null;
        boolean msgPasswordEmpty = false;
        String inputNewPasswordValue = null;
        // Skips all password-model work when none of the ten real dirty bits is set.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x387 also covers the device bits 4 and 128 because the login button depends on the
            // secondary state. safeUnbox turns a null value into false.
            if ((dirtyFlags & 0x387L) != 0) {
                MutableLiveData<Boolean> isValidateData = passwordViewModel != null ? passwordViewModel.getIsValidate() : null;
                updateLiveDataRegistration(0, isValidateData);
                isValidate = ViewDataBinding.safeUnbox(isValidateData != null ? isValidateData.getValue() : null);
                dirtyFlags |= isValidate ? 0x20000000L : 0x10000000L;
            }
            // Loading shows the progress text and gif (0 = VISIBLE) and disables the cancel button
            // with a gray tint. Idle hides them (8 = GONE) and enables cancel with swipe_color_4.
            if ((dirtyFlags & 0x302L) != 0) {
                isLoading = passwordViewModel != null ? passwordViewModel.getIsLoading() : null;
                updateLiveDataRegistration(1, isLoading);
                isLoadingValue = isLoading != null ? isLoading.getValue() : null;
                boolean loading = ViewDataBinding.safeUnbox(isLoadingValue);
                dirtyFlags |= loading ? 0x80000000L : 0x40000000L;
                loadingVisibility = loading ? 0 : 8;
                notLoading = !loading;
                dirtyFlags = notLoading ? dirtyFlags | 0x80000L | 0x8000000L : dirtyFlags | 0x40000L | 0x4000000L;
                cancelColor = notLoading
                        ? getColorFromResource(this.cancelBtn, R.color.swipe_color_4)
                        : getColorFromResource(this.cancelBtn, android.R.color.darker_gray);
                cancelEnabled = notLoading;
            }
            // Runs only for a new password view model or a full rebind. With a null view model
            // both listeners stay null, and the buttons are later given no listener.
            if ((dirtyFlags & 0x300L) != 0 && passwordViewModel != null) {
                if (this.mPasswordViewModelOnClickChangePasswordAndroidViewViewOnClickListener == null) {
                    this.mPasswordViewModelOnClickChangePasswordAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue points the cached listener at the current view model and returns it, so
                // the same instance is reused on every rebind.
                changePasswordListener = this.mPasswordViewModelOnClickChangePasswordAndroidViewViewOnClickListener.setValue(passwordViewModel);
                if (this.mPasswordViewModelOnClickCancelAndroidViewViewOnClickListener == null) {
                    this.mPasswordViewModelOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                cancelListener = this.mPasswordViewModelOnClickCancelAndroidViewViewOnClickListener.setValue(passwordViewModel);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                // Registering slot 3 makes later changes to this LiveData reach onFieldChange as
                // case 3.
                MutableLiveData<String> inputConfirmPassword = passwordViewModel != null ? passwordViewModel.getInputConfirmPassword() : null;
                updateLiveDataRegistration(3, inputConfirmPassword);
                inputConfirmPasswordValue = inputConfirmPassword != null ? inputConfirmPassword.getValue() : null;
            }
            if ((dirtyFlags & 0x394L) != 0) {
                MutableLiveData<String> msgConfirm = passwordViewModel != null ? passwordViewModel.getMsgConfirm() : null;
                updateLiveDataRegistration(4, msgConfirm);
                msgConfirmValue = msgConfirm != null ? msgConfirm.getValue() : null;
                // A null message is not counted as empty. Only "" can later hide the message view.
                msgConfirmEmpty = msgConfirmValue != null && msgConfirmValue.isEmpty();
                dirtyFlags |= msgConfirmEmpty ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x3a4L) != 0) {
                MutableLiveData<String> msgPassword = passwordViewModel != null ? passwordViewModel.getMsgPassword() : null;
                updateLiveDataRegistration(5, msgPassword);
                msgPasswordValue = msgPassword != null ? msgPassword.getValue() : null;
                msgPasswordEmpty = msgPasswordValue != null && msgPasswordValue.isEmpty();
                dirtyFlags |= msgPasswordEmpty ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData<String> inputNewPassword = passwordViewModel != null ? passwordViewModel.getInputNewPassword() : null;
                updateLiveDataRegistration(6, inputNewPassword);
                inputNewPasswordValue = inputNewPassword != null ? inputNewPassword.getValue() : null;
            }
        }

        // The login button needs the loading state even when only the validation state changed
        if ((dirtyFlags & 0x20000000L) != 0) {
            // Example: if only isValidate changed (flags = 1), the 0x387 branch runs but the 0x302
            // branch is skipped, so notLoading would stay false and login would stay disabled.
            // This block reads the loading state again whenever validation is true.
            MutableLiveData<Boolean> loadingData = passwordViewModel != null ? passwordViewModel.getIsLoading() : isLoading;
            updateLiveDataRegistration(1, loadingData);
            boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : isLoadingValue);
            // The branch-record bits are only set when the loading mask was also dirty, matching
            // the bits the earlier loading step would have set.
            if ((dirtyFlags & 0x302L) != 0) {
                dirtyFlags |= loading ? 0x80000000L : 0x40000000L;
            }
            notLoading = !loading;
            if ((dirtyFlags & 0x302L) != 0) {
                dirtyFlags = notLoading ? dirtyFlags | 0x80000L | 0x8000000L : dirtyFlags | 0x40000L | 0x4000000L;
            }
        }
        // 0x8000 and 0x2000 mark an empty message. Example: if only msgPassword changed (flags =
        // 32), the 0x284 step is skipped and isSecondaryValue is still null, so it is fetched here
        // for the hide rule below.
        if ((dirtyFlags & 0xa000L) != 0) {
            if (deviceViewModel != null) {
                isSecondary = deviceViewModel.getIsSecondary();
            }
            updateLiveDataRegistration(2, isSecondary);
            if (isSecondary != null) {
                isSecondaryValue = isSecondary.getValue();
            }
        }

        // Message views are hidden when their message is empty and the device is secondary
        int passwordMsgVisibility = 0;
        if ((dirtyFlags & 0x3a4L) != 0) {
            // safeUnbox maps an unknown secondary state to false, so an empty message stays
            // visible until the device is known to be secondary. Example: msgPassword "" and
            // isSecondary true gives 8 (GONE).
            boolean hidePasswordMsg = msgPasswordEmpty && ViewDataBinding.safeUnbox(isSecondaryValue);
            dirtyFlags |= hidePasswordMsg ? 0x20000L : 0x10000L;
            passwordMsgVisibility = hidePasswordMsg ? 8 : 0;
        }
        int confirmMsgVisibility = 0;
        if ((dirtyFlags & 0x394L) != 0) {
            boolean hideConfirmMsg = msgConfirmEmpty && ViewDataBinding.safeUnbox(isSecondaryValue);
            dirtyFlags |= hideConfirmMsg ? 0x2000000L : 0x1000000L;
            confirmMsgVisibility = hideConfirmMsg ? 8 : 0;
        }

        boolean validAndIdle = false;
        if ((dirtyFlags & 0x387L) != 0) {
            // Example: isValidate true and isLoading false gives true, and bit 0x800 requests the
            // secondary lookup below.
            validAndIdle = isValidate && notLoading;
            dirtyFlags |= validAndIdle ? 0x800L : 0x400L;
        }
        // Like the loading refetch, this fills in notSecondary when the 0x284 step did not run.
        // Otherwise a change to validation alone would leave notSecondary false and keep login
        // disabled.
        if ((dirtyFlags & 0x800L) != 0) {
            if (deviceViewModel != null) {
                isSecondary = deviceViewModel.getIsSecondary();
            }
            updateLiveDataRegistration(2, isSecondary);
            notSecondary = !ViewDataBinding.safeUnbox(isSecondary != null ? isSecondary.getValue() : isSecondaryValue);
            if ((dirtyFlags & 0x284L) != 0) {
                dirtyFlags |= notSecondary ? 0x200000L : 0x100000L;
            }
        }

        // Login is enabled when the input is valid, nothing is loading and the device is not secondary
        boolean loginEnabled = false;
        int loginColor = 0;
        if ((dirtyFlags & 0x387L) != 0) {
            // Example: valid, idle and not secondary gives an enabled button tinted swipe_color_4.
            // Any other combination gives a disabled, dark gray button.
            loginEnabled = validAndIdle && notSecondary;
            dirtyFlags = loginEnabled ? dirtyFlags | 0x800000L | 0x200000000L : dirtyFlags | 0x400000L | 0x100000000L;
            loginColor = loginEnabled
                    ? getColorFromResource(this.loginBtn, R.color.swipe_color_4)
                    : getColorFromResource(this.loginBtn, android.R.color.darker_gray);
        }

        // From here on the computed values are applied. Each view is touched only when its own
        // mask overlaps the flags, so views that did not change are left alone.
        if ((dirtyFlags & 0x284L) != 0) {
            this.MsgSlaveTextView.setVisibility(msgSlaveVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.applyProgressTextView.setVisibility(loadingVisibility);
            this.cancelBtn.setEnabled(cancelEnabled);
            this.loadingGif.setVisibility(loadingVisibility);
            // setBackgroundTintList exists only from API level 21. Older builds keep the enabled
            // state but get no tint change.
            if (getBuildSdkInt() >= 21) {
                this.cancelBtn.setBackgroundTintList(Converters.convertColorToColorStateList(cancelColor));
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The listeners may be null here when the password view model is null, which clears
            // any earlier click handling on both buttons.
            this.cancelBtn.setOnClickListener(cancelListener);
            this.loginBtn.setOnClickListener(changePasswordListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordMsgTextView, msgConfirmValue);
        }
        if ((dirtyFlags & 0x394L) != 0) {
            this.confirmPasswordMsgTextView.setVisibility(confirmMsgVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.inputConfirmPassword, inputConfirmPasswordValue);
        }
        // Bit 0x200 is set only by invalidateAll, so the text watchers are attached on a full
        // rebind, such as the first one after construction, and not on every pass.
        if ((dirtyFlags & 0x200L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputConfirmPassword, null, null, null, this.inputConfirmPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputNewPassword, null, null, null, this.inputNewPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.inputNewPassword, inputNewPasswordValue);
        }
        if ((dirtyFlags & 0x387L) != 0) {
            if (getBuildSdkInt() >= 21) {
                this.loginBtn.setBackgroundTintList(Converters.convertColorToColorStateList(loginColor));
            }
            this.loginBtn.setEnabled(loginEnabled);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.passwordMsgTextView, msgPasswordValue);
        }
        if ((dirtyFlags & 0x3a4L) != 0) {
            this.passwordMsgTextView.setVisibility(passwordMsgVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // com.felhr.serialportexample.databinding.ProvisioningConfigurationPasswordNewBinding
    public void setDeviceViewModel(@Nullable DeviceViewModel value) {
        this.mDeviceViewModel = value;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override // com.felhr.serialportexample.databinding.ProvisioningConfigurationPasswordNewBinding
    public void setPasswordViewModel(@Nullable ProvisioningConfigurationPasswordViewModel value) {
        this.mPasswordViewModel = value;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setDeviceViewModel((DeviceViewModel) variable);
        } else if (1 == variableId) {
            setPasswordViewModel((ProvisioningConfigurationPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView5, 10);
        sViewsWithIds.put(R.id.newPasswordLayout, 11);
        sViewsWithIds.put(R.id.ConfirmPasswordLayout, 12);
    }

    /**
     * The bindings array comes from mapBindings. The argument 7 is the number of LiveData slots
     * used by onFieldChange. The array slots passed to super follow the order of the superclass
     * constructor's parameters.
     */
    private ProvisioningConfigurationPasswordNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7, (TextInputLayout) bindings[12], (TextView) bindings[5], (TextView) bindings[9], (Button) bindings[7], (TextView) bindings[4], (EditText) bindings[3], (EditText) bindings[1], (GifImageView) bindings[8], (Button) bindings[6], (TextInputLayout) bindings[11], (TextView) bindings[2], (TextView) bindings[10]);
        // Reads the current text and writes it into inputConfirmPassword. If the view model or its
        // LiveData is null, the typed text is dropped. A successful write then comes back through
        // onFieldChange as slot 3.
        this.inputConfirmPasswordandroidTextAttrChanged = new InverseBindingListener() {
            @Override // androidx.databinding.InverseBindingListener
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(ProvisioningConfigurationPasswordNewBindingImpl.this.inputConfirmPassword);
                ProvisioningConfigurationPasswordViewModel provisioningConfigurationPasswordViewModel = ProvisioningConfigurationPasswordNewBindingImpl.this.mPasswordViewModel;
                if (provisioningConfigurationPasswordViewModel != null) {
                    MutableLiveData<String> inputConfirmPassword = provisioningConfigurationPasswordViewModel.getInputConfirmPassword();
                    if (inputConfirmPassword != null) {
                        inputConfirmPassword.setValue(value);
                    }
                }
            }
        };
        // Same as the confirm listener, but for the new-password field and LiveData slot 6.
        this.inputNewPasswordandroidTextAttrChanged = new InverseBindingListener() {
            @Override // androidx.databinding.InverseBindingListener
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(ProvisioningConfigurationPasswordNewBindingImpl.this.inputNewPassword);
                ProvisioningConfigurationPasswordViewModel provisioningConfigurationPasswordViewModel = ProvisioningConfigurationPasswordNewBindingImpl.this.mPasswordViewModel;
                if (provisioningConfigurationPasswordViewModel != null) {
                    MutableLiveData<String> inputNewPassword = provisioningConfigurationPasswordViewModel.getInputNewPassword();
                    if (inputNewPassword != null) {
                        inputNewPassword.setValue(value);
                    }
                }
            }
        };
        // This value is replaced by 512 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1;
        this.MsgSlaveTextView.setTag(null);
        this.applyProgressTextView.setTag(null);
        this.cancelBtn.setTag(null);
        this.confirmPasswordMsgTextView.setTag(null);
        this.inputConfirmPassword.setTag(null);
        this.inputNewPassword.setTag(null);
        this.loadingGif.setTag(null);
        this.loginBtn.setTag(null);
        // The root FrameLayout sits in slot 0. It carries no binding expression and is only stored
        // and untagged.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordMsgTextView.setTag(null);
        // The tag set on the root lets the binding be found from the root view later.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forwards a click on the cancel button to onClickCancel of the stored view model. setValue
     * returns null for a null view model, so the button then gets no listener at all.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ProvisioningConfigurationPasswordViewModel value;

        public OnClickListenerImpl1 setValue(ProvisioningConfigurationPasswordViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View view) {
            this.value.onClickCancel(view);
        }
    }

    /**
     * Forwards a click on loginBtn to onClickChangePassword. Its setValue has the same null rule
     * as the cancel listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ProvisioningConfigurationPasswordViewModel value;

        public OnClickListenerImpl setValue(ProvisioningConfigurationPasswordViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View view) {
            this.value.onClickChangePassword(view);
        }
    }

    /**
     * mapBindings walks the root view and fills a 13-slot array with the tagged views and the
     * three views listed in sViewsWithIds. The private constructor then wires them up.
     */
    public ProvisioningConfigurationPasswordNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
}
