/*
 * Finds the ten views of the password layout once and stores the two view models without tying
 * them to any view. setVariable routes variable ids 7 and 1 to the matching setter, and those
 * setters only assign the field. onFieldChange reports no observed fields, and executeBindings
 * only takes and clears mDirtyFlags, so a rebind changes no view.
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.password.ProvisioningConfigurationPasswordViewModel;
import com.felhr.serialportexample.R;

public class ProvisioningConfigurationPasswordBindingImpl extends ProvisioningConfigurationPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids fill slots 1 to 9; slot 0 is the root ConstraintLayout, which gives ten
        // slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_enterPassword, 1);
        sViewsWithIds.put(R.id.cb_showPassword, 2);
        sViewsWithIds.put(R.id.editText, 3);
        sViewsWithIds.put(R.id.tv_Password, 4);
        sViewsWithIds.put(R.id.cb_savePassword, 5);
        sViewsWithIds.put(R.id.tv_selectPassword, 6);
        sViewsWithIds.put(R.id.spiner_selectPassword, 7);
        sViewsWithIds.put(R.id.cb_setDefault, 8);
        sViewsWithIds.put(R.id.btnSetPassword, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ProvisioningConfigurationPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once to fill the ten-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means no LiveData or observable fields are registered. Each cast's
        // slot index matches the sViewsWithIds entry for that widget, for example 9 for the button
        // and 2 for the show-password box.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root slot is kept privately, and its lookup tag is cleared once found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero marker so hasPendingBindings reports true until executeBindings
                // clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of deviceViewModel, 1 of passwordViewModel
        if (7 == variableId) {
            setDeviceViewModel((DeviceViewModel) variable);
        }
        else if (1 == variableId) {
            setPasswordViewModel((ProvisioningConfigurationPasswordViewModel) variable);
        }
        else {
            // Any other id leaves both fields untouched and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceViewModel(@Nullable DeviceViewModel deviceViewModel) {
        // No dirty flag is set and no property change is notified, so a new DeviceViewModel
        // triggers no rebind.
        this.mDeviceViewModel = deviceViewModel;
    }

    @Override
    public void setPasswordViewModel(@Nullable ProvisioningConfigurationPasswordViewModel passwordViewModel) {
        this.mPasswordViewModel = passwordViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here, so every change reports false and never schedules a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock leaves hasPendingBindings false until invalidateAll runs
            // again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
