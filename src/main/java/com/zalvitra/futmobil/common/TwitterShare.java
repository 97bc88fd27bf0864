/*
 * Shares text through an installed Twitter client when one is found, otherwise through the system
 * chooser for any app that accepts plain text. The constructor looks up the client once, and Share
 * reuses that intent.
 */
package com.zalvitra.futmobil.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class TwitterShare{
	Context context;
	Intent shareIntent;
	public TwitterShare(Context context){
		this.context = context;
		shareIntent = findTwitterClient();
	}
	
	public void Share(String Text){
		if(shareIntent != null) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, Text);
			context.startActivity(Intent.createChooser(shareIntent, "Share"));
		}
		else {

			Intent share = new Intent(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_TEXT, Text);
			share.setType("text/plain");
			context.startActivity(Intent.createChooser(share, "Share")); 
		}
	}

	public Intent findTwitterClient() {
		final String[] twitterApps = {
				"com.twitter.android",
				"com.twidroid",
				"com.handmark.tweetcaster",
				"com.thedeck.android" };
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> list = packageManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
 
		// Because the outer loop runs over the package prefixes, earlier entries win whatever
		// order the package manager lists activities in; a prefix match also accepts any package
		// whose name starts with the entry.
		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;
				if (p != null && p.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(p);
					return tweetIntent;
				}
			}
		}
		return null;
	}
	
}
