/*
 * Shows one album's or genre's track list, along with its price, favorite, purchase-download and
 * native-ad controls. onCreate reads the name, image, artist, price and type from the launching
 * Intent and the app id from shared preferences. It then queues several independent Volley POSTs,
 * and their responses fill the shared list and toggle views. The price response stores price,
 * discount, path and pesa in fields that the buy and download click handlers read later, so those
 * buttons rely on that response having arrived. Favorite state travels through favId, which the
 * check request sets and the remove request sends.
 */
package com.qualaro.identity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.adapters.CustomListAdapter;
import com.qualaro.identity.models.ListData;
import com.qualaro.identity.shared.DownloadTask;
import com.qualaro.identity.shared.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's listener so that taps on list rows reach onContactSelected.
 */
public class MusicActivity extends AppCompatActivity implements CustomListAdapter.ContactsAdapterListener {

    /**
     * Endpoints for the request methods below. The add- and remove-favorite replies are scanned
     * for a substring, and the others are parsed as a JSON object holding a "result" array.
     */
    private static final String MAKE_FAVORITE = "https://media.example/app/album_favorite.php";
    private static final String URL_ALBUM = "https://media.example/app/album_songs.php";
    private static final String URL_GENRE = "https://media.example/app/music_genre.php";
    private static final String CHECK_FAVORITE = "https://media.example/app/check_album.php";
    private static final String ALBUM_PRICE = "https://media.example/app/album_price.php";
    private static final String REMOVE_FAVORITE = "https://media.example/app/album_remove.php";
    private static final String CHECK_PURCHASE = "https://media.example/app/check_purchase.php";
    /**
     * Preference key read from "appIdPref" in onCreate to obtain appId.
     */
    public static final String applicationId = "applicationId";

