/*
 * Keeps the port health views in step with a view model through a bit mask of pending changes.
 * Replacing the model, or a change in one of nine observed LiveData values, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then copies and clears the mask, reads only
 * the values whose bit or a model bit is set, and writes them into text, visibility, gravity, the
 * spinner entries and its selection listener. The constructor finds the views, clears their tags
 * and starts with a full invalidation, so the first pass binds every view.
 */
package com.felhr.serialportexample.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.felhr.serialportexample.R;

/**
 * Bits 0x1 to 0x100 of mDirtyFlags stand for observed fields 0 to 8, 0x200 for a replaced view
 * model and 0x400 for invalidateAll. Every test in executeBindings includes both 0x200 and 0x400.
 * As a result, a new model or a full invalidation refreshes all bound views, while a single
 * LiveData change refreshes only its own views.
 */
public class ProvisioningConfigurationPortHealthBindingImpl extends ProvisioningConfigurationPortHealthBinding {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 22 of the bindings array. These views are found by id and
        // receive no bound value. Slots 0 to 10 hold the views that do receive values; the
        // constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.port_health_layout, 11);
        sViewsWithIds.put(R.id.tvTitle_selectPort, 12);
        sViewsWithIds.put(R.id.tvTitle_LinkSpeed, 13);
        sViewsWithIds.put(R.id.tvTitle_tvDetectedSpeed, 14);
        sViewsWithIds.put(R.id.tvTitle_tvDetectedDuplex, 15);
        sViewsWithIds.put(R.id.tvTitle_UptimeDate, 16);
        sViewsWithIds.put(R.id.tvTitle_tvDate, 17);
        sViewsWithIds.put(R.id.tvTitle_tvTime, 18);
        sViewsWithIds.put(R.id.tvTitle_tvStatusChange, 19);
        sViewsWithIds.put(R.id.tvTitle_Utilization, 20);
        // rvUtilization sits in slot 21; it is exposed to callers through the base field but
        // nothing in executeBindings writes to it.
        sViewsWithIds.put(R.id.rv_utilization, 21);
        sViewsWithIds.put(R.id.tvTitle_inOutError, 22);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private ProvisioningConfigurationPortHealthBindingImpl.OnItemSelectedImpl mPortViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;

