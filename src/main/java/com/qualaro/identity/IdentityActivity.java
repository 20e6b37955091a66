/*
 * The home screen. On the first start it creates and stores a random id for this install, then
 * sends that id with every request. onCreate asks the server for seven home rows at once. Each
 * reply fills its RecyclerView with a FavoriteAdapter and stores the rows for shuffle. Taps on
 * songs arrive through a local "custom-message" broadcast, or come from shuffle, and go to play.
 * play reuses one lazily built ExoPlayer, updates the mini player, reloads the expanded TrackPanel
 * if it is open, and records the listen, which in turn reloads the recent row.
 */
package com.qualaro.identity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.adapters.FavoriteAdapter;
import com.qualaro.identity.models.FavoriteData;
import com.qualaro.identity.shared.NativeAds;
import com.qualaro.identity.shared.TrackPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. Creates this install's application id on the first start, shows the home rows of
 * songs and favourite albums, and plays the track that a row sends through the "custom-message"
 * broadcast in a mini player whose panel shows the track's details.
 */
public class IdentityActivity extends AppCompatActivity {
    /**
     * Preference key for the install id. ListActivity reads the same key from the same "appIdPref"
     * file, so both screens send the same id.
     */
    public static final String applicationId = "applicationId";
    private static final String APP_BACKGROUND = "https://www.music.example/app/background.php";
    private static final String HOME = "https://www.music-host.example/app/home.php";
    private static final String LISTEN = "https://www.music-host.example/app/listen.php";

