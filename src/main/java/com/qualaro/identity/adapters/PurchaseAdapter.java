package com.qualaro.identity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.identity.R;
import com.qualaro.identity.models.LogsData;
import com.qualaro.identity.models.PurchaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows PurchaseData rows. purchaseList holds every row, and purchaseListFiltered holds the rows on
 * screen and the item count.
 */
public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<PurchaseData> purchaseList;
    private List<PurchaseData> purchaseListFiltered;
    private PurchaseAdapterListener listener;

    public PurchaseAdapter(Context context, List<PurchaseData> purchaseList, PurchaseAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.purchaseList = purchaseList;
        this.purchaseListFiltered = purchaseList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, type, units;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            units = view.findViewById(R.id.units);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purchase_data, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PurchaseData data = purchaseListFiltered.get(position);

        holder.title.setText(data.getTitle());
        holder.type.setText(data.getType());
        holder.units.setText(data.getUnits());
    }

    @Override
    public int getItemCount() {
        return purchaseListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise a row matches when the query,
                // ignoring case, occurs in its title or type.
                String charString = charSequence.toString();
                List<PurchaseData> found;
                if (charString.isEmpty()) {
                    found = purchaseList;
                } else {
                    List<PurchaseData> filteredList = new ArrayList<>();
                    for (PurchaseData row : purchaseList) {

                        // match on title or type
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getType().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    found = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                purchaseListFiltered = (ArrayList<PurchaseData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface PurchaseAdapterListener {
        void onLogSelected(LogsData logsData);
    }

}
