/*
 * Lists log entries that carry payment details in a RecyclerView and filters them by a text query.
 * The adapter keeps the full list and a filtered list that starts as the same object. Binding and
 * counting read the filtered list, and the filter's publish step swaps it out. Rows are display
 * only: the bind step sets eleven text fields and attaches no click handler.
 */
package com.qualaro.identity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.identity.R;
import com.qualaro.identity.models.LogsData;

import java.util.ArrayList;
import java.util.List;

public class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<LogsData> logsList;
    private List<LogsData> logsListFiltered;
    private LogsAdapterListener listener;

    public LogsAdapter(Context context, List<LogsData> logsList, LogsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.logsList = logsList;
        this.logsListFiltered = logsList;
    }

    /**
     * Holds the text views of one logs_data row, one for each LogsData field shown.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, artist, type, paymentmethod, amount, currency, paymentcode,
                status, time, accountemail, mobile;

        private LinearLayout mainLayer;

        public MyViewHolder(View view) {
            super(view);
            mainLayer = view.findViewById(R.id.main_layer);
            title = view.findViewById(R.id.title);
            artist = view.findViewById(R.id.artist);
            type = view.findViewById(R.id.type);
            paymentmethod = view.findViewById(R.id.paymentmethod);
            amount = view.findViewById(R.id.amount);
            currency = view.findViewById(R.id.currency);
            paymentcode = view.findViewById(R.id.paymentcode);
            status = view.findViewById(R.id.status);
            time = view.findViewById(R.id.time);
            accountemail = view.findViewById(R.id.accountemail);
            mobile = view.findViewById(R.id.mobile);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.logs_data, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Position indexes the filtered list, to match the count that getItemCount returns.
        final LogsData data = logsListFiltered.get(position);

        holder.title.setText(data.getTitle());
        holder.artist.setText(data.getArtist());
        holder.type.setText(data.getType());
        holder.paymentmethod.setText(data.getPaymentmethod());
        holder.amount.setText(data.getAmount());
        holder.currency.setText(data.getCurrency());
        holder.paymentcode.setText(data.getPaymentcode());
        holder.status.setText(data.getStatus());
        holder.time.setText(data.getTime());
        holder.accountemail.setText(data.getAccountemail());
        holder.mobile.setText(data.getMobile());

    }

    @Override
    public int getItemCount() {
        return logsListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a background thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<LogsData> found;
                if (charString.isEmpty()) {
                    // An empty query brings back the full list object itself.
                    found = logsList;
                } else {
                    List<LogsData> filteredList = new ArrayList<>();
                    // A row is kept if the lowercased query appears in any of the four listed
                    // fields. For example, "card" keeps a row whose payment method is "Credit
                    // Card". Amount, status, time, email and mobile are not searched, and each row
                    // is added at most once.
                    for (LogsData row : logsList) {

                        // match on artist, title, payment method or type
                        if (row.getArtist().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getTitle().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getPaymentmethod().toLowerCase().contains(charString.toLowerCase()) ||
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
                // Replaces the filtered list and redraws all rows.
                logsListFiltered = (ArrayList<LogsData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by a host screen to receive a chosen log entry.
     */
    public interface LogsAdapterListener {
        void onLogSelected(LogsData logsData);
    }

}
