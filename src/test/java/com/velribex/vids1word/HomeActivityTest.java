/*
 * Tests the home screen as reached from the launcher: the level title, the sound toggle kept in
 * preferences, the ad-removal purchase, the more-games request and when Chartboost interstitials
 * show. Calls to other libraries are checked through their log lines, and the purchase result is
 * set through IabHelper's test hook.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.vending.billing.util.IabHelper;
import com.velribex.vids1word.activity.HomeActivity;
import com.velribex.vids1word.ulti.SharePreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final String PREMIUM = "com.velribex.4vids1word.500coins";

	@Before
	public void setUp() throws Exception {
		// isPremium and the test purchase are static, so they are reset before each test to keep
		// one test's purchase out of the next.
		HomeActivity.isPremium = false;
		IabHelper.setTestPurchase(null);
		// Gives the launcher the videos of levels 1 to 3 to extract.
		writeDataFile(1, 2, 3);
	}

	@Test
	public void showsTheLevelAfterTheSolvedOnes() {
		// Two solved levels make level 3 the next to play.
		SharePreferences.setLevel(context(), 2);
		Activity home = startApp();
		assertEquals("3", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void soundToggleIsKeptAcrossARestart() {
		Activity home = startApp();
		ToggleButton sound = home.findViewById(R.id.toggle_sound);
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(SharePreferences.isPlaySound(context()));
		assertEquals(R.drawable.btn_off, shadowOf(sound.getBackground()).getCreatedFromResId());

		// A second start builds a new home screen, which reads the stored false.
		ToggleButton again = startApp().findViewById(R.id.toggle_sound);
		assertFalse(again.isChecked());
	}

	@Test
	public void upgradeEndsUnpaidWithNothingChanged() {
		Activity home = startApp();
		upgrade(home);
		assertFalse(HomeActivity.isPremium);
		// Without a purchase, the coins stay at the 100 they start with and the banner stays.
		assertEquals(100, SharePreferences.getCoins(context()));
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearMoPubView).getVisibility());
	}

	@Test
	public void purchaseGivesCoinsAndHidesTheBanner() {
		Activity home = startApp();
		IabHelper.setTestPurchase(PREMIUM);
		upgrade(home);
		assertTrue(HomeActivity.isPremium);
		// 600 is the 100 starting coins plus 500 from the purchase; the banner goes and the ads
		// toggle turns off.
		assertEquals(600, SharePreferences.getCoins(context()));
		assertEquals(View.GONE, home.findViewById(R.id.linearMoPubView).getVisibility());
		assertFalse(((ToggleButton) home.findViewById(R.id.toggle_ads)).isChecked());
	}

	private void upgrade(Activity home) {
		home.findViewById(R.id.toggle_ads).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_upgrade).performClick();
		idle();
	}

	@Test
	public void moreGamesSendsThePlayHavenRequest() {
		startApp().findViewById(R.id.btn_title_right).performClick();
		assertTrue(logged("PlayHaven", "content request _4vid1word_startscreen"));
	}

	@Test
	public void interstitialShowsOnceADay() {
		startApp();
		assertTrue(logged("Chartboost", "showInterstitial"));
		ShadowLog.clear();
		startApp();
		assertFalse(logged("Chartboost", "showInterstitial"));
	}

	@Test
	public void interstitialFollowsTouchesAfterTheAdvertiseTime() {
		Activity home = startApp();
		ShadowLog.clear();
		View overlay = home.findViewById(R.id.lineOverlayHome);
		// A tap on the overlay starts the countdown; after 29 seconds nothing has shown, and a
		// second tap followed by 30 seconds brings the interstitial.
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
		assertFalse(logged("Chartboost", "showInterstitial"));
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
		assertTrue(logged("Chartboost", "showInterstitial"));
	}

	static boolean logged(String tag, String message) {
		// Matches the whole message exactly, among this tag's log lines only.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
