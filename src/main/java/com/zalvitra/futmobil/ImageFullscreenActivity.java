/*
 * Shows one image full screen. onCreate reads the ImageURL extra and gives it to a SmartImageView,
 * which loads it. Analytics tracking starts at the end of onCreate and stops in onStop.
 */
package com.zalvitra.futmobil;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;

/**
 * Muestra a pantalla completa la imagen de una noticia, la del extra ImageURL.
 */
public class ImageFullscreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_fullscreen);

		Bundle bundle = getIntent().getExtras();
		SmartImageView imgFullScreen = (SmartImageView) findViewById(R.id.imgFullScreen);
		// Without an ImageURL extra the view keeps whatever the layout gives it.
		if (bundle.getString("ImageURL") != null) {
			imgFullScreen.setImageUrl(bundle.getString("ImageURL"));
		}
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
}
