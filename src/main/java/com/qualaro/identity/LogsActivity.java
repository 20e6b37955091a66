/*
 * Shows a searchable list of payment logs of one kind, "pending" or "paid", fetched for the
 * application id stored in preferences. onCreate binds the views, starts the loading animation,
 * reads the kind from the intent and the id from preferences, sends the POST request, then sets up
 * the toolbar and the list. The Volley response handler parses the "result" array into LogsData
 * objects and appends them to contactList, which the adapter was given. It then shows the list,
 * empty or error view, and the error view's retry button repeats the request. The toolbar
 * SearchView filters the adapter as the user types.
 */
package com.qualaro.identity;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.qualaro.identity.adapters.LogsAdapter;
import com.qualaro.identity.models.LogsData;
import com.qualaro.identity.shared.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogsActivity extends AppCompatActivity implements LogsAdapter.LogsAdapterListener {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_wrap)
    LinearLayout emptyWrap;

    @BindView(R.id.retry)
    Button retry;
    @BindView(R.id.error_wrap)
    LinearLayout errorWrap;
    @BindView(R.id.progress)
    LottieAnimationView progress;
    /**
     * Endpoint for the log request; the body is the form fields app_id and type, built in
     * getParams.
     */
    private static final String PURCHASE_LOGS = "https://api.example/app/logs.php";
    private LogsAdapter mAdapter;
    private SearchView searchView;
    /**
     * Rows shown by mAdapter. Only the response handler adds to this list, and nothing clears it.
     */
    private List<LogsData> contactList;
    private String type, appId;
    /**
     * Key under which the application id is read from the "appIdPref" preferences file.
     */
    public static final String applicationId = "applicationId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);
        // Must follow setContentView and come before any use of the bound fields, starting with
        // progress below. The animation keeps playing until a response or an error hides it.
        ButterKnife.bind(this);
        progress.setAnimation("bobbly.json");
        progress.playAnimation();
        progress.setVisibility(View.VISIBLE);

        // Kind of log to list, also used as the toolbar title. makeCall dereferences it, so the
        // starting intent must supply a "type" extra.
        type = getIntent().getStringExtra("type");
        SharedPreferences myPrefs = getSharedPreferences("appIdPref", Context.MODE_PRIVATE);
        // Null when nothing is stored under that key.
        appId = myPrefs.getString(applicationId, null);
        // makeCall only enqueues the request. Its handlers use contactList and mAdapter, which are
        // created further down in this method, and they run later.
        makeCall();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(type);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Removes the gap between the up arrow and the title.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Only the error handler shows this button. Clicking it resets the screen to the loading
        // state and requests again.
        retry.setOnClickListener(view -> {
            progress.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            emptyWrap.setVisibility(View.GONE);
            errorWrap.setVisibility(View.GONE);
            makeCall();
        });
        // Called after setSupportActionBar, because changeColor paints the support action bar.
        changeColor(R.color.colorPrimaryDark);
        contactList = new ArrayList<>();
        mAdapter = new LogsAdapter(this,contactList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical divider between rows; 36 is passed through to MyDividerItemDecoration
        // unchanged.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends a request only when type is "pending" or "paid", ignoring case, so "Paid" also
     * matches. For any other value nothing is sent and the progress animation keeps running.
     */
    private void makeCall(){
        if (type.equalsIgnoreCase("pending")) {
            getLogs(appId, type);
        } else if (type.equalsIgnoreCase("paid")) {
            getLogs(appId, type);
        }
    }
    public void changeColor(int code){
        // Window.setStatusBarColor exists only from API 21. Older devices keep their status bar,
        // and only the action bar is recoloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), code));
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(code)));
    }

    /**
     * Posts app_id and type to PURCHASE_LOGS through the queue from Requests.queue. Both handlers
     * only fill the list and change which of the list, empty wrapper, error wrapper and progress
     * are visible.
     */
    private void getLogs(String app_id, String type) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                PURCHASE_LOGS,
                response -> {

                    try {
                        // Parsing json object response response will be a json object
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects a response of the form {"result": [...]}. A missing or non-array
                        // "result" falls to the outer catch and shows the empty state.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        //for loop for receiving all data from json array
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                //receiving jason objects from json array
                                JSONObject resultArray = jsonArray.getJSONObject(i);
                                LogsData user = new LogsData();
                                //settings received data to model
                                user.setId(resultArray.getString("id"));
                                user.setTitle(resultArray.getString("title"));
                                user.setType(resultArray.getString("type"));
                                user.setCurrency(resultArray.getString("currency"));
                                user.setPaymentmethod(resultArray.getString("paymentmethod"));
                                user.setTime(resultArray.getString("time"));
                                user.setAmount(resultArray.getString("amount"));
                                user.setStatus(resultArray.getString("status"));
                                user.setPaymentcode(resultArray.getString("paymentcode"));
                                user.setArtist(resultArray.getString("artist"));
                                user.setAccountemail(resultArray.getString("accountemail"));
                                user.setMobile(resultArray.getString("mobile"));
                                contactList.add(user);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                recyclerView.setVisibility(View.GONE);
                                emptyWrap.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            }
                        }
                        // isNull(0) is true for an empty array as well as for a null first
                        // element, so a "result" of [] lands here.
                        if (jsonArray.isNull(0)) {
                            recyclerView.setVisibility(View.GONE);
                            emptyWrap.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                        }else {
                            //notifying adapter about data changes
                            mAdapter.notifyDataSetChanged();
                            // The list is made visible only after the adapter has been told about
                            // the appended rows.
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyWrap.setVisibility(View.GONE);
                            errorWrap.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        emptyWrap.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }

                },
                error -> {
                    // error
                    recyclerView.setVisibility(View.GONE);
                    // On a network or server failure the error wrapper and retry button are shown.
                    // The retry listener in onCreate restores the loading state before asking
                    // again.
                    errorWrap.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", app_id);
                params.put("type", type);
                return params;
            }
        };
        //adding our stringrequest to queue
        Requests.queue(this).add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search item's action view in menu_home must be a SearchView, or this cast fails.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field take the whole toolbar width instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Filtering runs on submit and on every text change. Returning false leaves
            // SearchView's own default handling in place.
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
        // The SearchView expands itself, so this click is just consumed here.
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // close search view on back button pressed
        if (!searchView.isIconified()) {
            // An expanded search view is collapsed first, so only a second back press leaves the
            // activity.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onLogSelected(LogsData contact) {
        // Selecting a row only shows its title as a long toast.
        Toast.makeText(getApplicationContext(), contact.getTitle(), Toast.LENGTH_LONG).show();
    }
}
