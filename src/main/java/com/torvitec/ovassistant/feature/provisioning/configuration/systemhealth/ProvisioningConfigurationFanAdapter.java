package com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;

import java.util.List;

/**
 * This adapter binds the fan data into the recycler view
 */
public class ProvisioningConfigurationFanAdapter extends RecyclerView.Adapter<ProvisioningConfigurationFanAdapter.ViewHolder> {

    /**
     * Row 0 is the header; each row holds chassis, fan and function at indexes 0, 1 and 2.
     */
    private List<List<String>> data;

    ProvisioningConfigurationFanAdapter(List<List<String>> data) {
        this.data = data;
    }

    /**
     * Updates the data that is processed and displayed in the recycler view
     * @param data the fan rows, the first one being the header
     */
    void updateData(List<List<String>> data) {
        this.data = data;
        // The whole list is redrawn on every update.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the layout
        View view = inflater.inflate(R.layout.item_fan, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<String> rowItems = data.get(position);
        // A null or empty row leaves the recycled holder showing its previous text. Any other row
        // needs at least three entries, or get() throws.
        if(rowItems == null || rowItems.isEmpty()) return;
        holder.tvChassis.setText(rowItems.get(0));
        holder.tvFan.setText(rowItems.get(1));

        if(position == 0) {
            // Header row is shown as is
            holder.tvFunction.setText(rowItems.get(2));
        }else {
            String status;
            // For example "Running" or "YES" is shown unchanged, while a value such as "FAILED" is
            // shown as "NO".
            if(rowItems.get(2).contains("YES") || rowItems.get(2).contains("Running")) {
                status = rowItems.get(2);
            }else {
                status = "NO";
            }
            // Data rows show "NO" unless the fan is working
            holder.tvFunction.setText(status);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvChassis;
        TextView tvFan;
        TextView tvFunction;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChassis = itemView.findViewById(R.id.tv_chassis);
            tvFan = itemView.findViewById(R.id.tv_fan);
            tvFunction = itemView.findViewById(R.id.tv_function);
        }
    }
}
