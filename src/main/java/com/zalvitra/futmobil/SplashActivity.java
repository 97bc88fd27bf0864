/*
 * Shows the splash layout while a background thread makes sure settings data is stored locally,
 * downloading it only when none is available, and then opens MainActivity.
 */
package com.zalvitra.futmobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.zalvitra.futmobil.data.SQSettings;

/**
 * Activity for showing splash loading screen.
 */
public class SplashActivity extends Activity {

    private Thread mSplashThread;

    /** 
     * Called when the activity is first created. 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        final SQSettings settings = new SQSettings(this);
        
        mSplashThread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // A Looper must be prepared on this worker thread before anything on it
                        // can create a Handler.
                        Looper.prepare();
                        if (!settings.isDataAvailable()) {
                            settings.DownloadData();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    settings.Close();
                    finish();    
                    // Run next activity
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        };
        mSplashThread.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // A press notifies the splash thread's own monitor, the same object it locks with
        // synchronized (this); every touch event is reported as consumed.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized (mSplashThread) {
                mSplashThread.notifyAll();
            }
        }
        return true;
    }
}