    /**
     * Backs mAdapter; getSongs and getGenre append rows to it and then notify the adapter, so it
     * must exist before their responses are delivered.
     */
    private List<ListData> contactList;
    private CustomListAdapter mAdapter;
    private SearchView searchView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * musicPrice starts as the Intent value, albumPrice overwrites it, and the buy handler
     * reformats it. musicDiscountPrice is only set by albumPrice.
     */
    private String getImage, musicPrice, album, artist, musicDiscountPrice;
    /**
     * Keeps the Intent's album value even in genre mode, because it is copied before album is
     * replaced by artist.
     */
    private String musicBought;
    @BindView(R.id.music_photo)
    ImageView musicPhoto;
    @BindView(R.id.main_favorite)
    RelativeLayout mainFavorite;
    @BindView(R.id.add_favourite)
    ImageView favorite;
    @BindView(R.id.buy)
    LinearLayout buy;
    @BindView(R.id.discount_price)
    TextView discountPrice;
    @BindView(R.id.remove_favourite)
    ImageView favorited;
    /**
     * Set by checkFavorite from the first result's "id" and posted by removeFavorite; it stays
     * null until a check succeeds.
     */
    private String favId;
    private String type;
    private String appId;
    @BindView(R.id.discounted_wrap)
    LinearLayout discountWrap;
    @BindView(R.id.price_wrap)
    LinearLayout priceWrap;
    @BindView(R.id.pesa_wrap)
    LinearLayout pesaWrap;
    @BindView(R.id.pesa_text)
    TextView pesaText;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.download_wrap)
    LinearLayout downloadWrap;
    @BindView(R.id.downloading)
    LinearLayout downloading;
    @BindView(R.id.downloading_progress)
    LottieAnimationView downloadingProgress;
    /**
     * Built in albumPrice; until then String.valueOf in the download handler yields "null".
     */
    private Uri albumUrl;
    private String path;
    /**
     * Value from the price response, shown in pesaText and forwarded to the payment screen.
     */
    private String pesa;
    private AdLoader adLoader;
    @BindView(R.id.nativeTemplateView)
    TemplateView template;
    /**
     * Set by the ad-loaded callback and read by showNativeAd five seconds after onCreate.
     */
    private boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music);

        ButterKnife.bind(this);

        SharedPreferences pref = getSharedPreferences("appIdPref", MODE_PRIVATE);
        // Null when nothing was stored under the key; it is still posted as app_id.
        appId = pref.getString(applicationId, null);

        album = getIntent().getStringExtra("album");
        getImage = getIntent().getStringExtra("image");
        artist = getIntent().getStringExtra("artist");
        musicPrice = getIntent().getStringExtra("price");
        type = getIntent().getStringExtra("type");

        // Runs before genre mode swaps album for artist, so it queries the Intent's album with the
        // fixed status "paid".
        checkPurchase(album, "paid");

        downloadingProgress.setAnimation("pet.json");
        downloadingProgress.playAnimation();

        // An empty or null album leaves musicBought null, and the payment Intent then carries a
        // null item.
        if (!TextUtils.isEmpty(album)) {
            musicBought = album;
        }


        // The album branch below sets the photo visible again regardless of this check.
        if (getImage == null || getImage.isEmpty()) {
            musicPhoto.setVisibility(View.GONE);
        }

        String image = "https://media.example/images/albums/"+getImage;

        // Picasso loads the image asynchronously; the callbacks are empty, so a failed load leaves
        // the view as it is.
        Picasso.get().load(image).into(musicPhoto, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });


        // For "album", favorites and photo are shown and tracks are loaded by album name. For
        // "genre", both are hidden and rows are loaded by artist. Any other type also loads by
        // artist but leaves visibility unchanged. After the swap, album feeds the title,
        // checkFavorite and albumPrice; for example, type "genre" with artist "Jazz" posts
        // genre=Jazz and album=Jazz.
        if (type.equalsIgnoreCase("album")) {
            mainFavorite.setVisibility(View.VISIBLE);
            musicPhoto.setVisibility(View.VISIBLE);
            getSongs(album);
        } else if (type.equalsIgnoreCase("genre")) {
            mainFavorite.setVisibility(View.GONE);
            musicPhoto.setVisibility(View.GONE);
            album = artist;
            getGenre(album);
        } else {
            album = artist;
            getGenre(album);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Uses album after the swap above, so genre screens show the artist value.
        getSupportActionBar().setTitle(album);

        toolbar.setContentInsetStartWithNavigation(0);
        // The Up arrow leaves through goToAdvert instead of the default parent navigation.
        toolbar.setNavigationOnClickListener((View view) -> {
            goToAdvert();
        });


        MobileAds.initialize(this, initializationStatus -> {
        });

        // The load callback only styles the template, attaches the ad and raises adLoaded; making
        // the template visible is left to showNativeAd.
        adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable background;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        adLoaded = true;
                    }
                })
                .build();

        // The first request starts now. After five seconds, showNativeAd reveals the ad if it has
        // loaded, otherwise it requests another one.
        loadNativeAd();

        // The no-argument Handler posts to the looper of the current thread, here the main thread,
        // so the view change runs on the UI thread.
        new Handler().postDelayed(() -> {
            showNativeAd();
        }, 5000);

        // Both requests receive album after the genre swap.
        checkFavorite(album, appId);
        albumPrice(album);

        changeColor(R.color.colorPrimaryDark);

        // The button is disabled while the request is in flight; the error path re-enables it.
        favorite.setOnClickListener(v -> {
            makeFavorite(album, appId, getImage, artist);
            favorite.setEnabled(false);
        });

        buy.setOnClickListener(v -> {
            // A positive discount wins over the list price, and either value is formatted with two
            // decimals. Example: discount "350" gives "350.00"; discount "0" with price "500"
            // gives "500.00".
            if (musicDiscountPrice != null && !musicDiscountPrice.isEmpty() && Double.valueOf(musicDiscountPrice) > 0) {

                musicPrice = String.format("%.2f", Double.valueOf(musicDiscountPrice));
            } else {

                musicPrice = String.format("%.2f", Double.valueOf(musicPrice));
            }

            // item is musicBought and type is fixed to "album"; genre, album and musicId are sent
            // empty, and path comes from the price response. SINGLE_TOP reuses an existing payment
            // screen if it is already at the top of the task.
            Intent intent = new Intent(MusicActivity.this, MakePaymentActivity.class);
            intent.putExtra("amount", musicPrice);
            intent.putExtra("pesa", pesa);
            intent.putExtra("item", musicBought);
            intent.putExtra("type", "album");
            intent.putExtra("artist", artist);
            intent.putExtra("image", getImage);
            intent.putExtra("genre", "");
            intent.putExtra("album", "");
            intent.putExtra("path", path);
            intent.putExtra("musicId", "");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        favorited.setOnClickListener(v -> {
            // Posts favId, which is null if checkFavorite has not yet found an entry.
            removeFavorite(favId);
            favorited.setEnabled(false);
        });

        downloadWrap.setOnClickListener(v -> {
            // DownloadTask gets the button, the progress layout, the archive URL and a file name
            // such as "A - B.zip" for artist "A" and album "B".
            if (isConnectingToInternet()) {
                new DownloadTask(MusicActivity.this, downloadWrap, downloading,
                        String.valueOf(albumUrl), artist + " - " + album + ".zip");
            } else {
                Toast.makeText(this, "Oops!! There is no internet connection. Please enable internet connection and try again.", Toast.LENGTH_SHORT).show();
            }
        });

        contactList = new ArrayList<>();
        // The activity is also passed as the listener for row taps.
        mAdapter = new CustomListAdapter(this, contactList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Starts AdvertActivity and finishes this one, so Up and Back both end here.
     */
    private void goToAdvert() {
        Intent intent = new Intent(MusicActivity.this, AdvertActivity.class);
        startActivity(intent);
        MusicActivity.this.finish();
    }

    /**
     * Success is judged only by the substring "successfully" in the reply. On any other reply
     * nothing changes, and the add button stays disabled.
     */
    private void makeFavorite(final String album, final String app_id, final String image, final String artist) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MAKE_FAVORITE,
                response -> {
                    if (response.contains("successfully")) {
                        favorite.setVisibility(View.GONE);
                        favorited.setVisibility(View.VISIBLE);
                        favorited.setEnabled(true);
                        // learn the new entry's id, which removeFavorite posts
                        checkFavorite(album, app_id);
                    }
                }, error -> {
                    // Restores the button so the user can retry after a network error.
                    favorite.setEnabled(true);
                    Toast.makeText(this, R.string.connection_error_encounter, Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("album", album);
                params.put("app_id", app_id);
                params.put("image", image);
                params.put("artist", artist);
                return params;
            }
        };

        //Adding our request to the queue
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Marks the album as favorited when the reply has a "result" array with a first element. A
     * missing array or an empty one throws JSONException, and the add button is shown instead.
     * favId becomes "" if that element has no "id". A network error leaves the views unchanged.
     */
    private void checkFavorite(final String album, final String app_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CHECK_FAVORITE,
                response -> {

                    JSONObject albums = null;
                    try {
                        albums = new JSONObject(response);
                        JSONArray jsonArray = albums.getJSONArray("result");
                        JSONObject obj = jsonArray.getJSONObject(0);
                        favId = obj.optString("id");

                        favorite.setVisibility(View.GONE);
                        favorited.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        favorite.setVisibility(View.VISIBLE);
                        favorited.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("album", album);
                params.put("app_id", app_id);
                return params;
            }
        };

        //Adding our request to the queue
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads price, discount, path and pesa from the first result entry, then lays out the price
     * views.
     */
    private void albumPrice(final String album) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ALBUM_PRICE,
                response -> {

                    JSONObject albums = null;
                    try {
                        albums = new JSONObject(response);
                        JSONArray jsonArray = albums.getJSONArray("result");
                        JSONObject obj = jsonArray.getJSONObject(0);
                        musicPrice = obj.optString("price");
                        musicDiscountPrice = obj.optString("discount");
                        path = obj.optString("path");
                        pesa = obj.optString("pesa");

                        // A price of "0" is normalized to "0.00" so the free check below matches
                        // both forms.
                        if (musicPrice.equalsIgnoreCase("0")) {
                            musicPrice = "0.00";
                        }

                        // Built from the artist field, not album, plus the returned path, with
                        // both inserted as they are.
                        albumUrl = Uri.parse("https://media.example/music/" + artist + "/" + path);

                        // Free album: the price row is hidden. The buy button is also hidden when
                        // pesa is "0", and pesa is then shown as "0.00".
                        if (musicPrice == null || musicPrice.equalsIgnoreCase("0.00")) {
                            musicPrice = "0.00";
                            priceWrap.setVisibility(View.GONE);

                            if (pesa == null || pesa.equalsIgnoreCase("0")) {
                                pesa = "0.00";
                                buy.setVisibility(View.GONE);
                            }
                            pesaText.setText(pesa);
                        } else {
                            // Paid album: price and pesa are shown with two decimals, e.g. "500"
                            // becomes "500.00".
                            Double musicVal = Double.valueOf(musicPrice);
                            price.setText(String.format("%.2f", musicVal));

                            Double pesaVal = Double.valueOf(pesa);
                            pesaText.setText(String.format("%.2f", pesaVal));

                            buy.setVisibility(View.VISIBLE);
                        }

                        // Depends only on emptiness, so a pesa of "0.00" keeps its row visible.
                        if (pesa == null || pesa.isEmpty()) {
                            pesaWrap.setVisibility(View.GONE);
                        } else {
                            pesaWrap.setVisibility(View.VISIBLE);
                        }


                        // An empty, "0" or "0.00" discount hides the discount row. Any other value
                        // shows it, forces buy visible and strikes through the list price.
                        // Example: price "500" with discount "350" shows "500.00" struck through
                        // next to "350.00".
                        if (musicDiscountPrice == null || musicDiscountPrice.isEmpty() || musicDiscountPrice.equalsIgnoreCase("0")) {
                            discountWrap.setVisibility(View.GONE);
                        } else if (musicDiscountPrice.equalsIgnoreCase("0") || musicDiscountPrice.equalsIgnoreCase("0.00")) {
                            discountWrap.setVisibility(View.GONE);
                        } else {
                            buy.setVisibility(View.VISIBLE);

                            Double musicDiscountVal = Double.valueOf(musicDiscountPrice);
                            discountPrice.setText(String.format("%.2f", musicDiscountVal));

                            discountWrap.setVisibility(View.VISIBLE);
                            // ORing in the flag keeps the paint flags that are already set.
                            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            price.setTextColor(getResources().getColor(R.color.transparentblack));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("album", album);
                return params;
            }
        };

        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * On a reply containing "successfully" the add button returns. Any other reply keeps the
     * favorited state and re-enables it, and the error path re-enables it too.
     */
    private void removeFavorite(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REMOVE_FAVORITE,
                response -> {
                    if (response.contains("successfully")) {
                        favorite.setVisibility(View.VISIBLE);
                        favorite.setEnabled(true);
                        favorited.setVisibility(View.GONE);
                    } else {
                        favorite.setVisibility(View.GONE);
                        favorited.setVisibility(View.VISIBLE);
                        favorited.setEnabled(true);
                    }
                }, error -> {
                    favorited.setEnabled(true);
                    Toast.makeText(this, R.string.connection_error_encounter, Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };

        //Adding our request to the queue
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts album and turns each result element into a ListData row with option "music". An
     * element missing any of the four keys is skipped on its own, while a missing "result" array
     * adds nothing. Rows are appended without clearing, so repeated calls accumulate.
     */
    private void getSongs(final String album) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_ALBUM,
                response -> {

                    JSONArray responseArray = null;
                    try {
                        responseArray = new JSONObject(response).getJSONArray("result");
                        for (int i = 0; i < responseArray.length(); i++) {
                            try {

                                JSONObject serverResponse = responseArray.getJSONObject(i);

                                ListData list = new ListData();
                                list.setId(serverResponse.getString("id"));
                                list.setTitle(serverResponse.getString("title"));
                                list.setArtist(serverResponse.getString("artist"));
                                list.setImage(serverResponse.getString("image"));
                                list.setOption("music");

                                contactList.add(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("album", album);
                return params;
            }
        };

        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same parsing as getSongs, but the name is posted under "genre" to the genre endpoint.
     */
    private void getGenre(final String album) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GENRE,
                response -> {

                    JSONArray responseArray = null;
                    try {
                        responseArray = new JSONObject(response).getJSONArray("result");
                        for (int i = 0; i < responseArray.length(); i++) {
                            try {

                                JSONObject serverResponse = responseArray.getJSONObject(i);

                                ListData list = new ListData();
                                list.setId(serverResponse.getString("id"));
                                list.setTitle(serverResponse.getString("title"));
                                list.setArtist(serverResponse.getString("artist"));
                                list.setImage(serverResponse.getString("image"));
                                list.setOption("music");

                                contactList.add(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("genre", album);
                return params;
            }
        };

        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Queries are filtered on every keystroke and on submit. Returning false lets the
        // SearchView keep its default handling.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item is consumed here because its action view handles it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An expanded search is collapsed first and Back stops there. searchView is only assigned
        // in onCreateOptionsMenu.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }

        // Starts AdvertActivity and finishes, then the default back handling runs.
        goToAdvert();
        super.onBackPressed();
    }

    /**
     * The status bar is tinted only on Lollipop and later, while the action bar is tinted on every
     * version.
     */
    public void changeColor(int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }

        // Change Title bar color
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(color)));

    }

    @Override
    public void onContactSelected(ListData contact) {
        // Row taps only show the row title.
        Toast.makeText(getApplicationContext(), contact.getTitle(), Toast.LENGTH_LONG).show();
    }

    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // False when there is no active network, and otherwise reflects whether that network is
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows the download row when the reply holds at least one result entry. optString returns ""
     * rather than null for a missing "id", so any parsed entry shows it. A parse failure or
     * network error hides the row.
     */
    private void checkPurchase(final String title, final String status) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CHECK_PURCHASE,
                response -> {

                    JSONObject checkPurchase = null;
                    try {
                        checkPurchase = new JSONObject(response);
                        JSONArray jsonArray = checkPurchase.getJSONArray("result");
                        JSONObject obj = jsonArray.getJSONObject(0);

                        String id = obj.optString("id");

                        if (id == null) {
                            downloadWrap.setVisibility(View.GONE);
                        } else {
                            downloadWrap.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        downloadWrap.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                }, error -> {
            downloadWrap.setVisibility(View.GONE);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("status", status);
                return params;
            }
        };

        //Adding our request to the queue
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    private void loadNativeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * A retry started here is not followed by another scheduled reveal.
     */
    private void showNativeAd() {
        if (adLoaded) {
            template.setVisibility(View.VISIBLE);
        } else {
            loadNativeAd();
        }
    }


}
