/*
 * Connects the TDR fragment's views to its view model through a bitmask of dirty flags. The
 * view-model setter and the two LiveData change callbacks set bits and request a rebind.
 * executeBindings then takes and clears the mask under a lock and recomputes only the outputs
 * whose inputs changed. Those outputs are the visibility of a GIF view and a text view, the
 * spinner's entries, and an item-selected listener that forwards to the view model. The two
 * LiveData objects are re-registered on each pass, so replacing the view model also moves the
 * observers.
 */
package com.felhr.serialportexample.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.felhr.serialportexample.R;

@SuppressWarnings("unchecked")
public class ProvisioningConfigurationTdrFragmentBindingImpl extends ProvisioningConfigurationTdrFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are looked up by id into array slots 4, 5 and 6; slots
        // 0 to 3 are the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle_selectPort, 4);
        sViewsWithIds.put(R.id.tvTitle_TdrStats, 5);
        sViewsWithIds.put(R.id.rv_tdrStats, 6);
    }
    // views
    @NonNull
    private final pl.droidsonroids.gif.GifImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private OnItemSelectedImpl mTdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;

    public ProvisioningConfigurationTdrFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array, which the private constructor then
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationTdrFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the LiveData registration slots 0 and 1 used in
        // executeBindings.
        super(bindingComponent, root, 2
            , (com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.torvitec.ovassistant.layout.TriggerSpinner) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView2 = (pl.droidsonroids.gif.GifImageView) bindings[2];
        // After mapping, the tags that marked these views are cleared.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.portTdrRefresh.setTag(null);
        this.spinerPort.setTag(null);
        // Stores this binding on the root view so a later bind call can find it.
        setRootTag(root);
        // Marks every input dirty so the first pass sets all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 (flag 3) is in every mask that executeBindings tests (0xd, 0xc and 0xe),
                // so setting it alone makes all three outputs recompute.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; the field starts as all ones, so a new binding
            // always reports pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false and leaves the binding unchanged.
        if (5 == variableId) {
            setTdrViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.tdr.ProvisioningConfigurationTdrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTdrViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.tdr.ProvisioningConfigurationTdrViewModel TdrViewModel) {
        this.mTdrViewModel = TdrViewModel;
        synchronized(this) {
            // Bit 0x4 is also in 0xd, 0xc and 0xe, so a new view model refreshes visibility,
            // entries and the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids 0 and 1 are the registration slots passed to updateLiveDataRegistration; unknown
        // ids are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTdrViewModelIsApplyingPortHealth((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTdrViewModelListPort((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTdrViewModelIsApplyingPortHealth(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TdrViewModelIsApplyingPortHealth, int fieldId) {
        // Only field id 0 counts. It sets 0x1, which is only in mask 0xd, so only the two
        // visibilities recompute.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTdrViewModelListPort(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> TdrViewModelListPort, int fieldId) {
        // Bit 0x2 is only in mask 0xe, so a change to the port list only resets the spinner
        // entries.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean tdrViewModelIsApplyingPortHealthGetValue = null;
        androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected tdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> tdrViewModelListPort = null;
        int tdrViewModelIsApplyingPortHealthViewVISIBLEViewGONE = 0;
        java.util.List<java.lang.String> tdrViewModelListPortGetValue = null;
        com.torvitec.ovassistant.feature.provisioning.configuration.tdr.ProvisioningConfigurationTdrViewModel tdrViewModel = mTdrViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> tdrViewModelIsApplyingPortHealth = null;

        // 0xf covers flags 0 to 3, so this block runs whenever any real input changed.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (tdrViewModel != null) {
                    // read tdrViewModel.isApplyingPortHealth
                    tdrViewModelIsApplyingPortHealth = tdrViewModel.getIsApplyingPortHealth();
                }
                // Moves the observer in slot 0 to the current LiveData, or drops it when that is
                // null, so later value changes arrive as localFieldId 0.
                updateLiveDataRegistration(0, tdrViewModelIsApplyingPortHealth);


                if (tdrViewModelIsApplyingPortHealth != null) {
                    // read tdrViewModel.isApplyingPortHealth.getValue()
                    tdrViewModelIsApplyingPortHealthGetValue = tdrViewModelIsApplyingPortHealth.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(tdrViewModel.isApplyingPortHealth.getValue())
                boolean tdrViewModelIsApplyingPortHealthGetValueTdrViewModelIsApplyingPortHealthViewVISIBLEViewGONEJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(tdrViewModelIsApplyingPortHealthGetValue);
                // safeUnbox turns a null value into false. A missing view model or value therefore
                // yields GONE and sets 0x10 in the local copy; true sets 0x20.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (tdrViewModelIsApplyingPortHealthGetValueTdrViewModelIsApplyingPortHealthViewVISIBLEViewGONEJavaLangBooleanFalse) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(tdrViewModel.isApplyingPortHealth.getValue()) ? View.VISIBLE : View.GONE
                    tdrViewModelIsApplyingPortHealthViewVISIBLEViewGONE = ((tdrViewModelIsApplyingPortHealthGetValueTdrViewModelIsApplyingPortHealthViewVISIBLEViewGONEJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The listener depends only on the view model itself (0x4) or a full invalidate (0x8).
        if ((dirtyFlags & 0xcL) != 0) {



                if (tdrViewModel != null) {
                    // One OnItemSelectedImpl is created lazily and then repointed at each new view
                    // model; with a null view model the local stays null, so the spinner gets no
                    // item listener.
                    tdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mTdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mTdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl()) : mTdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(tdrViewModel));
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (tdrViewModel != null) {
                    // read tdrViewModel.listPort
                    tdrViewModelListPort = tdrViewModel.getListPort();
                }
                // Registers slot 1 the same way, so port-list changes come back as localFieldId 1.
                updateLiveDataRegistration(1, tdrViewModelListPort);


                if (tdrViewModelListPort != null) {
                    // read tdrViewModel.listPort.getValue()
                    tdrViewModelListPortGetValue = tdrViewModelListPort.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The GIF view and the text view always share one visibility: VISIBLE while the value
            // is true, GONE otherwise.
            this.mboundView2.setVisibility(tdrViewModelIsApplyingPortHealthViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(tdrViewModelIsApplyingPortHealthViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The spinner's entries are replaced by the list's current value, which is null when
            // the view model or the list is absent.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinerPort, tdrViewModelListPortGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Only item selection is forwarded; no nothing-selected handler and no inverse
            // listener are installed.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinerPort, tdrViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
        /**
         * The view model that receives selections; setValue replaces it on each pass that rebuilds
         * the listener.
         */
        private com.torvitec.ovassistant.feature.provisioning.configuration.tdr.ProvisioningConfigurationTdrViewModel value;
        public OnItemSelectedImpl setValue(com.torvitec.ovassistant.feature.provisioning.configuration.tdr.ProvisioningConfigurationTdrViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener rather
            // than one that would fail at the forward below.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position,
            long id) {
            // Passes the parent, view, position and id through unchanged.
            this.value.spinnerOnSelectItem(parent, view, position, id);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tdrViewModel.isApplyingPortHealth
        flag 1 (0x2L): tdrViewModel.listPort
        flag 2 (0x4L): tdrViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): tdrViewModel.isApplyingPortHealth.getValue()?View.VISIBLE:View.GONE
        flag 5 (0x20L): tdrViewModel.isApplyingPortHealth.getValue()?View.VISIBLE:View.GONE
    flag mapping end*/
}
