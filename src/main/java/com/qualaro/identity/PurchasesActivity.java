/*
 * Shows one artist's sales: a searchable list of sold items plus the "mpesa" and "paypal" totals,
 * each loaded by its own POST request. The "type" and "artist" intent extras drive everything.
 * makeCall fires the three requests only for "music" or "album", and the retry button reruns it
 * after the list request fails. Callbacks write straight into bound views and into contactList,
 * which the adapter shows and the search box filters. The progress animation is hidden only by the
 * list request's callbacks; the totals never touch it.
 */
package com.qualaro.identity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.qualaro.identity.adapters.PurchaseAdapter;
import com.qualaro.identity.models.LogsData;
import com.qualaro.identity.models.PurchaseData;
import com.qualaro.identity.shared.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasesActivity extends AppCompatActivity implements PurchaseAdapter.PurchaseAdapterListener {
    private PurchaseAdapter mAdapter;
    /**
     * Rows for the adapter; getLogs only appends to this list and never clears it.
     */
    private List<PurchaseData> contactList;
    private static final String SUM_MPESA = "https://www.media-portal.example/app/mpesa_sum.php";
    private static final String SUM_PAYPAL = "https://www.media-portal.example/app/paypal_sum.php";
    private static final String PURCHASE_LOGS = "https://www.media-portal.example/app/sales.php";
    @BindView(R.id.purchase) RecyclerView recyclerView;
    private String type;
    private String artist;
    /**
     * Assigned in onCreateOptionsMenu; it stays null until the menu has been created.
     */
    private SearchView searchView;
    @BindView(R.id.empty_wrap) LinearLayout emptyWrap;
    @BindView(R.id.error_wrap) LinearLayout errorWrap;
    @BindView(R.id.retry) Button retry;
    /**
     * pesa shows the "mpesa" total and dollar the "paypal" total, each as the raw string the
     * server returns.
     */
    @BindView(R.id.pesa) TextView pesa;
    @BindView(R.id.paypal) TextView dollar;
    @BindView(R.id.progress) LottieAnimationView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchases);
        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);

        // Loads the animation by asset name. It keeps playing until a getLogs callback hides it,
        // and forever if makeCall sends nothing.
        progress.setAnimation("bobbly.json");
        progress.playAnimation();
        progress.setVisibility(View.VISIBLE);

        // Read without defaults, so a missing "type" extra makes the equalsIgnoreCase calls below
        // throw NullPointerException.
        type = getIntent().getStringExtra("type");
        artist = getIntent().getStringExtra("artist");

        // Queued before contactList and mAdapter exist, so getLogs' callback relies on running
        // after onCreate has returned.
        makeCall();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Adding back icon to the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only "music" gets the music title; "album" and every other type get the general sales
        // title.
        if (type.equalsIgnoreCase("music")){
            getSupportActionBar().setTitle(getString(R.string.music_sales));
        }
        else{
            getSupportActionBar().setTitle(getString(R.string.sales));
        }

        //Changing background of the toolbar
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Retry appears only after getLogs' network error, when nothing was added to contactList,
        // so rerunning makeCall does not duplicate rows; both totals are requested again as well.
        retry.setOnClickListener(v->{
            progress.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            emptyWrap.setVisibility(View.GONE);
            errorWrap.setVisibility(View.GONE);
            makeCall();
        });

        // Changing action bar color and status bar color
        changeColor(R.color.colorPrimaryDark);

        contactList = new ArrayList<>();
        mAdapter = new PurchaseAdapter(this, contactList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends all three requests for "music" or "album", compared without regard to case, and they
     * may finish in any order. Any other type sends nothing, so the animation keeps playing and no
     * panel appears.
     */
    private void makeCall() {
        if (type.equalsIgnoreCase("music") || type.equalsIgnoreCase("album")){
            getLogs(artist, type);
            getMpesa(artist);
            getPaypal(artist);
        }
    }

    /**
     * Takes a color resource id, not a color value. The status bar is recoloured only on API 21
     * and above, where Window.setStatusBarColor exists; the action bar is recoloured on every
     * version.
     */
    public void changeColor(int primaryDark) {
        //Changing statusBar color
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(),primaryDark));
        }

        //Changing action bar color
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(primaryDark)));
    }

    /**
     * Posts the artist and shows the first result's "mpesa" value as received. A parse failure
     * shows "0.00" and a network failure shows "-".
     */
    private void getMpesa(String artist){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SUM_MPESA,
                response -> {
                    try{
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // optString returns "" when "mpesa" is absent, so the label goes blank
                        // rather than "0.00". An empty "result" array throws at getJSONObject(0)
                        // and takes the "0.00" path.
                        String sum = jsonArray.getJSONObject(0).optString("mpesa");

                        pesa.setText(sum);
                    } catch (JSONException e){
                        pesa.setText("0.00");
                        e.printStackTrace();
                    }
                }, error -> pesa.setText("-")) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("artist", artist);
                return params;
            }
        };
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the artist and shows the first result's "paypal" value. On any failure the label
     * keeps its previous text.
     */
    private void getPaypal(String artist){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SUM_PAYPAL,
                response -> {
                    try{
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // Parsed the same way as in getMpesa: a missing key shows "", while an
                        // empty array or a bad body leaves the earlier text.
                        String sum = jsonArray.getJSONObject(0).optString("paypal");

                        dollar.setText(sum);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }, error -> {}) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("artist", artist);
                return params;
            }
        };
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts artist and type and appends one PurchaseData per "result" entry. Each entry needs
     * "id", "title", "type" and "buys", and "buys" is stored as the units. Every outcome hides the
     * progress animation, while the error panel and retry button appear only on network failure.
     */
    private void getLogs(String artist, String type){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PURCHASE_LOGS,
                response -> {
                    try{
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        for (int i=0; i < jsonArray.length(); i++){
                            // A failed entry hides the list and shows the empty panel, but the
                            // check after the loop decides the final state. Example: a complete
                            // entry followed by one without "buys" adds one row; index 0 is not
                            // null, so the else branch shows the list with that row.
                            try{
                                JSONObject object = jsonArray.getJSONObject(i);
                                PurchaseData logsData = new PurchaseData();

                                logsData.setId(object.getString("id"));
                                logsData.setTitle(object.getString("title"));
                                logsData.setType(object.getString("type"));
                                logsData.setUnits(object.getString("buys"));

                                contactList.add(logsData);
                            }catch (JSONException e){
                                e.printStackTrace();
                                recyclerView.setVisibility(View.GONE);
                                emptyWrap.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            }
                        }

                        //Check for empty json
                        if (jsonArray.isNull(0)) {
                            recyclerView.setVisibility(View.GONE);
                            emptyWrap.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                        }else{
                            mAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyWrap.setVisibility(View.GONE);
                            errorWrap.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        emptyWrap.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                },
                error -> {
                     recyclerView.setVisibility(View.GONE);
                     errorWrap.setVisibility(View.VISIBLE);
                     progress.setVisibility(View.GONE);
                     retry.setVisibility(View.VISIBLE);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("artist", artist);
                params.put("type", type);
                return params;
            }
        };

        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search box span the whole toolbar instead of a capped width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Both handlers return false, which leaves SearchView to run its default behaviour
            // after the adapter's filter has been started.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                mAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The search item is consumed with no further action; every other item, home included,
        // goes to the superclass.
        if (id == R.id.action_search) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // close search view on back button pressed
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLogSelected(LogsData contact) {
        Toast.makeText(getApplicationContext(), contact.getTitle(), Toast.LENGTH_LONG).show();
    }
}
