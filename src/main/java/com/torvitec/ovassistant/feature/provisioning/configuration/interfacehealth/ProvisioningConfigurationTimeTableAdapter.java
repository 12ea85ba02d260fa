/*
 * Shows each ProvisioningConfigurationTimeTableObject as one RecyclerView row, with its key as the
 * title and its first four values in the current, 1 min, 1 hr and 1 day columns. Every row except
 * the first has each value stripped to digits and compared with the row's threshold. A value at or
 * below the threshold is shown black, and a value above it is shown red. updateData swaps the
 * whole list and redraws every row.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;

import java.util.ArrayList;
import java.util.List;

public class ProvisioningConfigurationTimeTableAdapter extends RecyclerView.Adapter<ProvisioningConfigurationTimeTableAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<ProvisioningConfigurationTimeTableObject> data;
    /**
     * Regex matching any single character outside 0-9, used to strip units and separators before
     * the numeric comparison.
     */
    private String nonDigitPattern = "[^0-9]";

    public ProvisioningConfigurationTimeTableAdapter(List<ProvisioningConfigurationTimeTableObject> data) {
        this.data = data;
    }

    public void updateData(List<ProvisioningConfigurationTimeTableObject> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_table, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = data.get(position).getKey();
        // The values object must be a List of String; the cast is unchecked, so any other type
        // fails here at bind time.
        List<String> values = (List<String>) data.get(position).getValues();

        holder.tvTitle.setText(title);

        // A non-empty list is read at indexes 0 to 3, so it needs at least four entries; an empty
        // list blanks all four value columns.
        if(values.size() != 0) {
            holder.tvCurrent.setText(values.get(0));
            holder.tv1Min.setText(values.get(1));
            holder.tv1Hr.setText(values.get(2));
            holder.tv1Day.setText(values.get(3));

            // The first row is never recolored; only later rows are compared with the threshold.
            if (position != 0) {
                //remove unwanted character in from - 1 min - 1 hr - 1 day
                // A copy is stripped, so the item keeps its text for the next bind.
                values = new ArrayList<>(values);
                // Only digits survive, so "85 %" becomes "85" but "1.5" becomes "15"; each
                // stripped value must still hold digits for Integer.parseInt.
                for(int i = 0; i < values.size(); i++) {
                    values.set(i, values.get(i).replaceAll(nonDigitPattern, ""));
                }
                // With threshold 80, "85" gives 80 >= 85 false and red text, while "80" gives
                // black, so a value equal to the threshold counts as within the limit.
                holder.tvCurrent.setTextColor(data.get(position).getLimitThresHold() >= Integer.parseInt(values.get(0)) ? Color.BLACK : Color.RED);
                holder.tv1Min.setTextColor(data.get(position).getLimitThresHold() >= Integer.parseInt(values.get(1)) ? Color.BLACK : Color.RED);
                holder.tv1Hr.setTextColor(data.get(position).getLimitThresHold() >= Integer.parseInt(values.get(2)) ? Color.BLACK : Color.RED);
                holder.tv1Day.setTextColor(data.get(position).getLimitThresHold() >= Integer.parseInt(values.get(3)) ? Color.BLACK : Color.RED);
            }
        } else {
            holder.tvCurrent.setText("");
            holder.tv1Min.setText("");
            holder.tv1Hr.setText("");
            holder.tv1Day.setText("");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvCurrent, tv1Min, tv1Hr, tv1Day;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle_itemTimeTable);
            tvCurrent = itemView.findViewById(R.id.tvCurrent_itemTimeTable);
            tv1Min = itemView.findViewById(R.id.tvMin_itemTimeTable);
            tv1Hr = itemView.findViewById(R.id.tvHour_itemTimeTable);
            tv1Day = itemView.findViewById(R.id.tvDay_itemTimeTable);
        }
    }
}
