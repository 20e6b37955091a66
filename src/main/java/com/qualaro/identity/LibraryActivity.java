/*
 * Runs the library menu screen: it shows a server-chosen background image, a native ad, a rating
 * prompt and a notification badge, and routes taps to other screens. onCreate binds the views and
 * starts two POST requests whose responses later update the background and the badge. It also
 * requests an ad and, five seconds later, either shows it or asks for another. Click listeners
 * share typeString with goToList, which forwards it as the type extra to ListActivity. The badge
 * compares the server's latest notification id, held in notificationId, with the last one stored
 * in the notification_pref preferences, which the inbox tap overwrites.
 */
package com.qualaro.identity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.kobakei.ratethisapp.RateThisApp;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.adapters.FavoriteAdapter;
import com.qualaro.identity.models.FavoriteData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryActivity extends AppCompatActivity {
    /**
     * Read from the launching intent and sent as the appId POST parameter of the notification
     * check. It is null if the intent carries no such extra.
     */
    private String appId;
    private List<FavoriteData> favorite_data;
    private FavoriteAdapter favoriteAdapter;
    private SharedPreferences sharedpreferences;
    /**
     * Preference key, within the notification_pref file, under which the id of the last
     * notification seen when the inbox was opened is stored as a string.
     */
    public static final String notificationNo = "notificationNo";
    /**
     * Written by each list button's listener right before goToList reads it. The value becomes
     * ListActivity's type extra verbatim, spaces and capitals included, so the strings must match
     * what that screen expects.
     */
    private String typeString;

    private ReviewManager reviewManager;

    private static final String APP_BACKGROUND = "https://www.music.example/app/background.php";
    private static final String LATEST_NOTIFICATION = "https://www.music.example/app/notification_new.php";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then. They must
     * not be private for the binding to assign them.
     */
    @BindView(R.id.image_background)
    ImageView imageBackground;
    @BindView(R.id.history)
    LinearLayout history;
    @BindView(R.id.playlist)
    LinearLayout playlist;
    @BindView(R.id.my_downloads)
    LinearLayout myDownloads;
    @BindView(R.id.songs)
    LinearLayout songs;
    @BindView(R.id.nativeTemplateView)
    TemplateView template;
    @BindView(R.id.new_songs)
    LinearLayout newSongs;
    @BindView(R.id.rate_wrap)
    LinearLayout rateWrap;
    @BindView(R.id.dismiss)
    ImageView dismiss;
    @BindView(R.id.artists)
    LinearLayout artists;
    @BindView(R.id.albums)
    LinearLayout albums;
    @BindView(R.id.recent)
    LinearLayout recent;
    @BindView(R.id.genre)
    LinearLayout genre;
    @BindView(R.id.inbox)
    LinearLayout inbox;
    @BindView(R.id.notification_icon)
    ImageView notificationIcon;

    private AdLoader adLoader;
    /**
     * The latest notification id from the server, as a string. It stays null until
     * checkNewNotification's response arrives, and the inbox tap saves whatever it holds at that
     * moment.
     */
    private String notificationId;
    /**
     * The server's latest id and the stored last seen id, compared by checkNewNotification.
     */
    private int newId, oldId;
    /**
     * Set only by the ad listener when a native ad arrives. showNativeAd reads it to choose
     * between revealing the template and requesting again.
     */
    private boolean adLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call installs.
        ButterKnife.bind(this);

        reviewManager = ReviewManagerFactory.create(this);

        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");

        getBackground();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // When an ad arrives it is styled and placed into the template, but the template is not
        // made visible here; only showNativeAd does that.
        adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable background;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);

                        adLoaded = true;
                    }
                })
                .build();

        loadNativeAd();

        // The Handler is created on the main thread, so the delayed check runs there and may touch
        // the template. Only this one check is posted, so an ad arriving after it fills the
        // template without changing its visibility.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            showNativeAd();
        }, 5000);

        //rate us dialog
        rateUs();

        checkNewNotification(appId);

        //go to history
        history.setOnClickListener(v -> {
            goToHistory();
        });

        //go to albums
        albums.setOnClickListener(v -> {
            typeString = "albums";
            goToList();
        });

        //go to artists
        artists.setOnClickListener(v -> {
            typeString = "artists";
            goToList();
        });

        //go to recent
        recent.setOnClickListener(v -> {
            typeString = "recent";
            goToList();
        });

        //go to playlist
        playlist.setOnClickListener(v -> {
            typeString = "playlist";
            goToList();
        });

        //go to my downloads
        myDownloads.setOnClickListener(v -> {
            typeString = "downloads";
            goToList();
        });

        //go to all songs
        songs.setOnClickListener(v -> {
            typeString = "All songs";
            goToList();
        });

        //go to all latest songs uploaded
        newSongs.setOnClickListener(v -> {
            typeString = "Latest uploads";
            goToList();
        });

        //rate us
        rateWrap.setOnClickListener(v -> {
            showRateApp();
        });

        //go to genres
        genre.setOnClickListener(v -> {
            typeString = "Genre";
            goToList();
        });

        //go to notification activity
        inbox.setOnClickListener(v -> {
            // Saving the server's latest id as the last seen id keeps the badge hidden until the
            // server reports a higher id.
            sharedpreferences = getSharedPreferences("notification_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(notificationNo, notificationId);
            editor.apply();
            // Hiding the badge here avoids waiting for another server check. If notificationId was
            // still null, putString with null removes the stored key, so the next check treats the
            // inbox as never opened.
            notificationIcon.setVisibility(View.GONE);

            Intent intent1 = new Intent(LibraryActivity.this, NotificationActivity.class);
            startActivity(intent1);
        });

        //dismiss this activity
        dismiss.setOnClickListener(v -> {
            finish();
        });
    }

    private void goToHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Reads typeString, so it must be called after a listener has set it; with no prior assignment
     * the extra is null.
     */
    private void goToList() {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("type", typeString);
        startActivity(intent);
    }

    /**
     * POSTs with no parameters and expects a JSON object whose result array holds at least one
     * object. That object's image value is appended to the background folder URL, so an image of
     * a.jpg loads .../background/a.jpg. Malformed JSON is printed and leaves the current picture
     * in place, and network errors are ignored.
     */
    private void getBackground() {
        StringRequest request = new StringRequest(Request.Method.POST, APP_BACKGROUND, response -> {
            try {
                //convert the string into Json array and get index zero of that array and get requested parameters
                String bg = new JSONObject(response).getJSONArray("result")
                        .getJSONObject(0).optString("image");

                String image_view = "https://www.music.example/background/" + bg;

                //display image
                imageBackground.invalidate();
                // Picasso combines the policy flags, so the image is neither read from nor written
                // to the memory cache, and each response downloads it again.
                Picasso.get().load(image_view).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        //.placeholder to be displayed while downloading the image
                        .placeholder(R.drawable.background)
                        //into() method is used to specify the container in which you want to display your image
                        .into(imageBackground);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        // The queue stops once this request is finished.
        Requests.queue(this).add(request);
    }

    /**
     * Asks Play for review info asynchronously. On success it launches the in-app review, whose
     * completion gives no sign of whether the user rated. On failure it falls back to the app's
     * own dialog.
     */
    public void showRateApp() {
        Task<ReviewInfo> manager = reviewManager.requestReviewFlow();
        manager.addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = request.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowComplete -> {
                    // The flow has finished; nothing else to do.
                });
            } else {
                //fall back to rate us dialog
                showRateAppFallbackDialog();
            }
        });
    }

    /**
     * The positive button opens this app's store page through a market URI built from the package
     * name. The negative and neutral buttons only close the dialog.
     */
    private void showRateAppFallbackDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Sets the library's install-day and launch-count criteria (3 and 2) before onCreate records
     * this launch and showRateDialogIfNeeded decides whether to show its dialog. Each button of
     * that dialog only shows a short toast naming the choice.
     */
    private void rateUs() {
        RateThisApp.Config config = new RateThisApp.Config(3, 2);
        RateThisApp.init(config);

        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                Toast.makeText(LibraryActivity.this, "Yes event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoClicked() {
                Toast.makeText(LibraryActivity.this, "No event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelClicked() {
                Toast.makeText(LibraryActivity.this, "Cancel event", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Each call sends a fresh ad request. The result reaches the listener built in onCreate, so
     * adLoader must already exist.
     */
    private void loadNativeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }

    private void showNativeAd() {
        if (adLoaded) {
            template.setVisibility(View.VISIBLE);
        } else {
            loadNativeAd();
        }
    }

    /**
     * Reads the first object of the result array and decides the badge. For example, stored 5 and
     * server 7 shows it; stored 7 and server 7 hides it; no stored id with a non-empty server id
     * shows it. A non-numeric id is printed and leaves the badge unchanged.
     */
    private void checkNewNotification(String appId) {
        StringRequest requestNotification = new StringRequest(Request.Method.POST, LATEST_NOTIFICATION, response -> {
            try {
                //convert the string into Json array and get index zero of that array and get requested parameters
                JSONObject notification = new JSONObject(response).getJSONArray("result")
                        .getJSONObject(0);

                // optString gives an empty string when the key is missing. That empty id shows no
                // badge when nothing is stored, and fails parsing when a stored id exists.
                notificationId = notification.optString("id");

                SharedPreferences prefs = getSharedPreferences("notification_pref", Context.MODE_PRIVATE);
                String notice = prefs.getString(notificationNo, null);

                // isEmpty is true for both null and an empty string, so the null check below only
                // separates those two cases; a stored value that is present but empty ends in the
                // last branch.
                if (!TextUtils.isEmpty(notice)) {
                    newId = Integer.parseInt(notificationId);
                    oldId = Integer.parseInt(notice);

                    // Compared as integers, so an id of 10 beats 9 even though it sorts lower as
                    // text.
                    if (newId > oldId) {
                        notificationIcon.setVisibility(View.VISIBLE);
                    } else {
                        notificationIcon.setVisibility(View.GONE);
                    }
                } else if (notice == null) {
                    if (!TextUtils.isEmpty(notificationId)) {
                        notificationIcon.setVisibility(View.VISIBLE);
                    } else {
                        notificationIcon.setVisibility(View.GONE);
                    }
                } else {
                    notificationIcon.setVisibility(View.GONE);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the appId taken from the intent as the only form field.
                Map<String, String> params = new HashMap<>();
                params.put("appId", appId);
                return params;
            }
        };

        Requests.queue(this).add(requestNotification);
    }
}
