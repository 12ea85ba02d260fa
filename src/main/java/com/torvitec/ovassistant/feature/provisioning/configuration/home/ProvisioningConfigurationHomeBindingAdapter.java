/*
 * Binds the "entries" attribute to a spinner, filling it with spinner data objects through one
 * ArrayAdapter held in a field. Each call reuses that adapter while the view still holds it,
 * otherwise creates a new one and installs it, then replaces its contents with the given list.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.BindingAdapter;

import com.torvitec.ovassistant.data.ProvisioningConfigurationSpinnerDataObject;

import java.util.List;

public class ProvisioningConfigurationHomeBindingAdapter {

    ArrayAdapter<ProvisioningConfigurationSpinnerDataObject> adapter;

    @BindingAdapter("entries")
    public void setEntries(View view, List<ProvisioningConfigurationSpinnerDataObject> entries) {
        // The cast is unchecked, so binding this attribute on a view that is not an AdapterView
        // throws ClassCastException.
        AdapterView<ArrayAdapter<ProvisioningConfigurationSpinnerDataObject>> spinner =
                (AdapterView<ArrayAdapter<ProvisioningConfigurationSpinnerDataObject>>) view;
        // One adapter is kept and refilled, so the spinner keeps its adapter across reloads.
        if (adapter == null || spinner.getAdapter() != adapter) {
            adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        // A null list leaves the spinner empty rather than keeping the previous entries.
        adapter.clear();
        if (entries != null) {
            adapter.addAll(entries);
        }
    }
}
