package com.zalvitra.futmobil;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {


	public static final String DISPLAY_MESSAGE_ACTION = "com.zalvitra.futmobil.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";


    public static final String TAG = "FutmobilGCM";

	
	/**
	 * Remplazar con el id de projecto que se registro en https://console.developers.google.com
	 */
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Empty here; callers that post to this URL need it set first.
	 */
	public static final String SERVER_URL = "";

	/**
	 * Broadcasts the message, so that the open main screen shows it.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
