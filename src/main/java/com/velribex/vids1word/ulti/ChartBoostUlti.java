/*
 * Sets up Chartboost with the app id and signature, and shows an interstitial either at once or
 * when a main-thread timer runs out without being restarted.
 */
package com.velribex.vids1word.ulti;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.velribex.vids1word.R;

/**
 * Wraps Chartboost: shows an interstitial now, or after the player has not touched the screen
 * for advertise_time seconds.
 */
public class ChartBoostUlti {
	private static final String APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

	public Chartboost cb;
	private final long advertiseDelay;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable showMessage = new Runnable() {
		@Override
		public void run() {
			showChartBoost();
		}
	};

	private ChartBoostUlti(Activity activity) {
		cb = Chartboost.sharedChartboost();
		cb.onCreate(activity, APP_ID, APP_SIGNATURE);
		// advertise_time is in seconds; a value of 30 gives 30000 ms.
		advertiseDelay = activity.getResources().getInteger(R.integer.advertise_time) * 1000L;
	}

	/**
	 * Each call builds a new instance and runs Chartboost's onCreate again, so pending timers are
	 * not shared between instances.
	 */
	public static ChartBoostUlti getInstance(Activity activity) {
		return new ChartBoostUlti(activity);
	}

	public void showChartBoost() {
		cb.showInterstitial();
	}

	/**
	 * Removing first leaves at most one pending show, so each call restarts the full delay.
	 */
	public void refreshMessage() {
		removeMessage();
		handler.postDelayed(showMessage, advertiseDelay);
	}

	public void removeMessage() {
		handler.removeCallbacks(showMessage);
	}
}
