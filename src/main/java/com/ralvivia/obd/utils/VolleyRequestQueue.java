/*
 * Keeps one Volley RequestQueue for the whole process behind a lazily created singleton.
 * getInstance creates the holder on its first call and ignores the Context on later calls. The
 * constructor builds the queue at once, and getRequestQueue creates a new one if setRequestQueue
 * has set it to null.
 */
package com.ralvivia.obd.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyRequestQueue {

	private static VolleyRequestQueue hInstance;
	private RequestQueue hRequestQueue;
	private static Context hContext;

	private VolleyRequestQueue(Context context) {
		// The application's context: a screen's would be kept for the life of the process.
		hContext = context.getApplicationContext();
		hRequestQueue = getRequestQueue();
	}

	/**
	 * synchronized so that two threads making the first call cannot create two instances.
	 */
	public static synchronized VolleyRequestQueue getInstance(Context context) {
		if (hInstance == null) {
			hInstance = new VolleyRequestQueue(context);
		}
		return hInstance;
	}

	public RequestQueue getRequestQueue() {
		if (hRequestQueue == null) {
			hRequestQueue = Volley.newRequestQueue(hContext.getApplicationContext());
		}
		return hRequestQueue;
	}

	public void setRequestQueue(RequestQueue requestQueue) {
		this.hRequestQueue = requestQueue;
	}
}
