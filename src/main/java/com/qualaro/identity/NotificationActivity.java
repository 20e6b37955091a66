/*
 * Shows a list of notifications for the app id stored in preferences, over a background image
 * fetched from the server, with a button that clears them. onCreate binds views, reads the id and
 * queues two POST requests. Their Volley callbacks then switch between the list, an empty panel,
 * and an error panel with a retry button. contactList is the shared state: getNotifications
 * refills it and tells the adapter, and notificationDelete reloads through getNotifications once
 * the server reports success. A failed background or clear request leaves the screen unchanged.
 */
package com.qualaro.identity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.qualaro.identity.shared.Requests;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.qualaro.identity.adapters.NotificationAdapter;
import com.qualaro.identity.models.NotificationData;
import com.qualaro.identity.shared.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    private NotificationAdapter mAdapter;
    /**
     * Rows for the adapter; getNotifications empties and refills it, but only after the reply
     * parses as an object holding a "result" array.
     */
    private List<NotificationData> contactList;
    private static final String APP_BACKGROUND = "https://www.media-portal.example/app/background.php";
    private static final String NOTIFICATIONS = "https://www.media-portal.example/app/notifications.php";
    private static final String CLEAR_NOTIFICATIONS = "https://www.media-portal.example/app/notifications_clear.php";
    @BindView(R.id.list) RecyclerView recyclerView;
    private String type;
    @BindView(R.id.empty_wrap) LinearLayout emptyWrap;
    @BindView(R.id.error_wrap) LinearLayout errorWrap;
    @BindView(R.id.retry) Button retry;
    @BindView(R.id.back_arrow) ImageView bacArrow;
    @BindView(R.id.clear) TextView clear;
    private String appId;
    /**
     * Key under which the app id is read from the "appIdPref" preferences file; when it is absent,
     * appId stays null.
     */
    public static final String applicationId = "applicationId";
    @BindView(R.id.image_background) ImageView imageBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // that call just inflated.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");

        //APPID from Shared Preferences
        SharedPreferences sharedPref = getSharedPreferences("appIdPref", MODE_PRIVATE);
        // A null result is passed unchanged to both getNotifications and notificationDelete.
        appId = sharedPref.getString(applicationId,null);

        // Both requests are queued before contactList and mAdapter are created further down, and
        // their callbacks use both, so this relies on responses being delivered only after
        // onCreate has returned.
        getNotifications(appId);
        getBackground();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bacArrow.setOnClickListener(v->{finish();});

        // Clearing posts the same stored id; the list is refreshed only when the reply reports
        // success.
        clear.setOnClickListener(v->{notificationDelete(appId);});

        // Retry is made visible only by the network error branch of getNotifications. Hiding every
        // panel first lets the fresh result decide which one reappears.
        retry.setOnClickListener(v->{
            retry.setVisibility(View.GONE);
            emptyWrap.setVisibility(View.GONE);
            errorWrap.setVisibility(View.GONE);
            getNotifications(appId);
        });

        contactList = new ArrayList<>();
        mAdapter = new NotificationAdapter(contactList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * POSTs appId and replaces contactList with the returned items. The whole body must be a JSON
     * object holding a "result" array. Otherwise the outer catch hides the list and shows the
     * empty panel.
     */
    private void getNotifications(String appId){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, NOTIFICATIONS,
                response -> {
                    try{
                        // A body that is not JSON, or that has no "result" array, jumps to the
                        // outer catch before clear() runs, so the old rows stay in contactList,
                        // merely hidden.
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        contactList.clear();

                        for (int i=0; i < jsonArray.length(); i++){
                            // Every field is read with getString, which throws on a missing key,
                            // so only the bad entry is skipped. Example: two entries where the
                            // second lacks "thumb" add the first row, send the second into this
                            // catch, and the visibility reset after the loop then shows the list
                            // with one row.
                            try{
                                JSONObject object = jsonArray.getJSONObject(i);
                                NotificationData itemData = new NotificationData();

                                itemData.setId(object.getString("id"));
                                itemData.setType(object.getString("type"));
                                itemData.setMessage(object.getString("message"));
                                itemData.setDate(object.getString("date"));
                                itemData.setStatus(object.getString("status"));
                                itemData.setThumb(object.getString("thumb"));
                                itemData.setThumb_type(object.getString("thumb_type"));

                                contactList.add(itemData);

                                //Check for empty json
                                if (jsonArray.isNull(0)) {
                                    recyclerView.setVisibility(View.GONE);
                                    clear.setVisibility(View.GONE);
                                    emptyWrap.setVisibility(View.VISIBLE);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                recyclerView.setVisibility(View.GONE);
                                clear.setVisibility(View.GONE);
                                emptyWrap.setVisibility(View.VISIBLE);
                            }
                        }
                        // These lines run whatever happened inside the loop, so they undo any
                        // switch to the empty panel made by a failed entry.
                        mAdapter.notifyDataSetChanged();
                        clear.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyWrap.setVisibility(View.GONE);
                        errorWrap.setVisibility(View.GONE);

                        //Check for empty json
                        if (jsonArray.isNull(0)) {
                            clear.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            emptyWrap.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                        clear.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyWrap.setVisibility(View.VISIBLE);
                    }
                },
                error -> {
                    clear.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorWrap.setVisibility(View.VISIBLE);
                    retry.setVisibility(View.VISIBLE);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent form-encoded in the POST body under the name "appId".
                params.put("appId", appId);
                return params;
            }
        };

        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts no parameters, so the reply does not depend on the app id. Only the first "result"
     * entry is used; an empty array throws at getJSONObject(0), is caught, and Picasso is never
     * called, so the view keeps the image the layout gave it.
     */
    private void getBackground() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, APP_BACKGROUND,
                response -> {
                    try{
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // optString gives "" for a missing "image" key, and the URL then ends at
                        // the background folder itself.
                        String imagePath = "https://www.media-portal.example/background/"+jsonArray.getJSONObject(0).optString("image");

                        //Images
                        imageBackground.invalidate();
                        // NO_CACHE skips the memory cache lookup, so each opening loads the image
                        // again; the placeholder drawable shows until that load completes.
                        Picasso.get()
                                .load(imagePath)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .placeholder(R.drawable.background)
                                .into(imageBackground);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {}) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server to clear the notifications for appId, then reloads the list when the reply
     * text contains "success" anywhere. This is a substring test, not JSON parsing. Any other
     * reply, or a network error, changes nothing on screen.
     */
    private void notificationDelete(String appId){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CLEAR_NOTIFICATIONS,
                response -> {
                    if (response.contains("success")){
                        getNotifications(appId);
                    }
            },
                error -> {}) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appId", appId);
                return params;
            }
        };
        RequestQueue requestQueue = Requests.queue(this);
        requestQueue.add(stringRequest);
    }
}
