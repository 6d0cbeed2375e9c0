/*
 * Keeps one process-wide Volley queue and adds tagged requests to it. The queue is created on
 * first use from the Context given to the first getInstance call.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {

    private static RequestQueueManager instance;

    private Context context;
    private RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        this.context = context;
    }

    /**
     * The instance is created under the class lock, so concurrent first calls still produce one
     * instance. The Context passed on later calls is ignored.
     */
    public static RequestQueueManager getInstance(Context context) {
        synchronized (RequestQueueManager.class) {
            synchronized (RequestQueueManager.class) {
                if (instance == null) {
                    instance = new RequestQueueManager(context);
                }
                return instance;
            }
        }
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class's simple name, so every request carries a
        // tag that the queue can use to cancel it.
        req.setTag(TextUtils.isEmpty(tag) ? RequestQueueManager.class.getSimpleName() : tag);
        getRequestQueue().add(req);
    }
}
