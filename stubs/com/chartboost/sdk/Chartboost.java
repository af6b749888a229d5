// Stand-in for the Chartboost ad SDK, which is not rebuilt here: it shows no ad, and logs each
// interstitial that the game asks for.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final Chartboost INSTANCE = new Chartboost();

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	// whether an ad view took the back press; the stand-in shows none
	public boolean onBackPressed() {
		return false;
	}

	public void showInterstitial() {
		Log.i("Chartboost", "showInterstitial");
	}
}
