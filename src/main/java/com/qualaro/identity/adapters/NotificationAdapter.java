/*
 * Shows notifications in a RecyclerView and lets a row be opened, marked read, or deleted through
 * POST requests to the server. onBindViewHolder loads the thumbnail, sets the message and date,
 * and wires three handlers. A long press reveals the delete icon. A tap routes to LogsActivity or
 * ListActivity by type and status and marks unread items as read. The delete icon asks the server
 * to delete the item and removes it from the local list straight away. The handlers share the
 * instance fields type and context, so goToHistory and goToList rely on type being set just before
 * they run.
 */
package com.qualaro.identity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.ListActivity;
import com.qualaro.identity.LogsActivity;
import com.qualaro.identity.R;
import com.qualaro.identity.models.NotificationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * These values are written during binding or clicking and shared by all rows. type holds the
     * extra that goToHistory and goToList send; messageId, imageUrl and bodyMessage keep whatever
     * the last bind wrote.
     */
    private String type, imageUrl, bodyMessage, messageId;
    private List<NotificationData> inbox_data;
    private Context context;

    public NotificationAdapter(List<NotificationData> inbox_data, Context context) {
        this.inbox_data = inbox_data;
        this.context = context;
    }

    /**
     * Both endpoints take the notification id as the POST form field "id".
     */
    private final static String READ_STATUS = "https://www.music-host.example/app/notification_read.php";
    private final static String DELETE_NOTIFICATION = "https://www.music-host.example/app/notification_delete.php";
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView message, date;
        private RelativeLayout mainLayer;
        private ImageView thumbImage, songsImage, delete;

        public ViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
            date = view.findViewById(R.id.date);
            mainLayer = view.findViewById(R.id.main_layer);
            thumbImage = view.findViewById(R.id.thumb_image);
            songsImage = view.findViewById(R.id.songs_image);
            delete = view.findViewById(R.id.delete);
        }
    }

    /**
     * The caller does the filtering; this only replaces the shown list and redraws every row.
     */
    public void filterList(ArrayList<NotificationData> filterList) {
        // replace the shown data with the filtered list
        inbox_data = filterList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menu_list = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_data, parent, false);
        // Replaces the constructor's context with the parent's; later intents and request queues
        // use it.
        context = parent.getContext();
        return new ViewHolder(menu_list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Marking the holder non-recyclable keeps each bound row on its own view instead of
        // reusing it for another notification.
        holder.setIsRecyclable(false);

        final NotificationData data = inbox_data.get(position);

        messageId = data.getId();
        imageUrl = "https://www.music-host.example/images/albums/" + data.getThumb();
        holder.thumbImage.invalidate();
        // The memory cache is neither read nor written, so each bind loads the thumbnail again
        // from disk or network; the identity mipmap shows until the load finishes.
        Picasso.get().load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.mipmap.identity).into(holder.thumbImage);

        bodyMessage = data.getMessage();
        // Each tilde becomes an apostrophe, so "It~s out" becomes "It's out". This cleaned text is
        // set further down and replaces the raw message set below.
        if(bodyMessage.contains("~"))
            bodyMessage = bodyMessage.replace("~", "'");

        // Plain notifications about a song hide the songs icon.
        if (data.getType().equalsIgnoreCase("Notification") && data.getThumb_type().equalsIgnoreCase("song")){
            holder.songsImage.setVisibility(View.GONE);
        }
        holder.message.setText(data.getMessage());
        // delete notification
        holder.mainLayer.setOnLongClickListener(v -> {
            // on long press show delete icon
            holder.delete.setVisibility(View.VISIBLE);
            return true ;
        });

        // A tap hides the delete icon again. A purchase with status "paid" or "pending" opens the
        // history with that type, and a Notification with status "new_music" opens the list with
        // "Latest uploads". Any other pair does not navigate.
        holder.mainLayer.setOnClickListener(v -> {
            holder.delete.setVisibility(View.GONE);
            // view history
            if (data.getType().equalsIgnoreCase("purchase") && data.getStatus().equalsIgnoreCase("paid")) {
                type = "paid";
                goToHistory();
            }else if (data.getType().equalsIgnoreCase("purchase") && data.getStatus().equalsIgnoreCase("pending")){
                type = "pending";
                goToHistory();
            }else if(data.getType().equalsIgnoreCase("Notification") && data.getStatus().equalsIgnoreCase("new_music")){
                type = "Latest uploads";
                goToList();
            }
            // update notification status to read status
            if (data.getStatus().equalsIgnoreCase("Unread")){
                // This runs after routing and independently of it. data's status is not changed
                // locally, so each tap on an unread row sends the request again.
                updateNotificationStatus(data.getId());
            }
        });

        holder.delete.setOnClickListener(v -> {
            // The server request is queued first and the row is removed locally without waiting
            // for the reply; on success the reply handler also hides the layout and redraws all
            // rows.
            notificationDelete(data.getId(), holder.mainLayer);
            // delete item from list and send it to the adapter
            inbox_data.remove(holder.getAdapterPosition());
            // notify the adapter when data has changed

            notifyItemRemoved(holder.getAdapterPosition());
        });
        holder.message.setText(bodyMessage);
        holder.date.setText(data.getDate());
    }

    @Override
    public long getItemId(int position) {
        // Parses the string id; a non-numeric id throws NumberFormatException.
        return Long.parseLong(inbox_data.get(position).getId());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown until a list is set.
        return inbox_data == null ? 0 : inbox_data.size();
    }

    // update the notification status to an read status
    private void updateNotificationStatus(String id) {
        // The response handler only checks whether the body contains "successfully" and discards
        // the result; the error handler is empty, so a failed request changes nothing on screen.
        StringRequest request = new StringRequest(Request.Method.POST,READ_STATUS , response -> response.contains("successfully"), error -> {
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        RequestQueue requestQueue = Requests.queue(context);
        requestQueue.add(request);
    }

    // delete the notification in case the user want to
    private void notificationDelete(String id, RelativeLayout mainLayer) {
        // Success means the body contains "success"; in that case the row's layout is hidden and
        // every row is redrawn. Errors do nothing.
        StringRequest request = new StringRequest(Request.Method.POST,DELETE_NOTIFICATION , response -> {
            if (response.contains("success")) {
                mainLayer.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        RequestQueue requestQueue = Requests.queue(context);
        requestQueue.add(request);
    }

    /**
     * Opens the purchase history with the type that the click handler just set, "paid" or
     * "pending".
     */
    private void goToHistory() {
        Intent intent = new Intent(context, LogsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the song list; the only caller sets type to "Latest uploads" first.
     */
    private void goToList() {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type.
        return position;
    }

}
