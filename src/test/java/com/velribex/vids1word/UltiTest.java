/*
 * Robolectric tests of the Ulti helpers and SharePreferences, each driven through Robolectric's
 * shadows for bitmaps, media, telephony, connectivity and the package manager. setUp writes level
 * 1's data and starts the app, and the activity reached is the Context every test passes in.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.velribex.vids1word.ulti.SharePreferences;
import com.velribex.vids1word.ulti.Ulti;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UltiTest {
	private Activity app;

	@Before
	public void setUp() throws Exception {
		writeDataFile(1);
		app = startApp();
	}

	private static Bitmap solid(int color) {
		// 320x240, the same size that thumbnailIsAFrameOfTheLevelVideo gives the video in its
		// metadata.
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void shareImageHoldsTheFourThumbnailsAndTheHint() {
		Bitmap share = Ulti.getBitmapCombine(app, solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE),
				solid(Color.YELLOW), 3, "ACT");
		// The output is 500x500 whatever the input size; the sample points show the order top-left
		// red, top-right green, bottom-left blue, bottom-right yellow, and a white border at
		// (5,5).
		assertEquals(500, share.getWidth());
		assertEquals(500, share.getHeight());
		assertEquals(Color.RED, share.getPixel(40, 40));
		assertEquals(Color.GREEN, share.getPixel(300, 40));
		assertEquals(Color.BLUE, share.getPixel(40, 300));
		assertEquals(Color.YELLOW, share.getPixel(300, 300));
		assertEquals(Color.WHITE, share.getPixel(5, 5));
		// Counts non-white pixels in the band x 13–299, y 410–474 below the pictures; more than
		// 100 means the hint text was drawn there.
		int hintPixels = 0;
		for (int x = 13; x < 300; x++) {
			for (int y = 410; y < 475; y++) {
				hintPixels += share.getPixel(x, y) == Color.WHITE ? 0 : 1;
			}
		}
		assertTrue(hintPixels > 100);
	}

	@Test
	public void thumbnailIsAFrameOfTheLevelVideo() {
		String path = Ulti.getVideoLink(app, 0, 3);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		// The only frame is at 500000 microseconds, half of the 1000 ms duration, so getting
		// magenta back shows the thumbnail is taken from that point.
		ShadowMediaMetadataRetriever.addFrame(path, 500000, solid(Color.MAGENTA));
		Bitmap thumbnail = ((BitmapDrawable) Ulti.getVideoThumbnail(app, 0, 3)).getBitmap();
		assertEquals(Color.MAGENTA, thumbnail.getPixel(10, 10));
	}

	@Test
	public void saveVideoCopiesTheRawResource() throws Exception {
		Ulti.saveVideoToSDCard(R.raw.sound_coins, "copy.mp4", app);
		// The copy lands in 4Vids1Word under external storage and is compared byte for byte with
		// the raw resource.
		File copy = new File(Environment.getExternalStorageDirectory(), "4Vids1Word/copy.mp4");
		try (InputStream raw = app.getResources().openRawResource(R.raw.sound_coins)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
	}

	@Test
	public void soundPlaysOnlyWhenTurnedOn() throws Exception {
		// Copy-on-write because the loop below reads the list while a player may be added from
		// another thread.
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// With sound off, the call with 4 must create no player; with sound on, the call with 6
		// creates one, so exactly one is expected.
		SharePreferences.setPlaySound(app, false);
		Ulti.playSound(app, 4);
		SharePreferences.setPlaySound(app, true);
		Ulti.playSound(app, 6);
		// Waits up to 50 × 100 ms = 5 s for the first player to play; the extra 200 ms lets any
		// unexpected second player appear before the count is checked.
		for (int wait = 0; wait < 50 && (players.isEmpty() || !players.get(0).isReallyPlaying()); wait++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		assertEquals(1, players.size());
		assertTrue(players.get(0).isReallyPlaying());
		// One second on the main looper lets the sound finish and the player be released, which
		// ends in END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void addCoinsStoresAndShowsTheTotal() {
		Button label = new Button(app);
		// From 100, adding 25 gives 125 both stored and shown; then -5 with a null label gives
		// 120, so a null label is accepted.
		Ulti.addCoind(app, 25, label);
		assertEquals(125, SharePreferences.getCoins(app));
		assertEquals("125", label.getText().toString());
		Ulti.addCoind(app, -5, null);
		assertEquals(120, SharePreferences.getCoins(app));
	}

	@Test
	public void dailyBonusFollowsTheDayIndex() {
		// On a fresh install the day index is 1 and its bonus is 10; index 4 pays 60 and index 5
		// pays 100.
		assertEquals(1, Ulti.getDayIndexBonus(app));
		assertEquals(10, Ulti.getDailyBonus(Ulti.getDayIndexBonus(app)));
		assertEquals(60, Ulti.getDailyBonus(4));
		assertEquals(100, Ulti.getDailyBonus(5));
	}

	@Test
	public void imeiFallsBackToTheAndroidId() {
		// With the permission granted and no device id set, getImei falls back to ANDROID_ID; once
		// TelephonyManager reports an id, that id wins.
		shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", Ulti.getImei(app));
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", Ulti.getImei(app));
	}

	@Test
	public void networkChecksFollowTheConnections() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No wifi info gives false; a connected wifi network makes both checks true; removing it
		// gives false again.
		assertFalse(Ulti.isConnectWifi(app));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Ulti.isConnectWifi(app));
		assertTrue(Ulti.isNetworkAvailable(app));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(Ulti.isConnectWifi(app));
	}

	@Test
	public void storeAndFacebookPagesOpen() {
		Ulti.openGooglePlay(app);
		// Google Play opens through a market: URI with the package name.
		assertEquals("market://details?id=com.velribex.vids1word",
				shadowOf(app).getNextStartedActivity().getDataString());
		Ulti.openFacebookPage(app);
		assertEquals("https://www.facebook.com/examplepage", shadowOf(app).getNextStartedActivity().getDataString());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		Ulti.openFacebookPage(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue(intent.getDataString().startsWith("fb://profile/"));
	}

	@Test
	public void dataPathNamesTheVersionAndPackage() {
		// The path follows obb/<package>/main.<version>.<package>.obb, with version 1 in this
		// build.
		assertTrue(Ulti.getDataPath(app).endsWith(
				"/Android/obb/com.velribex.vids1word/main.1.com.velribex.vids1word.obb"));
	}
}
