/*
 * Concrete binding for the reboot layout that wires the button's click handler to the reboot view
 * model. Setting that view model ORs a dirty bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock, and when the view model
 * bit or the full-invalidate bit is pending it installs a reusable listener that forwards clicks
 * to rebootFromWorking. Only the reboot view model affects the views; the device view model is
 * stored but not read here.
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.felhr.serialportexample.R;

public class ProvisioningConfigurationRebootFragmentBindingImpl extends ProvisioningConfigurationRebootFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rebootTextView, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Cached listener, created on the first bind and reused afterwards, so later rebinds swap its
     * target instead of allocating a new one.
     */
    private OnClickListenerImpl mRebootViewModelRebootFromWorkingAndroidViewViewOnClickListener;

    public ProvisioningConfigurationRebootFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the view tree before the private constructor hands
        // the entries to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationRebootFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the layout observes no LiveData, so onFieldChange has nothing to
        // track.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.rebootFromWorkingBtn.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings runs the listener block even if no
        // view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; it replaces any pending flags instead of being
                // ORed into them.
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
        // 3: rebootViewModel, 7: deviceViewModel
        if (3 == variableId) {
            setRebootViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.reboot.ProvisioningConfigurationRebootViewModel) variable);
        }
        else if (7 == variableId) {
            setDeviceViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRebootViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.reboot.ProvisioningConfigurationRebootViewModel RebootViewModel) {
        this.mRebootViewModel = RebootViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDeviceViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel DeviceViewModel) {
        // Stores only: no flag is raised and no rebind is requested, because executeBindings does
        // not read this field.
        this.mDeviceViewModel = DeviceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together under the lock, so a change arriving mid-bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvitec.ovassistant.feature.provisioning.configuration.reboot.ProvisioningConfigurationRebootViewModel rebootViewModel = mRebootViewModel;
        android.view.View.OnClickListener rebootViewModelRebootFromWorkingListener = null;
        // 0x5 combines the view model bit 0x1 and the invalidate bit 0x4; a null view model leaves
        // the listener null, which clears any earlier click handler.
        if ((dirtyFlags & 0x5L) != 0) {
            if (rebootViewModel != null) {
                // For a non-null view model setValue returns the impl itself, so the same instance
                // is reused on each pass.
                rebootViewModelRebootFromWorkingListener = ((mRebootViewModelRebootFromWorkingAndroidViewViewOnClickListener == null) ? (mRebootViewModelRebootFromWorkingAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mRebootViewModelRebootFromWorkingAndroidViewViewOnClickListener).setValue(rebootViewModel);
            }

            this.rebootFromWorkingBtn.setOnClickListener(rebootViewModelRebootFromWorkingListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torvitec.ovassistant.feature.provisioning.configuration.reboot.ProvisioningConfigurationRebootViewModel value;
        public OnClickListenerImpl setValue(com.torvitec.ovassistant.feature.provisioning.configuration.reboot.ProvisioningConfigurationRebootViewModel value) {
            this.value = value; 
            // Returning null for a null model lets a caller clear the listener rather than install
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the view model captured by the last setValue.
            value.rebootFromWorking(view); 
        }
    }
    /**
     * invalidateAll in the constructor overwrites this before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rebootViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