    @BindView(R.id.main) ScrollView main;
    @BindView(R.id.intro_video) VideoView introVideo;
    @BindView(R.id.image_background) ImageView imageBackground;
    @BindView(R.id.youtube) ImageView youtube;
    @BindView(R.id.favorite) RecyclerView favorite;
    @BindView(R.id.promoted) RecyclerView promoted;
    @BindView(R.id.new_songs) RecyclerView newSongs;
    @BindView(R.id.random) RecyclerView random;
    @BindView(R.id.choice) RecyclerView choice;
    @BindView(R.id.recent) RecyclerView recent;
    @BindView(R.id.albums) RecyclerView albums;
    @BindView(R.id.title_wrap) LinearLayout titleWrap;
    @BindView(R.id.music_wrap) RelativeLayout musicWrap;
    @BindView(R.id.fetching) RelativeLayout fetching;
    @BindView(R.id.fetching_text) TextView fetchingText;
    @BindView(R.id.no_favorite) LinearLayout noFavorite;
    @BindView(R.id.promoted_wrap) LinearLayout promotedWrap;
    @BindView(R.id.no_promoted) LinearLayout noPromoted;
    @BindView(R.id.no_albums) LinearLayout noAlbums;
    @BindView(R.id.no_album_message) TextView noAlbumMessage;
    @BindView(R.id.no_recent) LinearLayout noRecent;
    @BindView(R.id.no_choice) LinearLayout noChoice;
    @BindView(R.id.no_random) LinearLayout noRandom;
    @BindView(R.id.no_new) LinearLayout noNewSongs;
    @BindView(R.id.app_id_wrap) LinearLayout appIdWrap;
    @BindView(R.id.library) LinearLayout library;
    @BindView(R.id.register) LinearLayout register;
    @BindView(R.id.music) TextView music;
    @BindView(R.id.artist) TextView artist;
    @BindView(R.id.app_id) TextView appIdText;
    @BindView(R.id.id_label) TextView idLabel;
    @BindView(R.id.progress) LottieAnimationView progress;
    @BindView(R.id.pause) ImageView pause;
    @BindView(R.id.video_view) PlayerView playerView;
    @BindView(R.id.album_cover) ImageView albumCover;
    @BindView(R.id.buy) LinearLayout buy;
    @BindView(R.id.discounted_wrap) LinearLayout discountWrap;
    @BindView(R.id.price_wrap) LinearLayout priceWrap;
    @BindView(R.id.pesa_wrap) LinearLayout pesaWrap;
    @BindView(R.id.promote_wrap) LinearLayout promoteWrap;
    @BindView(R.id.msanii) TextView artistName;
    @BindView(R.id.album) TextView album;
    @BindView(R.id.producer) TextView producer;
    @BindView(R.id.listens) TextView listenView;
    @BindView(R.id.likes_wrap) LinearLayout likesWrap;
    @BindView(R.id.add_like) ImageView addLike;
    @BindView(R.id.likes) TextView likes;
    @BindView(R.id.add_disike) ImageView addDislike;
    @BindView(R.id.dislikes_wrap) LinearLayout dislikesWrap;
    @BindView(R.id.dislikes) TextView dislikes;
    @BindView(R.id.title) TextView musicName;
    @BindView(R.id.discount_price) TextView discountPrice;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.pesa) TextView pesa;
    @BindView(R.id.genre) TextView genre;
    @BindView(R.id.download_wrap) LinearLayout downloadWrap;
    @BindView(R.id.dismiss) ImageView dismiss;
    @BindView(R.id.stop) ImageView stop;
    @BindView(R.id.share_app) ImageView shareApp;
    @BindView(R.id.music_maximised) RelativeLayout musicMaximised;
    @BindView(R.id.loading) LottieAnimationView loading;
    @BindView(R.id.add_favourite) ImageView favoriteBtn;
    @BindView(R.id.favorite_text) TextView favoriteText;
    @BindView(R.id.add_playlist) LinearLayout addPlaylist;
    @BindView(R.id.remove_playlist) LinearLayout removePlaylist;
    @BindView(R.id.remove_favourite) ImageView favorited;
    @BindView(R.id.nativeTemplateView) TemplateView template;
    @BindView(R.id.nativeTemplateView2) TemplateView template2;
    @BindView(R.id.smallTemplateView) TemplateView smallTemplate;
    @BindView(R.id.play_video) ImageView playVideo;
    @BindView(R.id.shuffle) ImageView shuffle;

    /**
     * Set once in onCreate, before any request is queued, because every request's getParams reads
     * it.
     */
    private String appId;
    /** The rows last loaded for each list name, for shuffle. */
    private final Map<String, List<FavoriteData>> rows = new HashMap<>();
    /**
     * Null until the first play; play creates it, and later calls reuse it.
     */
    private ExoPlayer player;
    private TrackPanel trackPanel;
    /**
     * The id of the track now loaded, so a tap on the mini player opens the panel for that track.
     */
    private String musicId;

    /** Plays the track that FavoriteAdapter sends when a song is tapped. */
    private final BroadcastReceiver trackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras must be exactly "id", "title", "artist", "path" and "image"; a missing
            // one arrives as null.
            play(intent.getStringExtra("id"), intent.getStringExtra("title"), intent.getStringExtra("artist"),
                    intent.getStringExtra("path"), intent.getStringExtra("image"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        ButterKnife.bind(this);

        appId = applicationId();
        appIdText.setText(appId);

        // The loading overlay stays until the first row reply of any kind comes back, or switches
        // to a network error message if a request fails.
        progress.setAnimation("bobbly.json");
        progress.playAnimation();
        fetchingText.setText(R.string.fetching_music);
        fetching.setVisibility(View.VISIBLE);

        getBackground();
        NativeAds.show(this, template, template2, smallTemplate);

        // Seven independent requests with no set order of replies; each one fills only its own
        // RecyclerView and empty panel.
        getRow("favorite", favorite, noFavorite);
        getRow("promoted", promoted, noPromoted);
        getRow("new", newSongs, noNewSongs);
        getRow("random", random, noRandom);
        getRow("choice", choice, noChoice);
        getRow("recent", recent, noRecent);
        getRow("albums", albums, noAlbums);

        // Created before the receiver is registered, because a broadcast goes to play, which may
        // call trackPanel.load.
        trackPanel = new TrackPanel(this, musicMaximised, artistName, appId, new TrackPanel.Listener() {
            @Override
            public void onTrackLoaded(JSONObject track) {
            }

            @Override
            public void onTrackFailed() {
                musicMaximised.setVisibility(View.GONE);
                Toast.makeText(IdentityActivity.this, R.string.connection_error_encounter, Toast.LENGTH_SHORT).show();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(trackReceiver, new IntentFilter("custom-message"));

        library.setOnClickListener(v -> {
            Intent intent = new Intent(this, LibraryActivity.class);
            intent.putExtra("appId", appId);
            startActivity(intent);
        });

        register.setOnClickListener(v -> goToAccount());

        musicWrap.setOnClickListener(v -> {
            musicMaximised.setVisibility(View.VISIBLE);
            trackPanel.load(musicId);
        });

        pause.setOnClickListener(v -> {
            // Toggles between playing and paused, then sets the icon from the new state. Relies on
            // play having created player first.
            player.setPlayWhenReady(!player.getPlayWhenReady());
            pause.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
        });

        stop.setOnClickListener(v -> {
            // Stopping keeps the player; a later play gives it a new media item and prepares it
            // again.
            player.stop();
            musicWrap.setVisibility(View.GONE);
            musicMaximised.setVisibility(View.GONE);
        });

        shuffle.setOnClickListener(v -> {
            // The pool holds every song row except album rows. A song listed in two rows appears
            // twice, which doubles its chance. For example, favorite with 3 rows, new with 5 and
            // albums with 4 give a pool of 8, and nextInt(8) picks an index from 0 to 7.
            List<FavoriteData> songs = new ArrayList<>();
            for (Map.Entry<String, List<FavoriteData>> row : rows.entrySet()) {
                if (!row.getKey().equals("albums")) songs.addAll(row.getValue());
            }
            // If no song row has loaded yet, or all are empty, the tap does nothing.
            if (!songs.isEmpty()) {
                FavoriteData song = songs.get(new Random().nextInt(songs.size()));
                play(song.getId(), song.getTitle(), song.getArtist(), song.getPath(), song.getImage());
            }
        });

        dismiss.setOnClickListener(v -> musicMaximised.setVisibility(View.GONE));

        shareApp.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.share_app)));
        });
    }

    /** This install's application id, created and stored on the first start. */
    private String applicationId() {
        SharedPreferences prefs = getSharedPreferences("appIdPref", Context.MODE_PRIVATE);
        // A null default marks the first start. The UUID is then stored and returned in the same
        // call, so this start and later ones use the same id.
        String id = prefs.getString(applicationId, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(applicationId, id).apply();
        }
        return id;
    }

    /** Registration first, then e-mail verification, then the profile. */
    private void goToAccount() {
        // With no verify value stored, the user goes to registration. The value "verified", in any
        // letter case, leads to the profile. Any other value leads to e-mail verification.
        String verify = getSharedPreferences(RegistrationActivity.userPreference, Context.MODE_PRIVATE)
                .getString(RegistrationActivity.accountVerify, null);
        Class<?> screen;
        if (verify == null) {
            screen = RegistrationActivity.class;
        } else if (verify.equalsIgnoreCase("verified")) {
            screen = EditProfileActivity.class;
        } else {
            screen = VerificationActivity.class;
        }
        startActivity(new Intent(this, screen));
    }

    private void play(String id, String title, String artistText, String path, String image) {
        musicId = id;
        // The player is built and attached to playerView once; later tracks replace its media item
        // instead of building a new player.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
        }
        // The stream address is built by TrackPanel from the artist and the path, so it matches
        // what the panel uses.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(TrackPanel.musicUrl(artistText, path))));
        player.prepare();
        player.setPlayWhenReady(true);
        pause.setImageResource(R.drawable.ic_pause);

        music.setText(title);
        artist.setText(artistText);
        Picasso.get().load("https://www.music-host.example/images/albums/" + image).placeholder(R.mipmap.identity).into(albumCover);
        musicWrap.setVisibility(View.VISIBLE);
        // The panel is reloaded only if it is already open; otherwise the musicWrap tap loads it
        // later using musicId.
        if (musicMaximised.getVisibility() == View.VISIBLE) {
            trackPanel.load(id);
        }
        // Queued after the UI update, so the listen is recorded even though the mini player
        // already shows the track.
        listen(id);
    }

    /** Records the listen, then reloads the recent row that it changes. */
    private void listen(String id) {
        StringRequest request = new StringRequest(Request.Method.POST, LISTEN, response -> {
            // Only a reply containing "successfully" triggers a reload of the recent row. Failures
            // are ignored silently, so playback never depends on this call.
            if (response.contains("successfully")) {
                getRow("recent", recent, noRecent);
            }
        }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("app_id", appId);
                return params;
            }
        };
        Requests.queue(this).add(request);
    }

    /**
     * Loads one home row. Recent rows carry the producer "recentMusic" and favourite albums the
     * path "favAlbums", which FavoriteAdapter tells them apart by. An empty row shows its panel.
     */
    private void getRow(String list, RecyclerView view, LinearLayout empty) {
        StringRequest request = new StringRequest(Request.Method.POST, HOME, response -> {
            // Any reply, even an empty or unparseable one, hides the shared loading overlay.
            fetching.setVisibility(View.GONE);
            List<FavoriteData> data = new ArrayList<>();
            try {
                JSONArray result = new JSONObject(response).getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject object = result.getJSONObject(i);
                    FavoriteData row = new FavoriteData();
                    row.setId(object.getString("id"));
                    row.setTitle(object.getString("title"));
                    row.setArtist(object.getString("artist"));
                    row.setAlbum(object.getString("album"));
                    row.setImage(object.getString("image"));
                    // Album rows get the fixed path "favAlbums" instead of a server path. Recent
                    // rows get the fixed producer "recentMusic". FavoriteAdapter checks these
                    // marks.
                    row.setPath(list.equals("albums") ? "favAlbums" : object.getString("path"));
                    // optInt gives 0 when the field is missing or not a number, so listens and
                    // likes never fail the parse.
                    row.setListens(object.optInt("listens"));
                    row.setLikes(object.optInt("likes"));
                    row.setProducer(list.equals("recent") ? "recentMusic" : object.getString("producer"));
                    row.setGenre(object.getString("genre"));
                    data.add(row);
                }
            } catch (JSONException e) {
                // A bad row stops the loop, but the rows parsed before it are still stored and
                // shown below.
                e.printStackTrace();
            }
            // Replaces any earlier list for this name, so shuffle always draws from the latest
            // reply.
            rows.put(list, data);
            // The recent row is loaded again after each listen, so the horizontal layout manager
            // is set only on the first load and reused after.
            if (view.getLayoutManager() == null) {
                view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }
            view.setAdapter(new FavoriteAdapter(data));
            // Exactly one of the list and its empty panel is shown, depending on whether any rows
            // were parsed.
            view.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
            empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            fetchingText.setText(R.string.network_error);
            fetching.setVisibility(View.VISIBLE);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("list", list);
                params.put("app_id", appId);
                return params;
            }
        };
        Requests.queue(this).add(request);
    }

    private void getBackground() {
        StringRequest request = new StringRequest(Request.Method.POST, APP_BACKGROUND, response -> {
            try {
                // Uses the image name from the first entry of "result"; if "result" is empty or
                // missing, the JSONException is caught and the background stays as it is.
                String bg = new JSONObject(response).getJSONArray("result").getJSONObject(0).optString("image");
                // Skips Picasso's memory cache on both read and write, so a background changed on
                // the server shows on the next start.
                Picasso.get().load("https://www.music.example/background/" + bg)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.background)
                        .into(imageBackground);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        Requests.queue(this).add(request);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the player is released, so a late broadcast cannot start playback on
        // a released player; player is still null if nothing was played.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trackReceiver);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
