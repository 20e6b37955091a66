/*
 * Shows one track's details in views found under a root view and sends that track's actions to the
 * server. The constructor binds every view and click handler once. load posts the track id and app
 * id, keeps the first result in track, fills the texts, price, favourite and playlist state,
 * starts the purchase check and then tells the listener. The like, favourite, playlist, buy and
 * download handlers all read the kept track, so they act on whatever load last stored. Every
 * request goes through post, and each one gets a fresh queue from Requests.
 */
package com.qualaro.identity.shared;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.MakePaymentActivity;
import com.qualaro.identity.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one track, as the home screen's panel and MainActivity show them. It finds its
 * views by id under root (both layouts use the same ids, but for the artist's name), loads the
 * track from the server and posts likes, dislikes, favourite and playlist changes. Buy opens
 * MakePaymentActivity for the track; download shows only for a paid purchase of its title.
 */
public class TrackPanel {
    /**
     * The first four endpoints share one host; CHECK_PURCHASE uses the media host that musicUrl
     * also builds audio and zip links on.
     */
    private static final String MUSIC = "https://www.music-host.example/app/music.php";
    private static final String LIKE = "https://www.music-host.example/app/like.php";
    private static final String FAVORITE = "https://www.music-host.example/app/music_favorite.php";
    private static final String PLAYLIST = "https://www.music-host.example/app/music_playlist.php";
    private static final String CHECK_PURCHASE = "https://media.example/app/check_purchase.php";

    /** Told when the details arrive, or when they can't be had. */
    public interface Listener {
        /**
         * Called after the views are filled and the purchase check has been sent, with the same
         * object the buttons later read.
         */
        void onTrackLoaded(JSONObject track);

        /**
         * Called when the response has no first element under "result" or the request fails; the
         * loading animation is hidden in both cases.
         */
        void onTrackFailed();
    }

    private final Activity activity;
    private final String appId;
    private final Listener listener;
    /**
     * Each of these views is bound once by id in the constructor, so root must contain every id,
     * apart from the artist's name, which the caller passes in.
     */
    private final TextView title, artistName, album, producer, listens, likes, dislikes, genre, price, discountPrice, pesa, favoriteText;
    private final LinearLayout priceWrap, discountWrap, pesaWrap, buy, addPlaylist, removePlaylist, downloadWrap, downloading;
    private final ImageView favorite, favorited;
    private final LottieAnimationView loading;
    /**
     * Null until a load succeeds; a later successful load replaces it, and the click handlers read
     * it at click time.
     */
    private JSONObject track;

    public TrackPanel(Activity activity, View root, TextView artistName, String appId, Listener listener) {
        this.activity = activity;
        this.artistName = artistName;
        // A null appId becomes an empty string, so every request sends app_id as a string.
        this.appId = appId == null ? "" : appId;
        this.listener = listener;
        title = root.findViewById(R.id.title);
        album = root.findViewById(R.id.album);
        producer = root.findViewById(R.id.producer);
        listens = root.findViewById(R.id.listens);
        likes = root.findViewById(R.id.likes);
        dislikes = root.findViewById(R.id.dislikes);
        genre = root.findViewById(R.id.genre);
        price = root.findViewById(R.id.price);
        discountPrice = root.findViewById(R.id.discount_price);
        pesa = root.findViewById(R.id.pesa);
        favoriteText = root.findViewById(R.id.favorite_text);
        priceWrap = root.findViewById(R.id.price_wrap);
        discountWrap = root.findViewById(R.id.discounted_wrap);
        pesaWrap = root.findViewById(R.id.pesa_wrap);
        buy = root.findViewById(R.id.buy);
        addPlaylist = root.findViewById(R.id.add_playlist);
        removePlaylist = root.findViewById(R.id.remove_playlist);
        downloadWrap = root.findViewById(R.id.download_wrap);
        downloading = root.findViewById(R.id.downloading);
        favorite = root.findViewById(R.id.add_favourite);
        favorited = root.findViewById(R.id.remove_favourite);
        loading = root.findViewById(R.id.loading);
        // The animation asset is set once here; load only shows and plays it.
        loading.setAnimation("bobbly.json");

        // Like and dislike post to one endpoint, told apart by the type parameter.
        root.findViewById(R.id.add_like).setOnClickListener(v -> like("like"));
        root.findViewById(R.id.add_disike).setOnClickListener(v -> like("dislike"));
        // Each add or remove control calls change with its endpoint and action; the visible pair
        // is swapped only after the server's reply confirms it.
        favorite.setOnClickListener(v -> change(FAVORITE, "add"));
        favorited.setOnClickListener(v -> change(FAVORITE, "remove"));
        addPlaylist.setOnClickListener(v -> change(PLAYLIST, "add"));
        removePlaylist.setOnClickListener(v -> change(PLAYLIST, "remove"));
        buy.setOnClickListener(v -> buy());
        downloadWrap.setOnClickListener(v -> {
            // Example: path "song3.wav" gives the extension ".wav" and the file name "Kito Blue -
            // Midnight Road.wav"; lastIndexOf makes "a.b.mp3" give ".mp3", and a path with no dot
            // gives no extension.
            String path = track.optString("path");
            String extension = path.contains(".") ? path.substring(path.lastIndexOf('.')) : "";
            new DownloadTask(activity, downloadWrap, downloading, musicUrl(track.optString("artist"), path),
                    track.optString("artist") + " - " + track.optString("title") + extension);
        });
    }

    /** Where the server keeps a track's audio, or an album's zip. */
    public static String musicUrl(String artist, String path) {
        // Only the artist is encoded, and the path is appended as it is: "Kito Blue" with
        // "song3.wav" becomes .../music/Kito%20Blue/song3.wav, because Uri.encode turns a space
        // into %20.
        return "https://media.example/music/" + Uri.encode(artist) + "/" + path;
    }

    /** Loads the track with this id and fills the views with it. */
    public void load(String musicId) {
        // The download controls are hidden while loading, so the previous track's purchase state
        // can't show; checkPurchase shows them again for a paid title.
        loading.setVisibility(View.VISIBLE);
        loading.playAnimation();
        downloadWrap.setVisibility(View.GONE);
        downloading.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("id", musicId);
        params.put("app_id", appId);
        // Volley runs these callbacks on the main thread, so they can set views directly.
        post(MUSIC, params, response -> {
            loading.setVisibility(View.GONE);
            try {
                // A body that isn't JSON, or a "result" array that is empty, throws JSONException
                // here and takes the failure path without touching the views.
                track = new JSONObject(response).getJSONArray("result").getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onTrackFailed();
                return;
            }
            // optString returns "" for a missing key, so a field the server leaves out shows as
            // empty text instead of throwing.
            title.setText(track.optString("title"));
            artistName.setText(track.optString("artist"));
            album.setText(track.optString("album"));
            producer.setText(track.optString("producer"));
            listens.setText(track.optString("listens"));
            likes.setText(track.optString("likes"));
            dislikes.setText(track.optString("dislikes"));
            genre.setText(track.optString("genre"));
            showPrice(track.optString("price"), track.optString("discount"), track.optString("pesa"));
            // A flag counts as set only when it is exactly the string "1"; any other value, or
            // none, shows the add control.
            showFavorite("1".equals(track.optString("favorite")));
            showPlaylist("1".equals(track.optString("playlist")));
            // The purchase check is only sent here, so its answer can arrive after onTrackLoaded
            // has run.
            checkPurchase(track.optString("title"));
            listener.onTrackLoaded(track);
        }, error -> {
            loading.setVisibility(View.GONE);
            listener.onTrackFailed();
        });
    }

    /** Price, discount and M-Pesa price as MusicActivity shows an album's. */
    private void showPrice(String musicPrice, String musicDiscount, String musicPesa) {
        // The price row hides for an empty or zero price, yet buy stays visible for a non-zero
        // M-Pesa price: price "0" with pesa "150" hides the price and shows buy, while price "0"
        // with pesa "" hides both unless a discount follows.
        if (musicPrice.isEmpty() || Double.parseDouble(musicPrice) == 0) {
            priceWrap.setVisibility(View.GONE);
            buy.setVisibility(musicPesa.isEmpty() || Double.parseDouble(musicPesa) == 0 ? View.GONE : View.VISIBLE);
        } else {
            priceWrap.setVisibility(View.VISIBLE);
            // Two decimals in the default locale: "12.5" shows as "12.50".
            price.setText(String.format("%.2f", Double.valueOf(musicPrice)));
            buy.setVisibility(View.VISIBLE);
        }
        // When pesa is empty its text is left as it was, but its wrap is hidden on the next line.
        if (!musicPesa.isEmpty()) {
            pesa.setText(String.format("%.2f", Double.valueOf(musicPesa)));
        }
        pesaWrap.setVisibility(musicPesa.isEmpty() ? View.GONE : View.VISIBLE);
        // A non-zero discount shows buy even when both price and pesa are zero, and it strikes
        // through the full price beside the discounted one.
        if (musicDiscount.isEmpty() || Double.parseDouble(musicDiscount) == 0) {
            discountWrap.setVisibility(View.GONE);
        } else {
            buy.setVisibility(View.VISIBLE);
            discountPrice.setText(String.format("%.2f", Double.valueOf(musicDiscount)));
            discountWrap.setVisibility(View.VISIBLE);
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Exactly one of the two favourite icons is visible, and the label names the action a tap
     * would take.
     */
    private void showFavorite(boolean isFavorite) {
        favorite.setVisibility(isFavorite ? View.GONE : View.VISIBLE);
        favorited.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        favoriteText.setText(isFavorite ? R.string.remove_favourite : R.string.add_favourite);
    }

    private void showPlaylist(boolean inPlaylist) {
        addPlaylist.setVisibility(inPlaylist ? View.GONE : View.VISIBLE);
        removePlaylist.setVisibility(inPlaylist ? View.VISIBLE : View.GONE);
    }

    /**
     * The server replies with the new counts, and they replace the shown numbers instead of being
     * counted on the device; a malformed reply is only logged.
     */
    private void like(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", track.optString("id"));
        params.put("app_id", appId);
        params.put("type", type);
        post(LIKE, params, response -> {
            try {
                JSONObject counts = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                likes.setText(counts.optString("likes"));
                dislikes.setText(counts.optString("dislikes"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> connectionError());
    }

    /** Adds the track to, or removes it from, the favourites or the playlist. */
    private void change(String url, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("id", track.optString("id"));
        params.put("app_id", appId);
        params.put("action", action);
        post(url, params, response -> {
            // Success is recognised only by the substring "successfully" in the reply; any other
            // body is shown as a toast and the controls stay as they were.
            if (!response.contains("successfully")) {
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
            } else if (url.equals(FAVORITE)) {
                showFavorite(action.equals("add"));
            } else {
                showPlaylist(action.equals("add"));
            }
        }, error -> connectionError());
    }

    private void buy() {
        String discount = track.optString("discount");
        // A non-zero discount is charged in place of the price: discount "1.99" gives "1.99",
        // while discount "0" with price "2.5" gives "2.50", and an empty price gives "0.00".
        String amount = discount.isEmpty() || Double.parseDouble(discount) == 0 ? track.optString("price") : discount;
        Intent intent = new Intent(activity, MakePaymentActivity.class);
        intent.putExtra("amount", String.format("%.2f", Double.valueOf(amount.isEmpty() ? "0" : amount)));
        // Unlike amount, the M-Pesa price is passed exactly as the server sent it, without
        // formatting.
        intent.putExtra("pesa", track.optString("pesa"));
        intent.putExtra("item", track.optString("title"));
        intent.putExtra("type", "music");
        intent.putExtra("artist", track.optString("artist"));
        intent.putExtra("image", track.optString("image"));
        intent.putExtra("genre", track.optString("genre"));
        intent.putExtra("album", track.optString("album"));
        intent.putExtra("path", track.optString("path"));
        intent.putExtra("musicId", track.optString("id"));
        // SINGLE_TOP reuses a MakePaymentActivity already at the top of the task instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Shows the download button only when a paid purchase of this title exists. */
    private void checkPurchase(String musicTitle) {
        // The query sends only the title and the "paid" status.
        Map<String, String> params = new HashMap<>();
        params.put("title", musicTitle);
        params.put("status", "paid");
        post(CHECK_PURCHASE, params, response -> {
            try {
                // Only the presence of a first result matters; its content is ignored, and a
                // non-JSON or empty reply hides the button.
                new JSONObject(response).getJSONArray("result").getJSONObject(0);
                downloadWrap.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                downloadWrap.setVisibility(View.GONE);
            }
        }, error -> downloadWrap.setVisibility(View.GONE));
    }

    private void connectionError() {
        Toast.makeText(activity, R.string.connection_error_encounter, Toast.LENGTH_SHORT).show();
    }

    /**
     * getParams supplies the map as the form body of the POST; the map is used as it is at send
     * time.
     */
    private void post(String url, Map<String, String> params, Response.Listener<String> onResponse,
                      Response.ErrorListener onError) {
        StringRequest request = new StringRequest(Request.Method.POST, url, onResponse, onError) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each request gets its own queue, which Requests stops once this request finishes.
        Requests.queue(activity).add(request);
    }
}
