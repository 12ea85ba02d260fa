/*
 * Keeps the provisioning home screen in step with three view models. executeBindings reads 24
 * LiveData values, registering each under a fixed local field id, and pushes text, visibility,
 * checked state and enabled state into the views. A change in any registered LiveData reaches
 * onFieldChange, which sets that id's bit in mDirtyFlags. The setters set one bit per view model
 * and invalidateAll sets the full-rebind bit; each path requests a rebind that later runs
 * executeBindings once. User input flows back through the text watchers, the spinner listener and
 * the two generated listener callbacks, which write to or call whichever view models are current.
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torvitec.ovassistant.data.DeviceConstants;
import com.torvitec.ovassistant.data.ProvisioningConfigurationSpinnerDataObject;
import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.SecurityFeaturesViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.home.ProvisioningConfigurationHomeBindingAdapter;
import com.torvitec.ovassistant.feature.provisioning.configuration.home.ProvisioningConfigurationHomeViewModel;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.generated.callback.OnCheckedChangeListener;
import com.felhr.serialportexample.generated.callback.OnClickListener;

import java.util.List;

/**
 * Binds provisioning_configuration_home_fragment to the device, home and security features view
 * models. Every view is found by id; slot 0 is the root.
 */
public class ProvisioningConfigurationHomeFragmentBindingImpl extends ProvisioningConfigurationHomeFragmentBinding
        implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    /**
     * There are no included layouts. sViewsWithIds maps each view id to its slot in the array that
     * mapBindings fills. The slots match the constructor's casts, so a new view needs an entry
     * here, a cast there and the count 39 raised.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.applyBtn, 1);
        sViewsWithIds.put(R.id.applyProgressTextView, 2);
        sViewsWithIds.put(R.id.cbDisableDHCPService, 3);
        sViewsWithIds.put(R.id.cbSecurityFeatures, 4);
        sViewsWithIds.put(R.id.cbSsh, 5);
        sViewsWithIds.put(R.id.connectBtn, 6);
        sViewsWithIds.put(R.id.deviceConfigLabel, 7);
        sViewsWithIds.put(R.id.deviceConfigSpinner, 8);
        sViewsWithIds.put(R.id.deviceDHCPLabel, 9);
        sViewsWithIds.put(R.id.deviceInforDivider, 10);
        sViewsWithIds.put(R.id.deviceTypeLabel, 11);
        sViewsWithIds.put(R.id.dirLabel, 12);
        sViewsWithIds.put(R.id.dirTextView, 13);
        sViewsWithIds.put(R.id.inputDHCP, 14);
        sViewsWithIds.put(R.id.inputPassword, 15);
        sViewsWithIds.put(R.id.inputUsername, 16);
        sViewsWithIds.put(R.id.loadingGif, 17);
        sViewsWithIds.put(R.id.lockSwitch, 18);
        sViewsWithIds.put(R.id.lockSwitchDivider, 19);
        sViewsWithIds.put(R.id.loginBtn, 20);
        sViewsWithIds.put(R.id.logoImg, 21);
        sViewsWithIds.put(R.id.macLabel, 22);
        sViewsWithIds.put(R.id.macTextView, 23);
        sViewsWithIds.put(R.id.modelLabel, 24);
        sViewsWithIds.put(R.id.modelTextView, 25);
        sViewsWithIds.put(R.id.radioAccess, 26);
        sViewsWithIds.put(R.id.radioExternal, 27);
        sViewsWithIds.put(R.id.radioGroup, 28);
        sViewsWithIds.put(R.id.radioGroupDhcp, 29);
        sViewsWithIds.put(R.id.radioInternal, 30);
        sViewsWithIds.put(R.id.radioViewingRoom, 31);
        sViewsWithIds.put(R.id.serialNumberLabel, 32);
        sViewsWithIds.put(R.id.serialNumberTextView, 33);
        sViewsWithIds.put(R.id.tvProvisioned, 34);
        sViewsWithIds.put(R.id.userNameLayout, 35);
        sViewsWithIds.put(R.id.userPasswordLayout, 36);
        sViewsWithIds.put(R.id.versionLabel, 37);
        sViewsWithIds.put(R.id.versionTextView, 38);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // the source ids handed to the generated checked-change listeners
    private static final int CALLBACK_DISABLE_DHCP = 1;
    private static final int CALLBACK_SSH = 2;
    private static final int CALLBACK_SECURITY_FEATURES = 3;
    private static final int CALLBACK_LOCK = 4;
    /**
     * One OnClickListener with source id 0 serves every click. The checked-change listeners sit at
     * array indexes 1 to 4, equal to the CALLBACK ids, so _internalCallbackOnCheckedChanged can
     * switch on sourceId.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackClick;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallbackChecked[] = new android.widget.CompoundButton.OnCheckedChangeListener[5];
    /**
     * Supplies setEntries for the config spinner; each binding creates its own.
     */
    private final ProvisioningConfigurationHomeBindingAdapter mHomeBindingAdapter = new ProvisioningConfigurationHomeBindingAdapter();
    private final AdapterViewBindingAdapter.OnItemSelected mConfigSelected;
    /**
     * These are two-way bridges: each one writes the edited text back into a view model when the
     * user types. executeBindings attaches them only on the full rebind.
     */
    private final InverseBindingListener inputUsernameandroidTextAttrChanged;
    private final InverseBindingListener inputPasswordandroidTextAttrChanged;
    private final InverseBindingListener inputDHCPandroidTextAttrChanged;

    public ProvisioningConfigurationHomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots: slot 0 is the root ScrollView and slots 1 to 38 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationHomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 24 local fields: the LiveData registered in executeBindings, ids 0 to 23.
        super(bindingComponent, root, 24
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (pl.droidsonroids.gif.GifImageView) bindings[17]
            , (android.widget.Switch) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioGroup) bindings[28]
            , (android.widget.RadioGroup) bindings[29]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            );
        // The layout tag that mapBindings used to find the root is cleared, and setRootTag then
        // links root to this binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallbackClick = new OnClickListener(this, 0);
        // Only indexes 1 to 4 are filled, and each listener reports its own id back to this class.
        for (int id = CALLBACK_DISABLE_DHCP; id <= CALLBACK_LOCK; id++) {
            mCallbackChecked[id] = new OnCheckedChangeListener(this, id);
        }
        // Typed credentials go to the device view model, which logs in with them.
        this.inputUsernameandroidTextAttrChanged = () -> {
            DeviceViewModel deviceViewModel = mDeviceViewModel;
            if (deviceViewModel != null) {
                deviceViewModel.setUserName(TextViewBindingAdapter.getTextString(inputUsername));
            }
        };
        this.inputPasswordandroidTextAttrChanged = () -> {
            DeviceViewModel deviceViewModel = mDeviceViewModel;
            if (deviceViewModel != null) {
                deviceViewModel.setPassword(TextViewBindingAdapter.getTextString(inputPassword));
            }
        };
        // This writes straight into the LiveData registered as local field 16, so typing triggers
        // a rebind that rechecks whether Apply is enabled.
        this.inputDHCPandroidTextAttrChanged = () -> {
            ProvisioningConfigurationHomeViewModel homeViewModel = mHomeViewModel;
            if (homeViewModel != null) {
                homeViewModel.getIpDHCPExternal().setValue(TextViewBindingAdapter.getTextString(inputDHCP));
            }
        };
        // The spinner position goes to the home view model, whose selectionIndex LiveData, field
        // 13, drives the selection back into the spinner.
        this.mConfigSelected = (parent, view, position, id) -> {
            ProvisioningConfigurationHomeViewModel homeViewModel = mHomeViewModel;
            if (homeViewModel != null) {
                homeViewModel.onConfigSelected(position);
            }
        };
        // The first pass is scheduled with the full-rebind bit, so every value is written and all
        // listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 27 is the full rebind, which every mask in executeBindings includes.
                mDirtyFlags = FLAG_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a LiveData id, a view model bit or the full rebind, means a
            // pass is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding knows only variable ids 7, 8 and 9. Any other id returns false so the
        // caller can tell it was not consumed.
        if (7 == variableId) {
            setDeviceViewModel((DeviceViewModel) variable);
        }
        else if (9 == variableId) {
            setHomeViewModel((ProvisioningConfigurationHomeViewModel) variable);
        }
        else if (8 == variableId) {
            setSecurityFeaturesViewModel((SecurityFeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its model, sets its own dirty bit, notifies observers under the same
     * variable id and requests a rebind. The new model's LiveData are registered on the next
     * executeBindings.
     */
    public void setDeviceViewModel(@Nullable DeviceViewModel DeviceViewModel) {
        this.mDeviceViewModel = DeviceViewModel;
        synchronized(this) {
            mDirtyFlags |= FLAG_DEVICE;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setHomeViewModel(@Nullable ProvisioningConfigurationHomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            mDirtyFlags |= FLAG_HOME;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setSecurityFeaturesViewModel(@Nullable SecurityFeaturesViewModel SecurityFeaturesViewModel) {
        this.mSecurityFeaturesViewModel = SecurityFeaturesViewModel;
        synchronized(this) {
            mDirtyFlags |= FLAG_SECURITY;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field N is the LiveData registered under N in executeBindings and sets dirty bit
        // N; only a whole-value change (fieldId 0) counts.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 23) {
            return false;
        }
        // Returning true makes the base class schedule a rebind. Example: the model LiveData,
        // local field 1, sets bit 0x2, and the 0x1f mask in executeBindings then matches.
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /**
     * Registers the LiveData under its local field id and returns its value.
     */
    private <T> T read(int localFieldId, MutableLiveData<T> data) {
        // The id must match the dirty bit onFieldChange sets. Passing the same id on every pass
        // lets a LiveData from a replaced view model take over that slot. A null LiveData yields
        // null.
        updateLiveDataRegistration(localFieldId, data);
        return data != null ? data.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceViewModel deviceViewModel = mDeviceViewModel;
        ProvisioningConfigurationHomeViewModel homeViewModel = mHomeViewModel;
        SecurityFeaturesViewModel securityFeaturesViewModel = mSecurityFeaturesViewModel;
        // With a null model every read gets null, and safeUnbox turns a null Boolean or Integer
        // into false or 0. The views therefore fall back to hidden, unchecked and index 0.
        boolean hasDevice = deviceViewModel != null;
        boolean hasHome = homeViewModel != null;

        // read deviceViewModel.*
        String serialNumber = read(0, hasDevice ? deviceViewModel.getSerialNumber() : null);
        String model = read(1, hasDevice ? deviceViewModel.getModel() : null);
        String macAddress = read(2, hasDevice ? deviceViewModel.getMacAddress() : null);
        String releaseNumber = read(3, hasDevice ? deviceViewModel.getReleaseNumber() : null);
        String runDir = read(4, hasDevice ? deviceViewModel.getRunDir() : null);
        boolean connected = safeUnbox(read(5, hasDevice ? deviceViewModel.getConnected() : null));
        boolean isAttachDevice = safeUnbox(read(6, hasDevice ? deviceViewModel.getIsAttachDevice() : null));
        boolean isInputLogin = safeUnbox(read(7, hasDevice ? deviceViewModel.getIsInputLogin() : null));
        boolean allowToLockDevice = safeUnbox(read(8, hasDevice ? deviceViewModel.getAllowToLockDevice() : null));
        // read homeViewModel.*
        boolean isConfigApplying = safeUnbox(read(9, hasHome ? homeViewModel.getIsConfigApplying() : null));
        boolean isLoginApplying = safeUnbox(read(10, hasHome ? homeViewModel.getIsLoginApplying() : null));
        String applyProgress = read(11, hasHome ? homeViewModel.getApplyProgress() : null);
        List<ProvisioningConfigurationSpinnerDataObject> configs = read(12, hasHome ? homeViewModel.getConfigs() : null);
        int selectionIndex = safeUnbox(read(13, hasHome ? homeViewModel.getSelectionIndex() : null));
        String switchType = read(14, hasHome ? homeViewModel.getSwitchType() : null);
        boolean isExternalServer = safeUnbox(read(15, hasHome ? homeViewModel.getIsExternalServer() : null));
        String ipDHCPExternal = read(16, hasHome ? homeViewModel.getIpDHCPExternal() : null);
        boolean isDisableDHCPService = safeUnbox(read(17, hasHome ? homeViewModel.getIsDisableDHCPService() : null));
        boolean isCheckedSsh = safeUnbox(read(18, hasHome ? homeViewModel.getIsCheckedSsh() : null));
        boolean isCheckedQos = safeUnbox(read(19, hasHome ? homeViewModel.getIsCheckedQos() : null));
        boolean isNoConfigSelected = safeUnbox(read(20, hasHome ? homeViewModel.getIsNoConfigSelected() : null));
        boolean isConfigApplied = safeUnbox(read(21, hasHome ? homeViewModel.getIsConfigApplied() : null));
        boolean isPortLocked = safeUnbox(read(22, hasHome ? homeViewModel.getIsPortLocked() : null));
        // read securityFeaturesViewModel.isAllowSecurity
        boolean isAllowSecurity = safeUnbox(read(23, securityFeaturesViewModel != null ? securityFeaturesViewModel.getIsAllowSecurity() : null));

        // The OS6860 models but the U28 take a device function and a DHCP server choice.
        boolean hasDeviceFunction = connected && model != null
                && model.startsWith(DeviceConstants.OS6860) && !model.startsWith(DeviceConstants.OS6860E_U28);
        // 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE. Example: connected true and
        // isInputLogin true give loginVisibility 8, hiding the login fields once connected.
        boolean configSelected = connected && !isNoConfigSelected;
        int connectedVisibility = connected ? 0 : 8;
        int loginVisibility = isInputLogin && !connected ? 0 : 8;
        // The DHCP choice needs both a device function and a selected config; inputDHCP also needs
        // the external server chosen.
        int dhcpVisibility = hasDeviceFunction && configSelected ? 0 : 8;

        // Mask 0x1f covers fields 0 to 4, the five device texts. FLAG_DEVICE and FLAG_ALL cover a
        // new model or the first pass.
        if ((dirtyFlags & (FLAG_ALL | FLAG_DEVICE | 0x1fL)) != 0) {
            TextViewBindingAdapter.setText(this.serialNumberTextView, serialNumber);
            TextViewBindingAdapter.setText(this.modelTextView, model);
            TextViewBindingAdapter.setText(this.macTextView, macAddress);
            TextViewBindingAdapter.setText(this.versionTextView, releaseNumber);
            TextViewBindingAdapter.setText(this.dirTextView, runDir);
        }
        // Mask 0x60 covers fields 5 and 6, connected and isAttachDevice.
        if ((dirtyFlags & (FLAG_ALL | FLAG_DEVICE | 0x60L)) != 0) {
            // The icon shows while a switch is on the cable, green once connected.
            this.connectBtn.setVisibility(isAttachDevice ? 0 : 4);
            this.connectBtn.setColorFilter(connected
                    ? getColorFromResource(this.connectBtn, R.color.holo_green_dark)
                    : getColorFromResource(this.connectBtn, android.R.color.black));
        }
        // Mask 0xa0 covers fields 5 and 7, connected and isInputLogin. Example: a change to
        // connected alone sets 0x20, so this block and the one above run but the text block does
        // not.
        if ((dirtyFlags & (FLAG_ALL | FLAG_DEVICE | 0xa0L)) != 0) {
            this.userNameLayout.setVisibility(loginVisibility);
            this.userPasswordLayout.setVisibility(loginVisibility);
            this.loginBtn.setVisibility(loginVisibility);
            // getUserName and getPassword are plain values, not registered LiveData, so they are
            // copied in only when this block runs.
            if (hasDevice && isInputLogin) {
                TextViewBindingAdapter.setText(this.inputUsername, deviceViewModel.getUserName());
                TextViewBindingAdapter.setText(this.inputPassword, deviceViewModel.getPassword());
            }
        }
        // From here to the listener block, values are written on every pass whatever bits are
        // dirty, so these views always show the latest reads.
        this.serialNumberLabel.setVisibility(connectedVisibility);
        this.serialNumberTextView.setVisibility(connectedVisibility);
        this.modelLabel.setVisibility(connectedVisibility);
        this.modelTextView.setVisibility(connectedVisibility);
        this.macLabel.setVisibility(connectedVisibility);
        this.macTextView.setVisibility(connectedVisibility);
        this.versionLabel.setVisibility(connectedVisibility);
        this.versionTextView.setVisibility(connectedVisibility);
        this.dirLabel.setVisibility(connectedVisibility);
        this.dirTextView.setVisibility(connectedVisibility);
        this.deviceInforDivider.setVisibility(connectedVisibility);
        this.deviceConfigLabel.setVisibility(connectedVisibility);
        this.deviceConfigSpinner.setVisibility(connectedVisibility);
        this.applyBtn.setVisibility(connectedVisibility);
        this.deviceTypeLabel.setVisibility(hasDeviceFunction ? 0 : 8);
        this.radioGroup.setVisibility(hasDeviceFunction ? 0 : 8);
        this.deviceDHCPLabel.setVisibility(dhcpVisibility);
        this.radioGroupDhcp.setVisibility(dhcpVisibility);
        this.inputDHCP.setVisibility(hasDeviceFunction && configSelected && isExternalServer ? 0 : 8);
        this.cbDisableDHCPService.setVisibility(configSelected ? 0 : 8);
        this.cbSsh.setVisibility(configSelected ? 0 : 8);
        this.cbSecurityFeatures.setVisibility(configSelected && isAllowSecurity ? 0 : 8);
        this.tvProvisioned.setVisibility(connected && isConfigApplied ? 0 : 8);
        this.lockSwitch.setVisibility(connected && allowToLockDevice ? 0 : 8);
        this.lockSwitchDivider.setVisibility(connected && allowToLockDevice ? 0 : 8);
        // The loading image covers both login and config application, while the progress text
        // covers only the latter.
        this.loadingGif.setVisibility(isLoginApplying || isConfigApplying ? 0 : 8);
        this.applyProgressTextView.setVisibility(isConfigApplying ? 0 : 8);
        TextViewBindingAdapter.setText(this.applyProgressTextView, applyProgress);
        // Apply needs a selected config and no apply in progress. When the external server is
        // chosen, it also needs an IP that checkVaildExternalIp accepts. With no home model
        // isExternalServer is false, so that call is not reached.
        this.applyBtn.setEnabled(!isNoConfigSelected && !isConfigApplying
                && (!isExternalServer || (hasHome && homeViewModel.checkVaildExternalIp(ipDHCPExternal))));

        // Mask 0x1000 is field 12, the config list. The entries are set before the selection so
        // setSelection targets the new list.
        if ((dirtyFlags & (FLAG_ALL | FLAG_HOME | 0x1000L)) != 0) {
            mHomeBindingAdapter.setEntries(this.deviceConfigSpinner, configs);
        }
        // Mask 0x3000 adds field 13, selectionIndex. A null list, or an index at or past the end,
        // leaves the spinner's selection as it was. Example: 3 configs and index 3 skip the call.
        if ((dirtyFlags & (FLAG_ALL | FLAG_HOME | 0x3000L)) != 0 && configs != null && selectionIndex < configs.size()) {
            this.deviceConfigSpinner.setSelection(selectionIndex);
        }
        // Both radios end up unchecked when switchType is null or matches neither constant.
        this.radioAccess.setChecked(DeviceConstants.ACCESS_SWITCH.equals(switchType));
        this.radioViewingRoom.setChecked(DeviceConstants.VIEWING_ROOM_SWITCH.equals(switchType));
        this.radioInternal.setChecked(!isExternalServer);
        this.radioExternal.setChecked(isExternalServer);
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so the
        // watcher's own write-back does not reset what the user is typing.
        TextViewBindingAdapter.setText(this.inputDHCP, ipDHCPExternal);
        this.cbDisableDHCPService.setChecked(isDisableDHCPService);
        this.cbSsh.setChecked(isCheckedSsh);
        // The security features checkbox shows isCheckedQos, and its listener writes back through
        // setIsCheckedQos.
        this.cbSecurityFeatures.setChecked(isCheckedQos);
        this.lockSwitch.setChecked(isPortLocked);

        if ((dirtyFlags & FLAG_ALL) != 0) {
            // Listeners are attached once, on the full rebind.
            this.connectBtn.setOnClickListener(mCallbackClick);
            this.loginBtn.setOnClickListener(mCallbackClick);
            this.applyBtn.setOnClickListener(mCallbackClick);
            this.radioAccess.setOnClickListener(mCallbackClick);
            this.radioViewingRoom.setOnClickListener(mCallbackClick);
            this.radioExternal.setOnClickListener(mCallbackClick);
            this.cbDisableDHCPService.setOnCheckedChangeListener(mCallbackChecked[CALLBACK_DISABLE_DHCP]);
            this.cbSsh.setOnCheckedChangeListener(mCallbackChecked[CALLBACK_SSH]);
            this.cbSecurityFeatures.setOnCheckedChangeListener(mCallbackChecked[CALLBACK_SECURITY_FEATURES]);
            this.lockSwitch.setOnCheckedChangeListener(mCallbackChecked[CALLBACK_LOCK]);
            // The watchers carry only the after-change callback; the null arguments leave the
            // other TextWatcher hooks unset.
            TextViewBindingAdapter.setTextWatcher(this.inputUsername, null, null, null, inputUsernameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputPassword, null, null, null, inputPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputDHCP, null, null, null, inputDHCPandroidTextAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.deviceConfigSpinner, mConfigSelected,
                    (AdapterViewBindingAdapter.OnNothingSelected) null, (InverseBindingListener) null);
        }
    }

    /**
     * One generated click listener serves every button; the clicked view tells them apart.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The models are read once so every branch uses the same pair.
        DeviceViewModel deviceViewModel = mDeviceViewModel;
        ProvisioningConfigurationHomeViewModel homeViewModel = mHomeViewModel;
        // Connect is handled before the home model check, so it works with only the device model
        // set. It asks for the opposite of the current connected value, and a null value counts as
        // false, so it asks to connect.
        if (callbackArg_0 == this.connectBtn) {
            if (deviceViewModel != null) {
                deviceViewModel.connectDevice(!safeUnbox(deviceViewModel.getConnected().getValue()));
            }
        } else if (homeViewModel == null) {
            // Every other button needs the home model; with none, the click is ignored.
            return;
        } else if (callbackArg_0 == this.loginBtn) {
            homeViewModel.onClickLogin(callbackArg_0);
        } else if (callbackArg_0 == this.applyBtn) {
            homeViewModel.onClickApply(callbackArg_0);
        } else if (callbackArg_0 == this.radioAccess) {
            homeViewModel.setSwitchType(DeviceConstants.ACCESS_SWITCH);
        } else if (callbackArg_0 == this.radioViewingRoom) {
            homeViewModel.setSwitchType(DeviceConstants.VIEWING_ROOM_SWITCH);
        } else if (callbackArg_0 == this.radioExternal) {
            // Only the external radio has a listener; radioInternal's checked state comes solely
            // from isExternalServer.
            homeViewModel.onClickExternalDHCPServer();
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // sourceId is the index the constructor gave each checked-change listener. With no home
        // model, the user's toggle is dropped.
        ProvisioningConfigurationHomeViewModel homeViewModel = mHomeViewModel;
        if (homeViewModel == null) {
            return;
        }
        switch (sourceId) {
            case CALLBACK_DISABLE_DHCP:
                // This case writes the LiveData directly, which is field 17, so the rebind sees
                // the new value; the other cases go through view model methods.
                homeViewModel.getIsDisableDHCPService().setValue(callbackArg_1);
                break;
            case CALLBACK_SSH:
                homeViewModel.setIsCheckedSsh(callbackArg_1);
                break;
            case CALLBACK_SECURITY_FEATURES:
                homeViewModel.setIsCheckedQos(callbackArg_1);
                break;
            case CALLBACK_LOCK:
                homeViewModel.lockSwitch(callbackArg_1);
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mDirtyFlags starts with every bit set, so hasPendingBindings is true before the
     * constructor's invalidateAll narrows it to FLAG_ALL. Bits 24 to 26 follow the three setters,
     * and bit 27 comes from invalidateAll and also gates listener setup. Bits 0 to 23 belong to
     * onFieldChange.
     */
    private static final long FLAG_DEVICE = 1L << 24;
    private static final long FLAG_HOME = 1L << 25;
    private static final long FLAG_SECURITY = 1L << 26;
    private static final long FLAG_ALL = 1L << 27;
    /* flag mapping
        flag 0 (0x1L) to flag 23 (0x800000L): the LiveData of local fields 0 to 23
        flag 24 (0x1000000L): deviceViewModel
        flag 25 (0x2000000L): homeViewModel
        flag 26 (0x4000000L): securityFeaturesViewModel
        flag 27 (0x8000000L): null
    flag mapping end*/
}