    /**
     * mapBindings fills a 23-slot array, indices 0 to 22, from the inflated root using
     * sViewsWithIds. The private constructor then casts those slots into the base class fields.
     */
    public ProvisioningConfigurationPortHealthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationPortHealthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order. For example, slot 0 is the
        // refresh layout and slot 1 the port spinner. The count 9 matches the local field ids 0 to
        // 8 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.ScrollView) bindings[11]
            , (com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.torvitec.ovassistant.layout.TriggerSpinner) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 9 has no public field; it is the text view that shows the loading or empty message
        // in place of the error statistics list.
        this.mboundView9 = (android.widget.TextView) bindings[9];
        // Each view that receives a bound value has its tag reset to null once mapBindings has
        // placed it in the array.
        this.mboundView9.setTag(null);
        this.portHealthRefresh.setTag(null);
        this.rvShowErrorStatistics.setTag(null);
        this.spinerPort.setTag(null);
        this.tvAdminStatus.setTag(null);
        this.tvDate.setTag(null);
        this.tvDetectedDuplex.setTag(null);
        this.tvDetectedSpeed.setTag(null);
        this.tvStatusChange.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitleTvAdminStatus.setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        // Leaves only bit 0x400 set. Since every mask in executeBindings includes 0x400, the first
        // pass writes every bound view even before a model exists, using null and default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is replaced instead of ORed, because 0x400 alone already forces every block.
        // This also overwrites the all-ones initial value of mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Runs after the lock is released; requestRebind schedules executeBindings rather than
        // running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one for a single LiveData. executeBindings
        // resets the mask to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 6 is accepted, the same id setPortViewModel reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing. For example,
        // setVariable(6, model) stores the model and returns true. A non-model object with id 6
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (6 == variableId) {
            setPortViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationPortHealthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPortViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationPortHealthViewModel PortViewModel) {
        // The field is written before the flag, so a pass triggered by this call reads the new
        // model. Null is allowed; the next pass then writes null text and default visibility.
        this.mPortViewModel = PortViewModel;
        synchronized(this) {
            // Bit 0x200 alone refreshes every block, because each mask in executeBindings contains
            // 0x600.
            mDirtyFlags |= 0x200L;
        }
        // Reports the property change for id 6 to listeners, then schedules the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, 0 to 8.
        // Each case casts the object to that slot's LiveData type and sets bit 1 << localFieldId.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePortViewModelErrorStatisticList((androidx.lifecycle.MutableLiveData<java.util.List<java.util.List<java.lang.String>>>) object, fieldId);
            case 1 :
                return onChangePortViewModelDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePortViewModelDetectSpeed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePortViewModelAdminStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePortViewModelIsApplyingPortHealth((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangePortViewModelDetectDuplex((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePortViewModelListPort((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 7 :
                return onChangePortViewModelStatusChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePortViewModelTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePortViewModelErrorStatisticList(androidx.lifecycle.MutableLiveData<java.util.List<java.util.List<java.lang.String>>> PortViewModelErrorStatisticList, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false and leave the mask alone. Slot
        // 0 sets 0x1, which executeBindings tests with 0x601 to recompute the message and list
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelDate(androidx.lifecycle.MutableLiveData<java.lang.String> PortViewModelDate, int fieldId) {
        // Slot 1 sets 0x2, tested with 0x602 to rewrite tvDate.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelDetectSpeed(androidx.lifecycle.MutableLiveData<java.lang.String> PortViewModelDetectSpeed, int fieldId) {
        // Slot 2 sets 0x4, tested with 0x604 to rewrite tvDetectedSpeed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelAdminStatus(androidx.lifecycle.MutableLiveData<java.lang.String> PortViewModelAdminStatus, int fieldId) {
        // Slot 3 sets 0x8, tested with 0x608 to rewrite tvAdminStatus text; its visibility depends
        // only on the model bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelIsApplyingPortHealth(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PortViewModelIsApplyingPortHealth, int fieldId) {
        // Slot 4 sets 0x10, tested with 0x610 to redo the message text and gravity.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelDetectDuplex(androidx.lifecycle.MutableLiveData<java.lang.String> PortViewModelDetectDuplex, int fieldId) {
        // Slot 5 sets 0x20, tested with 0x620 to rewrite tvDetectedDuplex.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelListPort(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> PortViewModelListPort, int fieldId) {
        // Slot 6 sets 0x40, tested with 0x640 to refill the spinner entries.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelStatusChange(androidx.lifecycle.MutableLiveData<java.lang.String> PortViewModelStatusChange, int fieldId) {
        // Slot 7 sets 0x80, tested with 0x680 to rewrite tvStatusChange.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortViewModelTime(androidx.lifecycle.MutableLiveData<java.lang.String> PortViewModelTime, int fieldId) {
        // Slot 8 sets 0x100, tested with 0x700 to rewrite tvTime.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives while views are
        // being written sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, 0 or false. When the model or a LiveData is null, these
        // defaults are what reach the views, for example null text and the empty-list message
        // shown.
        androidx.lifecycle.MutableLiveData<java.util.List<java.util.List<java.lang.String>>> portViewModelErrorStatisticList = null;
        java.util.List<java.util.List<java.lang.String>> portViewModelErrorStatisticListGetValue = null;
        int portViewModelErrorStatisticListGetValueSize = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> portViewModelDate = null;
        java.lang.String portViewModelDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> portViewModelDetectSpeed = null;
        java.lang.String portViewModelDetectSpeedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> portViewModelAdminStatus = null;
        java.lang.String portViewModelAdminStatusGetValue = null;
        ProvisioningConfigurationPortHealthBindingImpl.OnItemSelectedImpl portViewModelEventsListener = null;
        boolean portViewModelIsDevice6x = false;
        int portViewModelIsDevice6xViewGONEViewVISIBLE = 0;
        int portViewModelIsDevice6xViewGONEViewVISIBLE1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> portViewModelIsApplyingPortHealth = null;
        java.lang.Boolean portViewModelIsApplyingPortHealthGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> portViewModelDetectDuplex = null;
        java.lang.String portViewModelDetectDuplexGetValue = null;
        int portViewModelErrorStatisticListEmptyViewVISIBLEViewGONE = 0;
        int portViewModelErrorStatisticListEmptyViewGONEViewVISIBLE = 0;
        // The model is read once into a local, so the whole pass uses one model even if
        // setPortViewModel runs meanwhile.
        com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationPortHealthViewModel portViewModel = mPortViewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthJavaLangStringEmpty = null;
        int androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthViewLOADING = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> portViewModelListPort = null;
        java.util.List<java.lang.String> portViewModelListPortGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> portViewModelStatusChange = null;
        java.lang.String portViewModelStatusChangeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> portViewModelTime = null;
        java.lang.String portViewModelTimeGetValue = null;
        boolean portViewModelErrorStatisticListEmpty = false;

        // 0x7ff covers bits 0x1 to 0x400, that is every read block below; with none of them set,
        // nothing is read from the model.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Runs when the error list changed (0x1), the model was replaced (0x200) or everything
            // was invalidated (0x400).
            if ((dirtyFlags & 0x601L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.errorStatisticList
                        portViewModelErrorStatisticList = portViewModel.getErrorStatisticList();
                    }
                    // Points slot 0 at the LiveData the current model holds, or at null when there
                    // is no model, so later changes of that list reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, portViewModelErrorStatisticList);


                    if (portViewModelErrorStatisticList != null) {
                        // read portViewModel.errorStatisticList.getValue()
                        portViewModelErrorStatisticListGetValue = portViewModelErrorStatisticList.getValue();
                    }
                    // A null model, LiveData or list leaves the size at 0, so all of them count as
                    // empty. Example: 3 rows give size 3 and empty false, so the message view
                    // becomes GONE and rvShowErrorStatistics VISIBLE; 0 rows swap the two.
                    if (portViewModelErrorStatisticListGetValue != null) {
                        // read portViewModel.errorStatisticList.getValue().size()
                        portViewModelErrorStatisticListGetValueSize = portViewModelErrorStatisticListGetValue.size();
                    }


                    // read portViewModel.errorStatisticList.getValue().empty
                    portViewModelErrorStatisticListEmpty = (portViewModelErrorStatisticListGetValueSize) == (0);
                if((dirtyFlags & 0x601L) != 0) {
                    if(portViewModelErrorStatisticListEmpty) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read portViewModel.errorStatisticList.empty ? View.VISIBLE : View.GONE
                    portViewModelErrorStatisticListEmptyViewVISIBLEViewGONE = ((portViewModelErrorStatisticListEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read portViewModel.errorStatisticList.empty ? View.GONE : View.VISIBLE
                    portViewModelErrorStatisticListEmptyViewGONEViewVISIBLE = ((portViewModelErrorStatisticListEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Date: reads the current value when 0x2 or a model bit is set; a missing model or
            // value leaves null text for tvDate.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.date
                        portViewModelDate = portViewModel.getDate();
                    }
                    // The same registration pattern repeats for slots 1 to 8, each with the
                    // LiveData read just before it.
                    updateLiveDataRegistration(1, portViewModelDate);


                    if (portViewModelDate != null) {
                        // read portViewModel.date.getValue()
                        portViewModelDateGetValue = portViewModelDate.getValue();
                    }
            }
            // Detected speed, under 0x4 plus the model bits.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.detectSpeed
                        portViewModelDetectSpeed = portViewModel.getDetectSpeed();
                    }
                    updateLiveDataRegistration(2, portViewModelDetectSpeed);


                    if (portViewModelDetectSpeed != null) {
                        // read portViewModel.detectSpeed.getValue()
                        portViewModelDetectSpeedGetValue = portViewModelDetectSpeed.getValue();
                    }
            }
            // Admin status text, under 0x8 plus the model bits.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.adminStatus
                        portViewModelAdminStatus = portViewModel.getAdminStatus();
                    }
                    updateLiveDataRegistration(3, portViewModelAdminStatus);


                    if (portViewModelAdminStatus != null) {
                        // read portViewModel.adminStatus.getValue()
                        portViewModelAdminStatusGetValue = portViewModelAdminStatus.getValue();
                    }
            }
            // Only 0x200 or 0x400 trigger this block. The listener and isDevice6x() are not
            // observed LiveData, so only a new model or a full invalidation refreshes them.
            if ((dirtyFlags & 0x600L) != 0) {



                    // The OnItemSelectedImpl is created on first use and reused afterwards.
                    // setValue stores the model and returns the same instance. With a null model
                    // this branch is skipped, so the listener stays null and isDevice6x stays
                    // false, which leaves both admin-status views VISIBLE.
                    if (portViewModel != null) {
                        // read portViewModel::spinnerOnSelectItem
                        portViewModelEventsListener = (((mPortViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mPortViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new ProvisioningConfigurationPortHealthBindingImpl.OnItemSelectedImpl()) : mPortViewModelSpinnerOnSelectItemAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(portViewModel));
                        // read portViewModel.isDevice6x()
                        portViewModelIsDevice6x = portViewModel.isDevice6x();
                    }
                if((dirtyFlags & 0x600L) != 0) {
                    if(portViewModelIsDevice6x) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read portViewModel.isDevice6x() ? View.GONE : View.VISIBLE
                    portViewModelIsDevice6xViewGONEViewVISIBLE = ((portViewModelIsDevice6x) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read portViewModel.isDevice6x() ? View.GONE : View.VISIBLE
                    portViewModelIsDevice6xViewGONEViewVISIBLE1 = ((portViewModelIsDevice6x) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // safeUnbox turns a null Boolean into false. A missing model, LiveData or value
            // therefore gives the empty string with CENTER_VERTICAL gravity, while true gives the
            // loading string with CENTER gravity.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.isApplyingPortHealth
                        portViewModelIsApplyingPortHealth = portViewModel.getIsApplyingPortHealth();
                    }
                    updateLiveDataRegistration(4, portViewModelIsApplyingPortHealth);


                    if (portViewModelIsApplyingPortHealth != null) {
                        // read portViewModel.isApplyingPortHealth.getValue()
                        portViewModelIsApplyingPortHealthGetValue = portViewModelIsApplyingPortHealth.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(portViewModel.isApplyingPortHealth)
                    androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthValue = androidx.databinding.ViewDataBinding.safeUnbox(portViewModelIsApplyingPortHealthGetValue);
                if((dirtyFlags & 0x610L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(portViewModel.isApplyingPortHealth) ? @string/loading : @string/empty
                    androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthJavaLangStringEmpty = androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthValue ? mboundView9.getResources().getString(R.string.loading) : mboundView9.getResources().getString(R.string.empty);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(portViewModel.isApplyingPortHealth) ? Gravity.CENTER : Gravity.CENTER_VERTICAL
                    androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthViewLOADING = ((androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthValue) ? (android.view.Gravity.CENTER) : (android.view.Gravity.CENTER_VERTICAL));
            }
            // Detected duplex, under 0x20 plus the model bits.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.detectDuplex
                        portViewModelDetectDuplex = portViewModel.getDetectDuplex();
                    }
                    updateLiveDataRegistration(5, portViewModelDetectDuplex);


                    if (portViewModelDetectDuplex != null) {
                        // read portViewModel.detectDuplex.getValue()
                        portViewModelDetectDuplexGetValue = portViewModelDetectDuplex.getValue();
                    }
            }
            // Port list, under 0x40 plus the model bits. A null list value is passed on to
            // setEntries unchanged.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.listPort
                        portViewModelListPort = portViewModel.getListPort();
                    }
                    updateLiveDataRegistration(6, portViewModelListPort);


                    if (portViewModelListPort != null) {
                        // read portViewModel.listPort.getValue()
                        portViewModelListPortGetValue = portViewModelListPort.getValue();
                    }
            }
            // Status change, under 0x80 plus the model bits.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.statusChange
                        portViewModelStatusChange = portViewModel.getStatusChange();
                    }
                    updateLiveDataRegistration(7, portViewModelStatusChange);


                    if (portViewModelStatusChange != null) {
                        // read portViewModel.statusChange.getValue()
                        portViewModelStatusChangeGetValue = portViewModelStatusChange.getValue();
                    }
            }
            // Time, under 0x100 plus the model bits.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (portViewModel != null) {
                        // read portViewModel.time
                        portViewModelTime = portViewModel.getTime();
                    }
                    updateLiveDataRegistration(8, portViewModelTime);


                    if (portViewModelTime != null) {
                        // read portViewModel.time.getValue()
                        portViewModelTimeGetValue = portViewModelTime.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x610L) != 0) {

            // Each write block uses the same mask as the read block that fills its locals, so the
            // values written here were computed in this pass. Gravity and text both come from the
            // one unboxed isApplyingPortHealth value.
            this.mboundView9.setGravity(androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthViewLOADING);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxPortViewModelIsApplyingPortHealthJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The two visibilities are complementary: exactly one of the message view and the
            // error statistics list is VISIBLE.
            this.mboundView9.setVisibility(portViewModelErrorStatisticListEmptyViewVISIBLEViewGONE);
            this.rvShowErrorStatistics.setVisibility(portViewModelErrorStatisticListEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Refills spinerPort from the current port list value.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinerPort, portViewModelListPortGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // With no model, a null listener is passed. No nothing-selected callback or inverse
            // listener is installed in either case.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinerPort, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)portViewModelEventsListener, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
            // Both admin-status views are hidden together when isDevice6x() is true, and shown
            // otherwise.
            this.tvAdminStatus.setVisibility(portViewModelIsDevice6xViewGONEViewVISIBLE);
            this.tvTitleTvAdminStatus.setVisibility(portViewModelIsDevice6xViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // Each setText below runs only under its own LiveData bit plus 0x600 and writes null
            // text when the value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdminStatus, portViewModelAdminStatusGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, portViewModelDateGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetectedDuplex, portViewModelDetectDuplexGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetectedSpeed, portViewModelDetectSpeedGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusChange, portViewModelStatusChangeGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, portViewModelTimeGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        /**
         * The model that selections are forwarded to; it is replaced on every pass where a model
         * bit is set.
         */
        private com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationPortHealthViewModel value;
        public OnItemSelectedImpl setValue(com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationPortHealthViewModel value) {
            this.value = value;
            // Returns this only for a non-null model, so the spinner receives no listener rather
            // than one holding a null model.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            // Forwards the adapter view, item view, position and row id unchanged to the stored
            // model's spinnerOnSelectItem.
            this.value.spinnerOnSelectItem(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
