/*
 * Stand-in for loopj's SmartImageView (com.loopj.android.image), which no registry here serves: an
 * ImageView whose setImageUrl downloads the image off the UI thread and then shows it.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

	/** The last URL asked for; an older download that ends later is not shown. */
	private volatile String imageUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(final String url) {
		imageUrl = url;
		final Handler handler = new Handler(Looper.getMainLooper());
		// Downloads on every call with no cache, where loopj's view caches images.
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								if (url.equals(imageUrl)) {
									setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (Exception e) {
					// The view keeps what it shows when the image can't be had.
				}
			}
		}.start();
	}
}
