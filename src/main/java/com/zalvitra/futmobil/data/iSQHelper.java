/*
 * Holds constants, not per-instance state: interface fields are implicitly public static final, so
 * each false or null value here never changes.
 */
package com.zalvitra.futmobil.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.zalvitra.futmobil.common.WebHandler;

public interface iSQHelper {
	boolean hasError = false;
	SQHelper dbHelper = null;
	SQLiteDatabase db = null;
	WebHandler wsHandler = null;
	Context context = null;
	ProgressDialog p = null;
	/**
	 * The only non-null field, created once when the interface is first initialized and bound to
	 * the Looper of that thread.
	 */
	Handler mHandler = new Handler();
	Thread mThread = null;
}
