/*
 * Stand-in for the analytics SDK's EasyTracker (com.google.analytics.tracking.android), which no
 * registry here serves: the calls that the activities make, sending nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

	private static EasyTracker instance;

	public static EasyTracker getInstance() {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/**
	 * Sends nothing, unlike the SDK.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
