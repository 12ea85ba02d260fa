/*
 * Lists labeled switch rows for security settings, each backed by SecurityFeaturesViewModel.
 * Binding reads the view model's LiveData values directly. Its loading flag disables every switch,
 * position 0 mirrors and toggles SSH, and position 1 mirrors and toggles the security features
 * setting. Labels are copied into the adapter's own list, and each change redraws all rows.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.ovassistant.feature.provisioning.configuration.SecurityFeaturesViewModel;
import com.felhr.serialportexample.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwitchMenuAdapter extends RecyclerView.Adapter<SwitchMenuAdapter.ViewHolder>{

    /**
     * Owned by the adapter; the constructor and updateData copy entries into it instead of keeping
     * the caller's array or list.
     */
    private List<String> data = new ArrayList<>();
    private SecurityFeaturesViewModel securityFeaturesViewModel;

    public SwitchMenuAdapter(String[] data, SecurityFeaturesViewModel securityFeaturesViewModel) {
        this.data.addAll(Arrays.asList(data));
        this.securityFeaturesViewModel = securityFeaturesViewModel;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_menu, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only an empty list is guarded; position must still be a valid index, or List.remove throws.
     */
    public void removeItem(int position) {
        if(!data.isEmpty()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void updateData(List<String> newData) {
        this.data.clear();
        this.data.addAll(newData);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv.setText(data.get(position));
        // The loading LiveData must already hold a value, since it is negated directly.
        holder.switchBtn.setEnabled(!securityFeaturesViewModel.getIsLoading().getValue());
        // A row's meaning comes from its position alone, so labels must be ordered with SSH first
        // and security features second; other positions get no checked state or click handler
        // here.
        switch (position) {
            case 0:
                holder.switchBtn.setChecked(securityFeaturesViewModel.getIsCheckedSsh().getValue());
                // The click only asks the view model to change; the checked state drawn comes from
                // its LiveData on the next bind.
                holder.switchBtn.setOnClickListener(v -> {
                    securityFeaturesViewModel.changeSSH();
                });
                break;
            case 1:
                holder.switchBtn.setChecked(securityFeaturesViewModel.getIsCheckedSecurityFeatures().getValue());
                holder.switchBtn.setOnClickListener(v -> {
                    securityFeaturesViewModel.changeSecurityFeatures();
                });
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        SwitchCompat switchBtn;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_itemSwitchMenu);
            switchBtn = itemView.findViewById(R.id.switch_itemSwitchMenu);
        }
    }
}
