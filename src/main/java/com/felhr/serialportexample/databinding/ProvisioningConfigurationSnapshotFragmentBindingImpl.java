/*
 * Concrete binding for the snapshot layout that shows five device fields and a snapshot text, each
 * read from a MutableLiveData on one of the two view models. Each LiveData owns a local field slot
 * from 0 to 5 and a dirty bit. Swapping a view model sets bit 0x40 or 0x80, a LiveData change
 * arrives through onFieldChange and sets its slot's bit, and invalidateAll sets 0x100.
 * executeBindings takes and clears the bits under the lock, re-reads and re-registers only the
 * LiveData whose mask matches, then writes the matching text views in a second pass.
 */
package com.felhr.serialportexample.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.felhr.serialportexample.R;

public class ProvisioningConfigurationSnapshotFragmentBindingImpl extends ProvisioningConfigurationSnapshotFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 13 hold views with an id but no expression; slots 0 to 6 hold the root and
        // the six bound value views.
        sViewsWithIds.put(R.id.snapshotLayout, 7);
        sViewsWithIds.put(R.id.serialNumberLabel, 8);
        sViewsWithIds.put(R.id.modelLabel, 9);
        sViewsWithIds.put(R.id.macLabel, 10);
        sViewsWithIds.put(R.id.versionLabel, 11);
        sViewsWithIds.put(R.id.dirLabel, 12);
        sViewsWithIds.put(R.id.snapshotScrollView, 13);
    }

    public ProvisioningConfigurationSnapshotFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root, six value views and seven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ProvisioningConfigurationSnapshotFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per observed LiveData, numbered as in onFieldChange; the arguments
        // follow the base constructor's alphabetical order, so the slot indices jump around, with
        // the refresh layout as root at 0 and the value views at 1 to 6.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ScrollView) bindings[13]
            , (com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tags that mapBindings used to locate the root and the six value views.
        this.dirTextView.setTag(null);
        this.macTextView.setTag(null);
        this.modelTextView.setTag(null);
        this.serialNumberTextView.setTag(null);
        this.snapshotSwipeRefresh.setTag(null);
        this.snapshotTextView.setTag(null);
        this.versionTextView.setTag(null);
        setRootTag(root);
        // Starts from the invalidate bit, so the first pass reads and registers every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so a full invalidate refreshes
                // all six text views.
                mDirtyFlags = 0x100L;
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
        // Ids 7 and 10 route to the typed setters; any other id returns false.
        boolean variableSet = true;
        // 7: deviceViewModel, 10: snapshotViewModel
        if (7 == variableId) {
            setDeviceViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel) variable);
        }
        else if (10 == variableId) {
            setSnapshotViewModel((com.torvitec.ovassistant.feature.provisioning.configuration.snapshot.ProvisioningConfigurationSnapshotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel DeviceViewModel) {
        this.mDeviceViewModel = DeviceViewModel;
        synchronized(this) {
            // 0x40 is in the masks of all five device blocks but not in the snapshot mask 0x182,
            // so swapping the device view model leaves the snapshot text alone.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSnapshotViewModel(@Nullable com.torvitec.ovassistant.feature.provisioning.configuration.snapshot.ProvisioningConfigurationSnapshotViewModel SnapshotViewModel) {
        this.mSnapshotViewModel = SnapshotViewModel;
        synchronized(this) {
            // 0x80 appears only in mask 0x182, so only the snapshot text is re-read and rebound.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration; returning true
        // asks the base class for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceViewModelMacAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSnapshotViewModelSnapshot((androidx.lifecycle.MutableLiveData<java.lang.StringBuilder>) object, fieldId);
            case 2 :
                return onChangeDeviceViewModelReleaseNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDeviceViewModelRunDir((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDeviceViewModelModel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDeviceViewModelSerialNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0: the observed value itself changed
    private boolean onChangeDeviceViewModelMacAddress(androidx.lifecycle.MutableLiveData<java.lang.String> DeviceViewModelMacAddress, int fieldId) {
        // Any other fieldId leaves the flags unchanged and reports that no rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x2, which only the snapshot mask 0x182 tests.
     */
    private boolean onChangeSnapshotViewModelSnapshot(androidx.lifecycle.MutableLiveData<java.lang.StringBuilder> SnapshotViewModelSnapshot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x4, which feeds versionTextView through mask 0x144.
     */
    private boolean onChangeDeviceViewModelReleaseNumber(androidx.lifecycle.MutableLiveData<java.lang.String> DeviceViewModelReleaseNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x8, which feeds dirTextView through mask 0x148.
     */
    private boolean onChangeDeviceViewModelRunDir(androidx.lifecycle.MutableLiveData<java.lang.String> DeviceViewModelRunDir, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x10, which feeds modelTextView through mask 0x150.
     */
    private boolean onChangeDeviceViewModelModel(androidx.lifecycle.MutableLiveData<java.lang.String> DeviceViewModelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Raises 0x20, which feeds serialNumberTextView through mask 0x160.
     */
    private boolean onChangeDeviceViewModelSerialNumber(androidx.lifecycle.MutableLiveData<java.lang.String> DeviceViewModelSerialNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags under the lock; bits a concurrent change sets after this
        // point survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> deviceViewModelMacAddress = null;
        // Both view model fields are read once into locals, so the read pass and the write pass
        // see the same instances.
        com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel deviceViewModel = mDeviceViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.StringBuilder> snapshotViewModelSnapshot = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> deviceViewModelReleaseNumber = null;
        java.lang.String deviceViewModelMacAddressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> deviceViewModelRunDir = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> deviceViewModelModel = null;
        java.lang.String deviceViewModelRunDirGetValue = null;
        java.lang.String deviceViewModelModelGetValue = null;
        java.lang.String stringDeviceViewModelReleaseNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> deviceViewModelSerialNumber = null;
        java.lang.String deviceViewModelSerialNumberGetValue = null;
        com.torvitec.ovassistant.feature.provisioning.configuration.snapshot.ProvisioningConfigurationSnapshotViewModel snapshotViewModel = mSnapshotViewModel;
        java.lang.StringBuilder snapshotViewModelSnapshotGetValue = null;

        // 0x141 is invalidate 0x100, device view model 0x40 and macAddress 0x1; for example a
        // model change sets only 0x10, which fails this test, so macAddress is neither re-read nor
        // re-registered.
        if ((dirtyFlags & 0x141L) != 0) {


                if (deviceViewModel != null) {
                    // read deviceViewModel.macAddress
                    deviceViewModelMacAddress = deviceViewModel.getMacAddress();
                }
                // Points slot 0 at the current macAddress LiveData, or unregisters it when the
                // view model is null, so later changes arrive through onFieldChange case 0.
                updateLiveDataRegistration(0, deviceViewModelMacAddress);


                // A null view model or LiveData leaves the value null, and that null is what
                // setText receives below.
                if (deviceViewModelMacAddress != null) {
                    // read deviceViewModel.macAddress.getValue()
                    deviceViewModelMacAddressGetValue = deviceViewModelMacAddress.getValue();
                }
        }
        // 0x148 is 0x100, 0x40 and the runDir bit 0x8.
        if ((dirtyFlags & 0x148L) != 0) {


                if (deviceViewModel != null) {
                    // read deviceViewModel.runDir
                    deviceViewModelRunDir = deviceViewModel.getRunDir();
                }
                updateLiveDataRegistration(3, deviceViewModelRunDir);


                if (deviceViewModelRunDir != null) {
                    // read deviceViewModel.runDir.getValue()
                    deviceViewModelRunDirGetValue = deviceViewModelRunDir.getValue();
                }
        }
        // 0x150 is 0x100, 0x40 and the model bit 0x10.
        if ((dirtyFlags & 0x150L) != 0) {


                if (deviceViewModel != null) {
                    // read deviceViewModel.model
                    deviceViewModelModel = deviceViewModel.getModel();
                }
                updateLiveDataRegistration(4, deviceViewModelModel);


                if (deviceViewModelModel != null) {
                    // read deviceViewModel.model.getValue()
                    deviceViewModelModelGetValue = deviceViewModelModel.getValue();
                }
        }
        // 0x144 is 0x100, 0x40 and the releaseNumber bit 0x4; this value is shown in
        // versionTextView.
        if ((dirtyFlags & 0x144L) != 0) {


                if (deviceViewModel != null) {
                    // read deviceViewModel.releaseNumber
                    deviceViewModelReleaseNumber = deviceViewModel.getReleaseNumber();
                }
                updateLiveDataRegistration(2, deviceViewModelReleaseNumber);


                if (deviceViewModelReleaseNumber != null) {
                    // read deviceViewModel.releaseNumber.getValue()
                    stringDeviceViewModelReleaseNumberGetValue = deviceViewModelReleaseNumber.getValue();
                }
        }
        // 0x160 is 0x100, 0x40 and the serialNumber bit 0x20.
        if ((dirtyFlags & 0x160L) != 0) {


                if (deviceViewModel != null) {
                    // read deviceViewModel.serialNumber
                    deviceViewModelSerialNumber = deviceViewModel.getSerialNumber();
                }
                updateLiveDataRegistration(5, deviceViewModelSerialNumber);


                if (deviceViewModelSerialNumber != null) {
                    // read deviceViewModel.serialNumber.getValue()
                    deviceViewModelSerialNumberGetValue = deviceViewModelSerialNumber.getValue();
                }
        }
        // 0x182 is invalidate 0x100, snapshot view model 0x80 and snapshot LiveData 0x2; no device
        // bit matches this mask.
        if ((dirtyFlags & 0x182L) != 0) {


                if (snapshotViewModel != null) {
                    // read snapshotViewModel.snapshot
                    snapshotViewModelSnapshot = snapshotViewModel.getSnapshot();
                }
                updateLiveDataRegistration(1, snapshotViewModelSnapshot);


                // The value is a StringBuilder and reaches setText as a CharSequence.
                if (snapshotViewModelSnapshot != null) {
                    // read snapshotViewModel.snapshot.getValue()
                    snapshotViewModelSnapshotGetValue = snapshotViewModelSnapshot.getValue();
                }
        }
        // View writes come after all reads and reuse the same masks, so each text view changes
        // only when its own value was re-read in this pass.
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dirTextView, deviceViewModelRunDirGetValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macTextView, deviceViewModelMacAddressGetValue);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelTextView, deviceViewModelModelGetValue);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialNumberTextView, deviceViewModelSerialNumberGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.snapshotTextView, snapshotViewModelSnapshotGetValue);
        }
        // releaseNumber is written to versionTextView.
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionTextView, stringDeviceViewModelReleaseNumberGetValue);
        }
    }
    /**
     * invalidateAll in the constructor overwrites this with 0x100, so the all-ones start value
     * never reaches executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceViewModel.macAddress
        flag 1 (0x2L): snapshotViewModel.snapshot
        flag 2 (0x4L): deviceViewModel.releaseNumber
        flag 3 (0x8L): deviceViewModel.runDir
        flag 4 (0x10L): deviceViewModel.model
        flag 5 (0x20L): deviceViewModel.serialNumber
        flag 6 (0x40L): deviceViewModel
        flag 7 (0x80L): snapshotViewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
