/*
 * Renders TDR results as a horizontal row of cells, one per title: cell 0 shows an overall pass or
 * fail image, and each later cell n shows data entry n-1 as text. updateData swaps in new data,
 * which means blanking alternate entries to "N/A" on OS6350 devices for non-1000M ports,
 * recomputing the pass status from the odd entries and redrawing everything. The item count
 * follows titles alone, so a non-empty data list needs at least titles.size()-1 entries.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.tdr;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;

import java.util.List;

public class ProvisioningConfigurationTdrTableAdapter extends RecyclerView.Adapter {

    private List<String> titles;
    private List<String> datas;
    /**
     * True only when every checked data entry contains "OK"; it drives the image in cell 0.
     */
    private boolean status;
    private boolean is6350;

    private final int TDR_IMAGE_TYPE = 0;
    private final int TDR_STATUS_TYPE = 1;

    ProvisioningConfigurationTdrTableAdapter(List<String> titles, List<String> datas, boolean model6350) {
        this.titles = titles;
        this.datas = datas;
        this.is6350 = model6350;
        this.status = false;
    }

    void updateData(List<String> datas, boolean is1000MPort) {
        // Entries are replaced with "N/A" only on an OS6350 when the port is not 1000M.
        if (!is6350 || is1000MPort)
            this.datas = datas;
        else
            this.datas = changeNA(datas);
        // The parameter and this.datas are the same list here, because changeNA edits in place.
        status = checkStatus(datas, is1000MPort);
        notifyDataSetChanged();
    }

    /**
     * Overwrites indices 2, 4, 6 and so on of the given list in place and returns that same list,
     * so the list must support set. With 8 entries, indices 2, 4 and 6, shown in cells 3, 5 and 7,
     * become "N/A".
     */
    private List<String> changeNA (List<String> datas) {
        for (int i = 2; i < datas.size(); i += 2) {
            datas.set(i, "N/A");
        }
        return datas;
    }

    /**
     * Checks odd indices for "OK", ignoring case, and skips the last four entries for non-1000M
     * ports. With 10 entries that means indices 1, 3 and 5, against 1 through 9 for a 1000M port.
     * An empty list, or one too short for the loop to run, returns true.
     */
    private boolean checkStatus(List<String> datas, boolean is1000MPort) {
        for (int i =1; i < (is1000MPort ? datas.size() : datas.size() - 4); i += 2) {
            if (!datas.get(i).toUpperCase().contains("OK"))
                return false;
        }
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TDR_IMAGE_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tdr_status_image, parent, false);
            return new TdrImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tdr_status_text, parent, false);
            return new TdrStatusViewHolder(view);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case TDR_IMAGE_TYPE:
                TdrImageViewHolder imageViewHolder = (TdrImageViewHolder) viewHolder;
                imageViewHolder.tvTitle.setText(titles.get(position));
                // Empty data clears the image instead of showing a pass or fail result.
                if (datas.size() != 0) {
                    imageViewHolder.ivTdr.setImageDrawable(status ? viewHolder.itemView.getContext().getDrawable(R.drawable.ic_tdr_status_enable) :
                            viewHolder.itemView.getContext().getDrawable(R.drawable.ic_tdr_status_disable));
                } else
                    imageViewHolder.ivTdr.setImageDrawable(null);
                break;
            case TDR_STATUS_TYPE:
                TdrStatusViewHolder statusViewHolder = (TdrStatusViewHolder) viewHolder;
                statusViewHolder.tvTitle.setText(titles.get(position));
                // The offset of one is needed because cell 0 holds the image, not a data entry.
                statusViewHolder.tvStatus.setText(datas.size() != 0 ? datas.get(position - 1) : "");
        }
    }

    @Override
    public int getItemCount() {
        // Null titles give an empty table whatever the data holds.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TDR_IMAGE_TYPE : TDR_STATUS_TYPE;
    }

    class TdrImageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivTdr;

        TdrImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivTdr = itemView.findViewById(R.id.iv_statusValue);
        }
    }

    class TdrStatusViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvStatus;

        TdrStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_statusValue);
        }
    }
}
