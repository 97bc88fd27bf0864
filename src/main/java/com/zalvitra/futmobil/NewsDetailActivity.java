/*
 * Fills a news detail screen from the string extras NewsActivity puts on the intent and, when
 * settings data exists, shows a sponsor image. init reads each of six keys and sets only the views
 * whose value is non-null. It also makes a tap on the news image open ImageFullscreenActivity with
 * the same URL. onResume calls init again, so on first start the views are filled twice with the
 * same values.
 */
package com.zalvitra.futmobil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvitra.futmobil.data.SQSettings;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.image.SmartImageView;

public class NewsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		
		init();
		EasyTracker.getInstance().activityStart(this);
	}

	private void init() {
		// Expects the intent to carry extras; any missing key leaves its view at the layout's
		// default.
		final Bundle bundle = getIntent().getExtras();
		TextView tvAuthor = (TextView) findViewById(R.id.tvAuthor);
		TextView tvAuthorURL = (TextView) findViewById(R.id.tvAuthorURL);
		TextView tvDate = (TextView) findViewById(R.id.tvDate);
		TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		SmartImageView imgNews = (SmartImageView) findViewById(R.id.imgNews);
		
		if (bundle.getString("Author") != null) {
			tvAuthor.setText(bundle.getString("Author"));
		}
		if (bundle.getString("AuthorURL") != null) {
			tvAuthorURL.setText(bundle.getString("AuthorURL"));
		}
		if (bundle.getString("Date") != null) {
			tvDate.setText(bundle.getString("Date"));
		}
		if (bundle.getString("Description") != null) {
			tvDescription.setText(bundle.getString("Description"));
		}
		if (bundle.getString("ImageURL") != null) {
			imgNews.setImageUrl(bundle.getString("ImageURL"));
			// The listener is added only when an image URL exists, so without one a tap on the
			// image opens nothing.
			imgNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), 
                            ImageFullscreenActivity.class);
                    Bundle b = new Bundle();
                    b.putString("ImageURL", bundle.getString("ImageURL"));
                    i.putExtras(b);
                    startActivity(i);
                }
            });
		}
		if (bundle.getString("Title") != null) {
			tvTitle.setText(bundle.getString("Title"));
		}
		
		// Shows the sponsor image if settings data is available
		SQSettings settings = new SQSettings(this);
		if (settings.isDataAvailable() && settings.getSponsorImageURL() != null) {
			SmartImageView imgAdSponsor = (SmartImageView) findViewById(R.id.imgAdSponsor);
			imgAdSponsor.setImageUrl(settings.getSponsorImageURL());
		}
		settings.Close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		init();
	}
	
	@Override
    public void onStop() {
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }
}
