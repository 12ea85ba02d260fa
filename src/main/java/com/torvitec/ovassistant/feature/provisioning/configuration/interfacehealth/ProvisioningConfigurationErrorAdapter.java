/*
 * Shows error counters as text rows in a RecyclerView. Each inner list gives a name at index 0 and
 * a value at index 1, and both are drawn on one line of the item_error_detail layout. The adapter
 * keeps the list it is given by reference. updateData swaps in a new list and redraws every row.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;

import java.util.List;

public class ProvisioningConfigurationErrorAdapter extends RecyclerView.Adapter<ProvisioningConfigurationErrorAdapter.ViewHolder> {
  private List<List<String>> datas;

  public ProvisioningConfigurationErrorAdapter(List<List<String>> datas) {
    this.datas = datas;
  }

  public void updateData(List<List<String>> errors) {
    this.datas = errors;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_error_detail, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

    // Each row needs at least two entries, or get(1) throws. Both parts are trimmed, so a pair
    // such as ["Alignments ", " 3"] shows as "Alignments = 3".
    viewHolder.tv.setText(datas.get(position).get(0).trim() + " = " +
        datas.get(position).get(1).trim());

  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be built before any data arrives.
    return datas != null ? datas.size() : 0;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    TextView tv;

    ViewHolder(@NonNull View itemView) {
      super(itemView);
      tv = itemView.findViewById(R.id.tv_error_detail);
    }
  }
}
