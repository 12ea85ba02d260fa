/*
 * Connects eight MutableLiveData<String> values of a system-health view model to the layout's text
 * and visibility, and applies changes lazily through a dirty-bit mask. The static block maps the
 * id-only views to slots of the bindings array, and the constructor hands every slot to the base
 * class, clears view tags and calls invalidateAll. setSystemViewModel and the onChange handlers
 * only set bits in mDirtyFlags. executeBindings later takes and clears the mask, re-reads just the
 * LiveData whose bits are set, re-registers observers on them, and updates only the views tied to
 * those bits. Every access to mDirtyFlags after construction is inside synchronized(this).
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.felhr.serialportexample.R;

public class ProvisioningConfigurationSystemHealthBindingImpl extends ProvisioningConfigurationSystemHealthBinding  {

    /**
     * Null because the layout has no included bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps the ids of views that carry no bound expression to bindings slots 13-23. Slots 0-12
        // hold the bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_system_health, 13);
        sViewsWithIds.put(R.id.system_health_layout, 14);
        sViewsWithIds.put(R.id.tvTitle_UptimeDate, 15);
        sViewsWithIds.put(R.id.tvTitle_tvUpTime, 16);
        sViewsWithIds.put(R.id.tvTitle_tvDate, 17);
        sViewsWithIds.put(R.id.tvTitle_tvTime, 18);
        sViewsWithIds.put(R.id.tvTitle_CpuMemory, 19);
        sViewsWithIds.put(R.id.rv_cpuMemory, 20);
        sViewsWithIds.put(R.id.tvTitle_fan, 21);
        sViewsWithIds.put(R.id.layout_fan, 22);
        sViewsWithIds.put(R.id.tvTitle_poeBudget, 23);
    }

    /**
     * 24 is the length of the bindings array that mapBindings fills, one slot for each index 0-23
     * used in the next constructor.
     */
    public ProvisioningConfigurationSystemHealthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationSystemHealthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData slots, matching localFieldId 0-7 in onFieldChange. Slot
        // 0, the root, becomes systemHealthRefresh.
        super(bindingComponent, root, 8
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ScrollView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the layout tags on the 13 views that receive bound values, slots 0-12.
        this.rvFan.setTag(null);
        this.systemHealthRefresh.setTag(null);
        this.tvAvailable.setTag(null);
        this.tvBudget.setTag(null);
        this.tvConsume.setTag(null);
        this.tvDate.setTag(null);
        this.tvEmptyFan.setTag(null);
        this.tvEmptyPoE.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitleTvAvailable.setTag(null);
        this.tvTitleTvBudget.setTag(null);
        this.tvTitleTvConsume.setTag(null);
        this.tvUpTime.setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x200 is part of every mask tested in
                // executeBindings, so on its own it drives every branch.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings; the views are not touched here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, because sIncludes is null and there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the only variable id accepted, and it is the id setSystemViewModel reports through
        // notifyPropertyChanged. Any other id returns false and sets nothing. A value of another
        // type throws ClassCastException at the cast.
        if (4 == variableId) {
            setSystemViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth.ProvisioningConfigurationSystemHealthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth.ProvisioningConfigurationSystemHealthViewModel SystemViewModel) {
        this.mSystemViewModel = SystemViewModel;
        synchronized(this) {
            // Bit 0x100 is in every per-field mask, so the next pass re-reads all eight LiveData
            // from the new model. With a null model each of them reads as null.
            mDirtyFlags |= 0x100L;
        }
        // Tells property-change listeners on this binding that variable 4 changed, then schedules
        // the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // errorPoE, 1 upTime, 2 totalConsumed, 3 totalAvailable, 4 totalBudget, 5 date, 6
        // errorFan, 7 time. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemViewModelErrorPoE((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSystemViewModelUpTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSystemViewModelTotalConsumed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSystemViewModelTotalAvailable((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSystemViewModelTotalBudget((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSystemViewModelDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSystemViewModelErrorFan((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeSystemViewModelTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id a LiveData value change arrives with; any other id is ignored. Returning
     * true makes the base class schedule a rebind. Bit 0x1 selects the errorPoE block, which
     * drives the PoE views' visibility and tvEmptyPoE's text.
     */
    private boolean onChangeSystemViewModelErrorPoE(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelErrorPoE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass refresh only tvUpTime.
     */
    private boolean onChangeSystemViewModelUpTime(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelUpTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes the next pass refresh only tvConsume's text.
     */
    private boolean onChangeSystemViewModelTotalConsumed(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelTotalConsumed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 makes the next pass refresh only tvAvailable's text; its visibility follows errorPoE
     * instead.
     */
    private boolean onChangeSystemViewModelTotalAvailable(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelTotalAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 makes the next pass refresh only tvBudget's text.
     */
    private boolean onChangeSystemViewModelTotalBudget(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelTotalBudget, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 makes the next pass refresh only tvDate.
     */
    private boolean onChangeSystemViewModelDate(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 makes the next pass refresh rvFan's visibility and tvEmptyFan's text and
     * visibility.
     */
    private boolean onChangeSystemViewModelErrorFan(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelErrorFan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 makes the next pass refresh only tvTime.
     */
    private boolean onChangeSystemViewModelTime(androidx.lifecycle.MutableLiveData<java.lang.String> SystemViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask in one locked step. A change that arrives while the views are
        // being updated sets a new bit and leads to another pass, so it is not wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String systemViewModelErrorPoEGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelDate = null;
        // Read once into a local, so every branch below works with the same model even if
        // setSystemViewModel runs during this pass.
        com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth.ProvisioningConfigurationSystemHealthViewModel systemViewModel = mSystemViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelUpTime = null;
        boolean systemViewModelErrorPoEGetValueIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelTotalAvailable = null;
        java.lang.String systemViewModelDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelErrorFan = null;
        java.lang.String systemViewModelUpTimeGetValue = null;
        int rvFanVisibility = 0;
        int systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelTotalConsumed = null;
        java.lang.String systemViewModelTotalAvailableGetValue = null;
        int tvEmptyFanVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelErrorPoE = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelTotalBudget = null;
        java.lang.String systemViewModelTotalBudgetGetValue = null;
        int systemViewModelErrorPoEGetValueIsEmptyViewGONEViewVISIBLE = 0;
        boolean systemViewModelErrorFanGetValueIsEmpty = false;
        int systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewINVISIBLE = 0;
        java.lang.String systemViewModelTotalConsumedGetValue = null;
        java.lang.String systemViewModelErrorFanGetValue = null;
        java.lang.String systemViewModelTimeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> systemViewModelTime = null;

        // 0x3ff covers bits 0-9, so any set bit enters this block. Each inner block then tests its
        // own bit together with 0x300.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: if only errorFan changed, dirtyFlags is 0x40 and 0x40 & 0x301 is 0, so this
            // block is skipped and the PoE views keep their current state.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (systemViewModel != null) {
                        // read SystemViewModel.errorPoE
                        systemViewModelErrorPoE = systemViewModel.getErrorPoE();
                    }
                // Moves the slot-0 observer to the current LiveData, or drops it when there is no
                // model. Later value changes then come back through onFieldChange with id 0.
                updateLiveDataRegistration(0, systemViewModelErrorPoE);


                if (systemViewModelErrorPoE != null) {
                    // read SystemViewModel.errorPoE.getValue()
                    systemViewModelErrorPoEGetValue = systemViewModelErrorPoE.getValue();
                }


                // A null value leaves isEmpty false, so a missing errorPoE is handled like an
                // error message. The PoE figures are hidden and tvEmptyPoE is shown with null
                // text.
                if (systemViewModelErrorPoEGetValue != null) {
                    // read SystemViewModel.errorPoE.getValue().isEmpty()
                    systemViewModelErrorPoEGetValueIsEmpty = systemViewModelErrorPoEGetValue.isEmpty();
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(systemViewModelErrorPoEGetValueIsEmpty) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read SystemViewModel.errorPoE.getValue().isEmpty() ? View.VISIBLE : View.INVISIBLE
                    systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewINVISIBLE = ((systemViewModelErrorPoEGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read SystemViewModel.errorPoE.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewGONE = ((systemViewModelErrorPoEGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x301L) != 0) {
                    if(!systemViewModelErrorPoEGetValueIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read !SystemViewModel.errorPoE.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    systemViewModelErrorPoEGetValueIsEmptyViewGONEViewVISIBLE = ((!systemViewModelErrorPoEGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Re-reads upTime and moves the slot-1 observer to it.
            if ((dirtyFlags & 0x302L) != 0) {
                if (systemViewModel != null) {
                    // read SystemViewModel.upTime
                    systemViewModelUpTime = systemViewModel.getUpTime();
                }
                updateLiveDataRegistration(1, systemViewModelUpTime);


                if (systemViewModelUpTime != null) {
                    // read SystemViewModel.upTime.getValue()
                    systemViewModelUpTimeGetValue = systemViewModelUpTime.getValue();
                }
            }
        }
        // 0x7c0 includes the errorFan bit 0x40 and the time bit 0x80, together with the view-model
        // and full-rebind bits.
        if ((dirtyFlags & 0x7c0L) != 0) {


            // Re-reads errorFan and moves the slot-6 observer to it.
            if ((dirtyFlags & 0x340L) != 0) {
                    if (systemViewModel != null) {
                        // read SystemViewModel.errorFan
                        systemViewModelErrorFan = systemViewModel.getErrorFan();
                    }
                updateLiveDataRegistration(6, systemViewModelErrorFan);


                if (systemViewModelErrorFan != null) {
                    // read SystemViewModel.errorFan.getValue()
                    systemViewModelErrorFanGetValue = systemViewModelErrorFan.getValue();
                }


                // As with errorPoE, a null errorFan value counts as non-empty, so rvFan becomes
                // GONE and tvEmptyFan becomes VISIBLE.
                if (systemViewModelErrorFanGetValue != null) {
                    // read SystemViewModel.errorFan.getValue().isEmpty()
                    systemViewModelErrorFanGetValueIsEmpty = systemViewModelErrorFanGetValue.isEmpty();
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(systemViewModelErrorFanGetValueIsEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read SystemViewModel.errorFan.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    rvFanVisibility = ((systemViewModelErrorFanGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x340L) != 0) {
                    if(!systemViewModelErrorFanGetValueIsEmpty) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read !SystemViewModel.errorFan.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    tvEmptyFanVisibility = ((!systemViewModelErrorFanGetValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Re-reads time and moves the slot-7 observer to it.
            if ((dirtyFlags & 0x380L) != 0) {
                if (systemViewModel != null) {
                    // read SystemViewModel.time
                    systemViewModelTime = systemViewModel.getTime();
                }
                updateLiveDataRegistration(7, systemViewModelTime);


                if (systemViewModelTime != null) {
                    // read SystemViewModel.time.getValue()
                    systemViewModelTimeGetValue = systemViewModelTime.getValue();
                }
            }
        }
        // Each text-only field is handled the same way: it is re-read when its own bit or 0x300 is
        // set, its observer slot is moved to it, and its value, possibly null, is kept for the
        // view update below.
        if ((dirtyFlags & 0x308L) != 0) {


                if (systemViewModel != null) {
                    // read SystemViewModel.totalAvailable
                    systemViewModelTotalAvailable = systemViewModel.getTotalAvailable();
                }
                updateLiveDataRegistration(3, systemViewModelTotalAvailable);


                if (systemViewModelTotalAvailable != null) {
                    // read SystemViewModel.totalAvailable.getValue()
                    systemViewModelTotalAvailableGetValue = systemViewModelTotalAvailable.getValue();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {


                if (systemViewModel != null) {
                    // read SystemViewModel.totalConsumed
                    systemViewModelTotalConsumed = systemViewModel.getTotalConsumed();
                }
                updateLiveDataRegistration(2, systemViewModelTotalConsumed);


                if (systemViewModelTotalConsumed != null) {
                    // read SystemViewModel.totalConsumed.getValue()
                    systemViewModelTotalConsumedGetValue = systemViewModelTotalConsumed.getValue();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {


                if (systemViewModel != null) {
                    // read SystemViewModel.totalBudget
                    systemViewModelTotalBudget = systemViewModel.getTotalBudget();
                }
                updateLiveDataRegistration(4, systemViewModelTotalBudget);


                if (systemViewModelTotalBudget != null) {
                    // read SystemViewModel.totalBudget.getValue()
                    systemViewModelTotalBudgetGetValue = systemViewModelTotalBudget.getValue();
                }
        }
        if ((dirtyFlags & 0x320L) != 0) {


                if (systemViewModel != null) {
                    // read SystemViewModel.date
                    systemViewModelDate = systemViewModel.getDate();
                }
                updateLiveDataRegistration(5, systemViewModelDate);


                if (systemViewModelDate != null) {
                    // read SystemViewModel.date.getValue()
                    systemViewModelDateGetValue = systemViewModelDate.getValue();
                }
        }
        // View writes run only after all reads, and only for groups whose bits are set. Views in
        // the other groups keep what they already show.
        if ((dirtyFlags & 0x340L) != 0) {

            // An empty errorFan shows the fan list and hides the message. Any other value hides
            // the list and shows the text in tvEmptyFan.
            this.rvFan.setVisibility(rvFanVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmptyFan, systemViewModelErrorFanGetValue);
            this.tvEmptyFan.setVisibility(tvEmptyFanVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailable, systemViewModelTotalAvailableGetValue);
        }
        // When errorPoE is empty, the available, budget and consumed values and their titles are
        // VISIBLE and tvEmptyPoE is GONE. When errorPoE holds text, the available and consumed
        // rows are GONE, the budget rows are INVISIBLE so they keep their space in the layout, and
        // tvEmptyPoE shows the text.
        if ((dirtyFlags & 0x301L) != 0) {

            this.tvAvailable.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewGONE);
            this.tvBudget.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewINVISIBLE);
            this.tvConsume.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmptyPoE, systemViewModelErrorPoEGetValue);
            this.tvEmptyPoE.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewGONEViewVISIBLE);
            this.tvTitleTvAvailable.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewGONE);
            this.tvTitleTvBudget.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewINVISIBLE);
            this.tvTitleTvConsume.setVisibility(systemViewModelErrorPoEGetValueIsEmptyViewVISIBLEViewGONE);
        }
        // tvBudget's text changes on bit 0x10 or a model change, separately from its visibility
        // above.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBudget, systemViewModelTotalBudgetGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsume, systemViewModelTotalConsumedGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, systemViewModelDateGetValue);
        }
        // tvTime is written only when bit 0x80 or 0x300 is set.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, systemViewModelTimeGetValue);
        }
        // tvUpTime is written only when bit 0x2 or 0x300 is set.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpTime, systemViewModelUpTimeGetValue);
        }
    }
    // bits 0-7: view model LiveData fields, bit 8: view model, bit 9: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
