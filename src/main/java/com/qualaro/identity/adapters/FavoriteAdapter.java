/*
 * Binds FavoriteData rows for favourite tracks, favourite albums and recently played items into a
 * RecyclerView, hiding the field groups that a row does not use. Which groups stay visible depends
 * on the producer value "recentMusic" and the path value "favAlbums". A tap tints the row's text
 * golden. It then either opens MusicActivity for an album, or sends the track's fields as a local
 * broadcast with the action "custom-message" to whatever is registered for that action. The
 * context is taken from the parent in onCreateViewHolder, so it is set before any bind or click
 * uses it.
 */
package com.qualaro.identity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.MusicActivity;
import com.qualaro.identity.R;
import com.qualaro.identity.models.FavoriteData;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private List<FavoriteData> favorite_data;
    /**
     * Not passed to the constructor; onCreateViewHolder sets it from the parent view.
     */
    private Context context;
    public FavoriteAdapter(List<FavoriteData> favorite_data){
        this.favorite_data = favorite_data;
    }

    /**
     * Holds the views of one favorite_data row, including the wrapper layouts that are hidden to
     * remove a whole field group at once.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView album, artist, listens, likes, producer, genre;
        private LinearLayout main, listensWrap, likesWrap, producerWrap, genreWrap;

        private TextView music;
        private ImageView albumCover;

        public ViewHolder(View view){
            super(view);

            music = view.findViewById(R.id.music);
            album = view.findViewById(R.id.album);
            albumCover = view.findViewById(R.id.album_cover);
            artist = view.findViewById(R.id.artist);
            listens = view.findViewById(R.id.listens);
            likes = view.findViewById(R.id.likes);
            main = view.findViewById(R.id.main);
            listensWrap = view.findViewById(R.id.listens_wrap);
            likesWrap = view.findViewById(R.id.likes_wrap);
            producerWrap = view.findViewById(R.id.producer_wrap);
            genreWrap = view.findViewById(R.id.genre_wrap);
            producer = view.findViewById(R.id.producer);
            genre = view.findViewById(R.id.genre);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menu_list = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_data, parent, false);
        context = parent.getContext();
        return new ViewHolder(menu_list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FavoriteData data = favorite_data.get(position);

        holder.music.setText(data.getTitle());
        // A null title is still set, as empty text, and the title view is also hidden.
        if(data.getTitle() == null)
            holder.music.setVisibility(View.GONE);

        holder.album.setText(data.getAlbum());

        if(data.getArtist() == null)
            holder.artist.setVisibility(View.GONE);

        holder.artist.setText(data.getArtist());
        holder.listens.setText(String.valueOf(data.getListens()));
        // recent
        if("recentMusic".equalsIgnoreCase(data.getProducer())) {
            holder.likes.setVisibility(View.GONE);
            holder.likesWrap.setVisibility(View.GONE);
            holder.listens.setVisibility(View.GONE);
            holder.listensWrap.setVisibility(View.GONE);
            holder.producerWrap.setVisibility(View.GONE);
        // favorite album
        }else if(data.getPath().equalsIgnoreCase("favAlbums")){
            holder.likes.setVisibility(View.GONE);
            holder.likesWrap.setVisibility(View.GONE);
            holder.listens.setVisibility(View.GONE);
            holder.listensWrap.setVisibility(View.GONE);
            holder.producerWrap.setVisibility(View.GONE);
            holder.genreWrap.setVisibility(View.GONE);
        }
        holder.likes.setText(String.valueOf(data.getLikes()));
        // The producer group is also hidden for any row whose producer is null or empty, whichever
        // branch above ran.
        if(data.getProducer() == null||data.getProducer().isEmpty())
            holder.producerWrap.setVisibility(View.GONE);

        holder.producer.setText(data.getProducer());
        holder.genre.setText(data.getGenre());

        // Every row loads from the albums image folder, whatever kind of item it is.
        String path = "https://www.music-host.example/images/albums/" + data.getImage();

        Picasso.get().load(path).into(holder.albumCover, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(Exception e) {
            }
        });

        // The golden tint is applied to every text view before either branch runs.
        holder.main.setOnClickListener(view -> {
            // highlight the selected item
            holder.music.setTextColor(context.getResources().getColor(R.color.golden));
            holder.artist.setTextColor(context.getResources().getColor(R.color.golden));
            holder.album.setTextColor(context.getResources().getColor(R.color.golden));
            holder.listens.setTextColor(context.getResources().getColor(R.color.golden));
            holder.likes.setTextColor(context.getResources().getColor(R.color.golden));
            holder.producer.setTextColor(context.getResources().getColor(R.color.golden));
            holder.genre.setTextColor(context.getResources().getColor(R.color.golden));
            // Album favourites open MusicActivity with the type fixed to "album"; every other row
            // goes through the broadcast.
            if(data.getPath().equalsIgnoreCase("favAlbums")) {
                Intent intent = new Intent(context, MusicActivity.class);
                intent.putExtra("album", data.getAlbum());
                intent.putExtra("image", data.getImage());
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("type", "album");
                context.startActivity(intent);
            }else {
                // pass the track data through a local broadcast
                Intent intent = new Intent("custom-message");
                intent.putExtra("id", data.getId());
                intent.putExtra("artist", data.getArtist());
                intent.putExtra("title", data.getTitle());
                intent.putExtra("path", data.getPath());
                // Listens and likes are sent as strings rather than numbers, so a receiver has to
                // read them with getStringExtra.
                intent.putExtra("listens", String.valueOf(data.getListens()));
                intent.putExtra("likes", String.valueOf(data.getLikes()));
                intent.putExtra("image", data.getImage());
                intent.putExtra("album", data.getAlbum());
                intent.putExtra("genre", data.getGenre());
                // LocalBroadcastManager delivers only to receivers in this app's process. After
                // sending, the shown listen count goes up by one on screen only; data is not
                // changed, so binding the row again shows the old count.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // show one more listen
                holder.listens.setText(String.valueOf(data.getListens()+1));
            }
        });
    }
    @Override
    public long getItemId(int position) {
        // The stable id is parsed from the string id; a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(favorite_data.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return favorite_data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so a holder is only
        // reused for the same position.
        return position;
    }
}
