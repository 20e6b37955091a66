package com.qualaro.identity.shared;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * A request queue for one request. It stops once that request is finished, so its worker
 * threads end and hold no screen.
 */
public class Requests {
    public static RequestQueue queue(Context context) {
        RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
        });
        return queue;
    }
}
