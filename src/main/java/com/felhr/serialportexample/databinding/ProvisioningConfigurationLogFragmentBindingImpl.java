/*
 * Shows the log text of a ProvisioningConfigurationLogViewModel in logTextView and keeps it
 * current. Setting the view model, or any change to its log MutableLiveData, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags under the
 * lock, re-registers the LiveData observer on slot 0, and pushes the current StringBuilder value
 * into the text view. The constructor calls invalidateAll to force the first pass.
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvitec.ovassistant.feature.provisioning.configuration.log.ProvisioningConfigurationLogViewModel;
import com.felhr.serialportexample.R;

public class ProvisioningConfigurationLogFragmentBindingImpl extends ProvisioningConfigurationLogFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sViewsWithIds maps ids of views that have no binding expression to their slots 2 and 3.
        // Slots 0 and 1 are the tagged root and the text view, which makes four slots in all.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logLayout, 2);
        sViewsWithIds.put(R.id.logScrollView, 3);
    }

    public ProvisioningConfigurationLogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a four-slot array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationLogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single observed LiveData in slot 0. The casts follow the
        // slot numbers: 2 is the layout, 3 the scroll view, 0 the swipe-refresh root and 1 the
        // text view.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // These tags only marked the views for mapBindings and are cleared once the views are
        // found.
        this.logSwipeRefresh.setTag(null);
        this.logTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2 in the mapping below. Because executeBindings tests the mask 0x7,
                // this flag alone is enough to run a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the logViewModel variable
        if (2 == variableId) {
            setLogViewModel((ProvisioningConfigurationLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLogViewModel(@Nullable ProvisioningConfigurationLogViewModel LogViewModel) {
        this.mLogViewModel = LogViewModel;
        synchronized(this) {
            // Flag 1 marks a new view model. notifyPropertyChanged(2) tells listeners on this
            // binding that variable id 2 changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, registered in executeBindings through
                // updateLiveDataRegistration.
                return onChangeLogViewModelLog((androidx.lifecycle.MutableLiveData<java.lang.StringBuilder>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLogViewModelLog(androidx.lifecycle.MutableLiveData<java.lang.StringBuilder> LogViewModelLog, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // A nonzero fieldId is ignored and returns false, so it causes no rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a flag set during the pass stays in
            // mDirtyFlags and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.StringBuilder logViewModelLogGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.StringBuilder> logViewModelLog = null;
        com.torvitec.ovassistant.feature.provisioning.configuration.log.ProvisioningConfigurationLogViewModel logViewModel = mLogViewModel;

        // All three flags lead to the same work. For example, 0x2 after a new view model reads
        // getLog, observes it and reads its value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (logViewModel != null) {
                    // read logViewModel.log
                    logViewModelLog = logViewModel.getLog();
                }
                // Also called with null, which drops the slot-0 observer, so an old view model's
                // LiveData stops driving this view. LiveData updates arrive only once a lifecycle
                // owner is set on the binding.
                updateLiveDataRegistration(0, logViewModelLog);


                if (logViewModelLog != null) {
                    // read logViewModel.log.getValue()
                    logViewModelLogGet = logViewModelLog.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null builder, from a null view model or an empty LiveData, clears the text. The
            // adapter skips the update when the characters match the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logTextView, logViewModelLogGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): logViewModel.log
        flag 1 (0x2L): logViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
