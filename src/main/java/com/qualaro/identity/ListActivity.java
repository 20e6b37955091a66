/*
 * Shows a vertical, searchable list of rows of one kind, named by the "type" extra, for the
 * install id stored by the home screen. getList posts the type and id, replaces the shared list
 * with the rows in the reply, and shows the list, an empty panel, or an error panel with a retry.
 * Each row gets the option returned by option, and CustomListAdapter routes a tap on that row by
 * this option. Search text filters the adapter as it is typed.
 */
package com.qualaro.identity;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.qualaro.identity.adapters.CustomListAdapter;
import com.qualaro.identity.models.ListData;
import com.qualaro.identity.shared.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the rows of one type (the "type" extra: albums, artists, recent, playlist, downloads,
 * All songs, Latest uploads or Genre) for the stored application id. Each row carries the option
 * that CustomListAdapter routes a tap on.
 */
public class ListActivity extends AppCompatActivity implements CustomListAdapter.ContactsAdapterListener {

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
     * Endpoint that takes the form fields "type" and "app_id" and answers with a "result" array of
     * rows with an id, title, artist and image.
     */
    private static final String LIST = "https://www.music-host.example/app/list.php";
    private CustomListAdapter mAdapter;
    private SearchView searchView;
    /**
     * This same list object is given to mAdapter, so getList clears and refills it in place and
     * then notifies the adapter.
     */
    private List<ListData> contactList;
    private String type, appId;
    /**
     * Same key and, with "appIdPref", the same file that IdentityActivity writes, so the id sent
     * here is the one created on the home screen.
     */
    public static final String applicationId = "applicationId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        progress.setAnimation("bobbly.json");
        progress.playAnimation();
        progress.setVisibility(View.VISIBLE);

        type = getIntent().getStringExtra("type");
        SharedPreferences myPrefs = getSharedPreferences("appIdPref", Context.MODE_PRIVATE);
        // Falls back to an empty string if the home screen has never stored an id.
        appId = myPrefs.getString(applicationId, "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The raw type extra is used as the title, so the names in option, such as "All songs" or
        // "Genre", are also what the user sees.
        getSupportActionBar().setTitle(type);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)));
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Hides the empty and error panels and shows progress before asking again, so only the
        // reply decides which panel shows next.
        retry.setOnClickListener(view -> {
            progress.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            emptyWrap.setVisibility(View.GONE);
            errorWrap.setVisibility(View.GONE);
            getList();
        });

        contactList = new ArrayList<>();
        mAdapter = new CustomListAdapter(this, contactList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
        getList();
    }

    /** The option CustomListAdapter routes a row of this list's type on. */
    private String option() {
        // type must be set; switching on a null string throws. The names are matched exactly, with
        // case, so "Genre" matches but "genre" does not. Any type not listed, such as "playlist",
        // "All songs" or "Latest uploads", gets "music".
        switch (type) {
            case "albums":
                return "album";
            case "artists":
                return "list";
            case "recent":
                return "recent";
            case "downloads":
                return "downloads";
            case "Genre":
                return "genre";
            default:
                return "music";
        }
    }

    private void getList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, LIST,
                response -> {
                    progress.setVisibility(View.GONE);
                    // Clearing first means a retry or repeat load replaces the rows and does not
                    // append duplicates.
                    contactList.clear();
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject resultArray = jsonArray.getJSONObject(i);
                            ListData list = new ListData();
                            list.setId(resultArray.getString("id"));
                            list.setTitle(resultArray.getString("title"));
                            list.setArtist(resultArray.getString("artist"));
                            list.setImage(resultArray.getString("image"));
                            // Every row in one reply gets the same option, because it depends only
                            // on this screen's type.
                            list.setOption(option());
                            contactList.add(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called even after a parse error, so the adapter always matches the list;
                    // with no rows the empty panel shows.
                    mAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(contactList.isEmpty() ? View.GONE : View.VISIBLE);
                    emptyWrap.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
                    errorWrap.setVisibility(View.GONE);
                },
                error -> {
                    // The list is hidden and the retry button is shown; the empty panel keeps
                    // whatever state it had before.
                    recyclerView.setVisibility(View.GONE);
                    errorWrap.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("app_id", appId);
                return params;
            }
        };
        Requests.queue(this).add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs on both submit and each text change, so the list narrows while
                // typing. Returning false lets SearchView also handle the submit in its default
                // way.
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
        // The search item expands its own action view, so it is consumed here and not passed on.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an open search field; only a back press with the search
        // closed leaves the screen.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onContactSelected(ListData contact) {
        Toast.makeText(getApplicationContext(), contact.getTitle(), Toast.LENGTH_LONG).show();
    }
}
