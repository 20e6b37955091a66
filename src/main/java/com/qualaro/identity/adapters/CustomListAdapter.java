/*
 * Shows a list of ListData rows in a RecyclerView, filters them by a text query on artist and
 * title, and opens a screen chosen by each row's option string when the row is tapped. The adapter
 * keeps two lists: the full list given at construction and the filtered list that binding and
 * counting read. Both start as the same list object, and the filter's publish step replaces only
 * the filtered one. onBindViewHolder fills a row, loads its cover image through Picasso and
 * attaches the click handler. getFilter builds a new filtered list from the full list for each
 * query.
 */
package com.qualaro.identity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.ArtistActivity;
import com.qualaro.identity.ListActivity;
import com.qualaro.identity.MainActivity;
import com.qualaro.identity.MusicActivity;
import com.qualaro.identity.R;
import com.qualaro.identity.models.ListData;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<ListData> contactList;
    /**
     * getItemCount and onBindViewHolder read this list, so adapter positions index it and not
     * contactList; publishResults replaces it after each filter run.
     */
    private List<ListData> contactListFiltered;
    /**
     * Called only in the last branch of the row click handler, for options that match none of the
     * named cases.
     */
    private ContactsAdapterListener listener;

    public CustomListAdapter(Context context, List<ListData> contactList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    /**
     * Caches the child views of one list_data row so that binding does not look them up again for
     * each row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView music, album, artist, listens, producer;
        private ImageView albumCover, songsImage;
        private RelativeLayout mainLayer;

        public MyViewHolder(View view) {
            super(view);
            mainLayer = view.findViewById(R.id.main_layer);
            music = view.findViewById(R.id.music);
            album = view.findViewById(R.id.album);
            albumCover = view.findViewById(R.id.album_cover);
            artist = view.findViewById(R.id.artist);
            listens = view.findViewById(R.id.listens);
            producer = view.findViewById(R.id.producer);
            songsImage = view.findViewById(R.id.songs_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_data, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Reads from the filtered list, because position is an index into the count that
        // getItemCount reports.
        final ListData data = contactListFiltered.get(position);
        // Holds the artist name; the setText calls below read the getters directly.
        String title = data.getArtist();

        holder.artist.setText(data.getArtist());
        holder.music.setText(data.getTitle());

        // The option picks the image folder: "list" rows load an artist image and every other
        // option loads an album image. For example, option "List" with image "a.jpg" uses the
        // artists folder, since the test ignores case.
        String path;
        if(data.getOption().equalsIgnoreCase("list")){
            path = "https://www.music-host.example/images/artists/" + data.getImage();
        }else{
            path = "https://www.music-host.example/images/albums/" + data.getImage();
        }
        // Picasso loads the image asynchronously into the cover view; both callbacks are empty, so
        // neither success nor failure triggers any further step here.
        Picasso.get().load(path).into(holder.albumCover, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(Exception e) {
            }
        });

        // Only rows whose option is "downloads" get the system download-done icon.
        if(data.getOption().equalsIgnoreCase("downloads"))
            holder.songsImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.stat_sys_download_done));

        // The handler captures this row's data, and each branch picks the target activity and its
        // extras by the option, compared without case. The layer is disabled before the branch
        // runs and enabled again after it.
        holder.mainLayer.setOnClickListener(v -> {
            holder.mainLayer.setEnabled(false);
            if(data.getOption().equalsIgnoreCase("album")){
                // For albums, a title of "[Single]" opens the full song list with type "All songs"
                // instead of that album's tracks.
                if(data.getTitle().equalsIgnoreCase("[Single]")) {
                    Intent intent = new Intent(context, ListActivity.class);
                    intent.putExtra("type", "All songs");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MusicActivity.class);
                    intent.putExtra("album", data.getTitle());
                    intent.putExtra("image", data.getImage());
                    intent.putExtra("artist", data.getArtist());
                    intent.putExtra("type", data.getOption());
                    context.startActivity(intent);
                }
            }else if(data.getOption().equalsIgnoreCase("list")){
                Intent intent = new Intent(context, ArtistActivity.class);
                intent.putExtra("album", data.getTitle());
                intent.putExtra("image", data.getImage());
                intent.putExtra("artist", data.getArtist());
                context.startActivity(intent);
            }else if(data.getOption().equalsIgnoreCase("recent")){
                // The "recent", "downloads" and "music" branches all open MainActivity with the
                // same artist and musicId extras as the last branch, but without calling the
                // listener.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("musicId", data.getId());
                context.startActivity(intent);
            }else if(data.getOption().equalsIgnoreCase("downloads")){
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("musicId", data.getId());
                context.startActivity(intent);
            }else if(data.getOption().equalsIgnoreCase("genre")){
                // Genre rows reuse MusicActivity, but pass the fixed type "genre" instead of the
                // row's option.
                Intent intent = new Intent(context, MusicActivity.class);
                intent.putExtra("album", data.getTitle());
                intent.putExtra("image", data.getImage());
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("type", "genre");
                context.startActivity(intent);
            }else if(data.getOption().equalsIgnoreCase("music")){
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("musicId", data.getId());
                context.startActivity(intent);
            }else{
                // Only this branch notifies the listener, and it does so before starting
                // MainActivity; it reads the row from the filtered list at the bound position.
                listener.onContactSelected(contactListFiltered.get(position));
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("musicId", data.getId());
                context.startActivity(intent);
            }
            holder.mainLayer.setEnabled(true);
        });
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a background thread and publishResults on the main
        // thread, so only publishResults touches adapter state.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ListData> found;
                // An empty query restores the full list object itself, not a copy of it.
                if (charString.isEmpty()) {
                    found = contactList;
                } else {
                    List<ListData> filteredList = new ArrayList<>();
                    // The test is a case-insensitive substring match. For example, the query "ro"
                    // keeps a row whose artist is "Rosa" or whose title is "Hero". A row that
                    // matches on both fields is still added only once.
                    for (ListData row : contactList) {

                        // match on artist or title
                        if (row.getArtist().toLowerCase().contains(charString.toLowerCase()) || row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps in the new list and redraws every row, because the change is not reported
                // item by item.
                contactListFiltered = (ArrayList<ListData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the host screen to be told which row was selected.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(ListData contact);
    }

}
