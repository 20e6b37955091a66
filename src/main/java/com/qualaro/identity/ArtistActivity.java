/*
 * Shows one artist's page: a header picture and a list of that artist's albums fetched from the
 * server by the artist's name. onCreate reads the extras, sets up the toolbar and picture, and
 * binds an empty shared list to the adapter before calling getAlbums. The request's response then
 * fills that same list and tells the adapter to redraw.
 */
package com.qualaro.identity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.adapters.CustomListAdapter;
import com.qualaro.identity.models.ListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Artist page, opened from an artists row with the extras "album", "image" and "artist": the
 * artist's picture and albums, each opening MusicActivity.
 */
public class ArtistActivity extends AppCompatActivity implements CustomListAdapter.ContactsAdapterListener {
    /**
     * Endpoint that takes the POST form field "artist" and answers with a JSON object holding a
     * "result" array of album rows.
     */
    private static final String ARTIST_ALBUMS = "https://www.music-host.example/app/artist_albums.php";
    /**
     * Shared with mAdapter, which was given this same list, so rows added here show after
     * notifyDataSetChanged without building a new adapter.
     */
    private List<ListData> contactList;
    private CustomListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);

        // The artist extra serves both as the toolbar title and as the key sent to the server, so
        // the page title and the albums listed always name the same artist.
        String artist = getIntent().getStringExtra("artist");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(artist);
        toolbar.setNavigationOnClickListener(view -> finish());

        ImageView artistImage = findViewById(R.id.artist_image);
        Picasso.get().load("https://www.music-host.example/images/artists/" + getIntent().getStringExtra("image"))
                .placeholder(R.mipmap.identity).into(artistImage);

        // The list and adapter must exist before getAlbums runs, because the response callback
        // appends to contactList and notifies mAdapter.
        contactList = new ArrayList<>();
        mAdapter = new CustomListAdapter(this, contactList, this);
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        getAlbums(artist);
    }

    private void getAlbums(String artist) {
        // Volley delivers this callback on the main thread, so it can change the list and adapter
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ARTIST_ALBUMS, response -> {
            try {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ListData list = new ListData();
                    list.setId(object.getString("id"));
                    list.setTitle(object.getString("title"));
                    list.setArtist(object.getString("artist"));
                    list.setImage(object.getString("image"));
                    // Every row is marked "album", so CustomListAdapter handles a tap on it as an
                    // album.
                    list.setOption("album");
                    contactList.add(list);
                }
                // Runs only once the whole array has parsed; if a row is missing a field, the
                // JSONException skips this call, and rows added before that row are not announced
                // to the adapter.
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, R.string.connection_error_encounter, Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("artist", artist);
                return params;
            }
        };
        Requests.queue(this).add(stringRequest);
    }

    @Override
    public void onContactSelected(ListData contact) {
        Toast.makeText(getApplicationContext(), contact.getTitle(), Toast.LENGTH_LONG).show();
    }
}
