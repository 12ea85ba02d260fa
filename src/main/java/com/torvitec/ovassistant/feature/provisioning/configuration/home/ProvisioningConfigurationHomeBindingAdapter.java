package com.torvitec.ovassistant.feature.provisioning.configuration.home;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.BindingAdapter;

import com.torvitec.ovassistant.data.ProvisioningConfigurationSpinnerDataObject;

import java.util.List;

/**
 * Declares a data-binding adapter for the "entries" attribute, which takes a list of spinner data
 * objects.
 */
public class ProvisioningConfigurationHomeBindingAdapter {

    ArrayAdapter<ProvisioningConfigurationSpinnerDataObject> adapter;

    @BindingAdapter("entries")
    public void setEntries(View view, List<ProvisioningConfigurationSpinnerDataObject> entries) {
    }
}
