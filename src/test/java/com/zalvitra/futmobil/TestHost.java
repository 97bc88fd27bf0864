package com.zalvitra.futmobil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import example.webservice.StandInService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the stand-in service with the sample data, reached through the proxy
 * setting, and waits for the app's worker threads.
 */
abstract class TestHost {

	protected StandInService service;

	@Before
	public void startService() throws Exception {
		// The path is resolved against the working directory of the test run.
		service = new StandInService(new File("stubs/sample-data.json"));
		// The app reaches the service through this proxy setting, so its requests are answered
		// from the data file.
		service.useAsProxy();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main looper until the condition holds, as the app's threads post their results. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 20 seconds, longer than the screens' ten-second reload, so one timed reload fits inside
		// a wait.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs the results that the worker threads posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("The app did not answer in time");
			}
			Thread.sleep(20);
		}
	}

	/** The next activity that the app starts, maybe from a worker thread. */
	static Intent nextStarted() throws InterruptedException {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the array keeps it for the
		// caller.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that the intent names, as the system does. */
	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// The controller is not kept, so a screen started this way is never stopped by the tests.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A day as yyyy-MM-dd, days away from today. */
	static String day(int offset) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DATE, offset);
		// Uses the default time zone; a negative offset gives a past day.
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}
}
