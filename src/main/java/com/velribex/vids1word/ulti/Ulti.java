/*
 * Static helpers for a word-guessing game: they turn button ids into zero-based slot indexes,
 * build folders on external storage, take thumbnails from bundled or extracted videos, draw a
 * shareable picture, play sound effects off the UI thread, and read network, build and coin state.
 * getResourcePath is the root that getVideoLink and unzipDataFile both use, so videos that
 * unzipDataFile extracts from the getDataPath archive are the ones the level/word thumbnail
 * methods later read. The coin and sound helpers read and write values held by SharePreferences.
 * The class holds no fields, so nothing is shared between calls except files and preferences.
 */
package com.velribex.vids1word.ulti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;

import com.velribex.vids1word.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class Ulti {
	/**
	 * Maps a result-row button id to its slot: btn_rs_2 gives 1 up to btn_rs_10 giving 9. Any
	 * other id, the first button's included, falls to the default and returns 0, so an unknown id
	 * looks the same as the first slot.
	 */
	public static int getResultButtonIndex(int buttonId) {

		int index = 0;
		switch (buttonId) {
		case R.id.btn_rs_2:
			index = 1;
			break;
		case R.id.btn_rs_3:
			index = 2;
			break;
		case R.id.btn_rs_4:
			index = 3;
			break;
		case R.id.btn_rs_5:
			index = 4;
			break;
		case R.id.btn_rs_6:
			index = 5;
			break;
		case R.id.btn_rs_7:
			index = 6;
			break;
		case R.id.btn_rs_8:
			index = 7;
			break;
		case R.id.btn_rs_9:
			index = 8;
			break;
		case R.id.btn_rs_10:
			index = 9;
			break;

		default:
			break;
		}
		return index;
	}

	/**
	 * Same scheme for question buttons: btn_q_2 gives 1 through btn_q_12 giving 11, and any other
	 * id gives 0.
	 */
	public static int getQuestionButtonIndex(int buttonId) {

		int index = 0;
		switch (buttonId) {
		case R.id.btn_q_2:
			index = 1;
			break;
		case R.id.btn_q_3:
			index = 2;
			break;
		case R.id.btn_q_4:
			index = 3;
			break;
		case R.id.btn_q_5:
			index = 4;
			break;
		case R.id.btn_q_6:
			index = 5;
			break;
		case R.id.btn_q_7:
			index = 6;
			break;
		case R.id.btn_q_8:
			index = 7;
			break;
		case R.id.btn_q_9:
			index = 8;
			break;
		case R.id.btn_q_10:
			index = 9;
			break;
		case R.id.btn_q_11:
			index = 10;
			break;
		case R.id.btn_q_12:
			index = 11;
			break;

		default:
			break;
		}
		return index;
	}

	/**
	 * Returns a fresh all-false flag per alphabet letter (26), so each caller gets its own array
	 * to mark.
	 */
	public static boolean[] arrayCheckChoose() {
		boolean[] alphabet = new boolean[26];

		return alphabet;
	}

	/**
	 * Twelve all-false flags, the same count as the question buttons mapped above.
	 */
	public static boolean[] arrayCheckSuggestPosition() {
		boolean[] suggestPos = new boolean[12];
		return suggestPos;
	}

	/**
	 * Inclusive at both ends: nextInt(max - min + 1) yields 0..max-min, then min shifts it; e.g.
	 * random(3, 5) gives 3, 4 or 5. max must be at least min, otherwise nextInt gets a
	 * non-positive bound and throws.
	 */
	public static int random(int min, int max) {
		Random ran = new Random();
		int value = ran.nextInt(max - min + 1) + min;

		return value;
	}

	// check Character exist in a String
	public static boolean checkExisted(char c, String text) {

		// Linear scan over the text; an empty text returns false.
		for (int i = 0; i < text.length(); i++) {
			if (c == text.charAt(i)) {
				return true;
			}
		}
		return false;
	}

	// ////////////File Manager///////////////////////////
	public static String toBase64fromString(String text) {

		// Uses the platform default charset, and Base64.DEFAULT wraps long output into lines and
		// ends it with a newline.
		return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);

	}

	/**
	 * Root folder is the external storage path plus the app label with spaces removed, e.g. label
	 * "My App" gives ".../MyApp". mkdirs runs on every call and its result is ignored, so an
	 * existing folder is fine.
	 */
	public static String getResourcePath(Context context) {

		String fileName = null;
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		int stringId = context.getApplicationInfo().labelRes;
		String appName = context.getString(stringId);

		fileName = sdcardPath + "/" + appName.replaceAll(" ", "");
		File f = new File(fileName);
		f.mkdirs();

		return fileName;

	}

	public static String getVideoLink(Context context, int indexLevel,
			int indextWord) {

		// The level index is shifted by one but the word index is not: level 0, word 2 gives
		// ".../videos/video_1_2.mp4". The call to getResourcePath also creates the root folder.
		String urlVideo = getResourcePath(context) + "/videos/" + "video_"
				+ (indexLevel + 1) + "_" + indextWord + ".mp4";

		return urlVideo;
	}

	public static Drawable getVideoThumbnail(int id, Activity context) {

		// The android.resource scheme lets MediaMetadataRetriever read a raw resource by id
		// without copying it to a file.
		Uri path = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + id);

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(context, path);
		// Time is in microseconds; OPTION_PREVIOUS_SYNC takes the key frame at or before that
		// point.
		Bitmap bitmap = retriever
				.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
		// The frame is already in hand, so a failure in release is only logged.
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Drawable d = new BitmapDrawable(context.getResources(), bitmap);
		return d;

	}

	public static Drawable getVideoThumbnailFromFile(String fileName,
			Activity context) {

		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Reads from the fixed "4Vids1Word" folder that saveVideoToSDCard writes to, not from
		// getResourcePath.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(sdcardPath
				+ "/4Vids1Word/" + fileName, Thumbnails.MINI_KIND);

		Drawable d = new BitmapDrawable(context.getResources(), bitmap);
		return d;
	}

	public static Drawable getVideoThumbnail(Activity context, int indexLevel,
			int indextWord) {

		// Uses the same path as getVideoLink, so this works on videos extracted by unzipDataFile.
		String filename = getVideoLink(context, indexLevel, indextWord);

		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filename,
				Thumbnails.MINI_KIND);
		Drawable d = new BitmapDrawable(context.getResources(), bitmap);
		return d;
	}
	public static Bitmap getBitmapThumbnail(Activity context, int indexLevel,
			int indextWord) {

		String filename = getVideoLink(context, indexLevel, indextWord);

		// createVideoThumbnail may return null when the file can't be read or decoded, and the
		// caller gets that null.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filename,
				Thumbnails.MINI_KIND);
		return bitmap;
	}
	
	/**
	 * Bitmap counterpart of getVideoThumbnail(int, Activity) with the same frame choice, without
	 * the drawable wrapper.
	 */
	public static Bitmap getVideoThumbnailBitmap(int id, Activity context) {

		Uri path = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + id);

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(context, path);
		Bitmap bitmap = retriever
				.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	
	/**
	 * Bitmap counterpart of getVideoThumbnailFromFile, reading the same fixed folder.
	 */
	public static Bitmap getVideoThumbnailFromFileBitmap(String fileName,
			Activity context) {

		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(sdcardPath
				+ "/4Vids1Word/" + fileName, Thumbnails.MINI_KIND);

		return bitmap;
	}

	
	public static void saveVideoToSDCard(int id, String nameVideo,
			Activity context) throws IOException {
		File sdCard = Environment.getExternalStorageDirectory();

		// This fixed folder is the one the fromFile thumbnail methods read.
		File dir = new File(sdCard.getAbsolutePath() + "/4Vids1Word");

		// If creation fails, the FileOutputStream below throws and the IOException goes to the
		// caller.
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}

		// The resource is copied a piece at a time until it ends. An existing file with the same
		// name is overwritten.
		try (InputStream ins = context.getResources().openRawResource(id);
				FileOutputStream fos = new FileOutputStream(new File(dir, nameVideo))) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = ins.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
		}

	}

	// ///////////MANAGE SOUND///////////////////////////////////
	public static void playSound(Activity context, int id) {
		// The user's sound setting is checked first; when it is off, no thread or player is
		// created.
		boolean playSound = SharePreferences.isPlaySound(context);
		if (playSound) {
			// A new thread per call lets overlapping effects each get their own player. loadSound
			// must run before start, because run reads the fields it sets.
			LoadSoundThread loadSound = new LoadSoundThread();
			loadSound.loadSound(context, id);
			loadSound.start();
		}

	}

	// Builds a 500x500 share image: four video thumbnails plus the word hint
	public static Bitmap getBitmapCombine(Context myContext, Bitmap bit1,
			Bitmap bit2, Bitmap bit3, Bitmap bit4,int len, String suggestChoose) {

		// Tile size equals each destination rect: 247-20 = 227 wide and 180-20 = 160 tall.
		// getSrcRect crops every thumbnail to this ratio so it is not stretched.
		int bitWidth = 227;
		int bitHeight = 160;
		Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		Paint paint = new Paint();

		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#ffffff"));
		// White background first, then a blue panel from (12,12) to (486,351) behind the tiles,
		// leaving a white band below for the text.
		c.drawRect(0, 0, 500, 500, paint);
		paint.setColor(Color.parseColor("#ff05adf8"));
		c.drawRect(12, 12, 486, 351, paint);
		int margin = 20;
		Rect desPictureOne = new Rect(margin, margin, 247, 180);
		Rect desPictureTwo = new Rect(252, margin, 479, 180);
		Rect desPictureThree = new Rect(margin, 185, 247, 345);
		Rect desPictureFour = new Rect(252, 185, 479, 345);
		Bitmap bitPlay = BitmapFactory.decodeResource(
				myContext.getResources(), R.drawable.image_play);

		// Each tile is drawn and then the play overlay is drawn on top of it in the same rect, so
		// the order of each pair matters.
		c.drawBitmap(bit1, getSrcRect(bit1, bitWidth, bitHeight), desPictureOne,
				new Paint());
		c.drawBitmap(bitPlay, new Rect(0, 0, bitWidth, bitHeight),
				desPictureOne, new Paint());
		c.drawBitmap(bit2, getSrcRect(bit2, bitWidth, bitHeight), desPictureTwo,
				new Paint());
		c.drawBitmap(bitPlay, new Rect(0, 0, bitWidth, bitHeight),
				desPictureTwo, new Paint());
		c.drawBitmap(bit3, getSrcRect(bit3, bitWidth, bitHeight),
				desPictureThree, new Paint());
		c.drawBitmap(bitPlay, new Rect(0, 0, bitWidth, bitHeight),
				desPictureThree, new Paint());
		c.drawBitmap(bit4, getSrcRect(bit4, bitWidth, bitHeight),
				desPictureFour, new Paint());
		c.drawBitmap(bitPlay, new Rect(0, 0, bitWidth, bitHeight),
				desPictureFour, new Paint());

		// The heading still uses the blue panel color set earlier, at 35px.
		paint.setTextSize(35);
		c.drawText("Do you know this word?", 13, 390, paint);
		String letters = "";
		// One "_ " per letter, then the count: len 4 gives "_ _ _ _ (4 letters)"; len 0 gives just
		// "(0 letters)".
		for (int i = 0; i < len; i++) {
			letters = letters + "_ ";
		}
		letters = letters + "(" + len + " letters)";

		paint.setTextSize(22);
		paint.setColor(Color.DKGRAY);
		c.drawText(letters, 13, 430, paint);

		// Shares the dark gray 22px paint set for the blanks line.
		c.drawText("Possible letters are: " + suggestChoose, 13, 470, paint);

		return bitmap;

	}

	public static Bitmap pictureDrawableToBitmap(
			PictureDrawable pictureDrawable) {
		// The drawable must report a positive intrinsic width and height, because createBitmap
		// rejects zero or negative sizes.
		Bitmap bmp = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawPicture(pictureDrawable.getPicture());

		return bmp;
	}

	// Centered horizontal crop of the bitmap matching the w:h aspect ratio
	private static Rect getSrcRect(Bitmap bitmap, int w, int h) {
		int x = 0, y = 0;
		int wi = bitmap.getWidth();
		int hi = bitmap.getHeight();
		// The crop keeps the full height and takes the width that matches w:h, centred, with
		// integer maths. E.g. a 512x240 bitmap with 227:160 gives width 240*227/160 = 340, x =
		// (512-340)/2 = 86, so the rect runs from 86 to 426 and from 0 to 240.
		x = (wi - ((hi * w) / h)) / 2;
		y = 0;
		w = x + ((hi * w) / h);
		h = hi;

		return new Rect(x, y, w, h);

	}

	/**
	 * AsyncTask form of the sound player, with the same id-to-sound mapping as LoadSoundThread;
	 * playback starts inside doInBackground and the result is always true.
	 */
	private static class LoadSound extends AsyncTask<String, Void, Boolean> {

		Context context;
		MediaPlayer player;
		int soundId;

		public LoadSound(Activity activity, int id) {
			context = activity;
			this.soundId = id;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			int sound = 0;
			// A soundId of 0 means no sound, and nothing is created.
			if (soundId != 0) {
				switch (soundId) {
				case 1:

					sound = R.raw.sound_result;
					break;
				case 2:

					sound = R.raw.sound_click_questions;

					break;
				case 3:

					sound = R.raw.sound_click;
					break;
				case 4:

					sound = R.raw.sound_coins;
					break;
				case 5:

					sound = R.raw.sound_nomal;
					break;
				case 6:

					sound = R.raw.sound_success;
					break;

				default:
					break;
				}

				player = MediaPlayer.create(context, sound);
				player.setVolume(60, 60);
				// The player releases itself when playback completes, so the field only keeps the
				// latest reference and nothing else has to free it.
				player.setOnCompletionListener(MediaPlayer::release);
				if (player.isPlaying()) {
					player.stop();
					player.start();
				} else {
					player.start();
				}

			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
		}
	}

	/**
	 * Thread used by playSound; loadSound stores the context and id before start is called.
	 */
	private static class LoadSoundThread extends Thread {

		Context context;
		MediaPlayer player;
		int soundId;

		public void loadSound(Activity activity, int id) {
			context = activity;
			this.soundId = id;
		}

		@Override
		public void run() {
			int sound = 0;
			if (soundId != 0) {
				switch (soundId) {
				case 1:

					sound = R.raw.sound_result;
					break;
				case 2:

					sound = R.raw.sound_click_questions;

					break;
				case 3:

					sound = R.raw.sound_click;
					break;
				case 4:

					sound = R.raw.sound_coins;
					break;
				case 5:

					sound = R.raw.sound_nomal;
					break;
				case 6:

					sound = R.raw.sound_success;
					break;

				default:
					break;
				}

				// MediaPlayer.create prepares the sound synchronously, which is why this runs on a
				// worker thread and not on the UI thread.
				player = MediaPlayer.create(context, sound);
				player.setVolume(60, 60);
				player.setOnCompletionListener(MediaPlayer::release);
				if (player.isPlaying()) {
					player.stop();
					player.start();
				} else {
					player.start();
				}

			}
			// No Runnable was passed to the constructor, so Thread.run does nothing here and adds
			// no work.
			super.run();

		}
	}

	/**
	 * Unique identifier for the device
	 * 
	 * @return The Android device's IMEI, or if not available (i.e. a tablet),
	 *         Secure.ANDROID_ID
	 */
	public static String getImei(Context context) {
		String imei = null;
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getSystemService can return null where there is no telephony service; the null check
		// sends that case to the ANDROID_ID fallback.
		if (mTelephonyMgr != null) {
			imei = mTelephonyMgr.getDeviceId();
		}
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		Log.i("phone imei", imei);
		return imei;
	}

	public static boolean isDebugMode(Context context) {

		// The bitwise test reads FLAG_DEBUGGABLE, which is set when the installed build is marked
		// debuggable.
		boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		Log.i("debug", "" + isDebug);
		return isDebug;
	}

	public static boolean enableGoogleAnalytic(Context context) {

		// Analytics is on only for builds that are not debuggable.
		boolean enable = !isDebugMode(context);

		return enable;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// A network of any type in the CONNECTED state counts; a null or empty list gives
			// false.
			NetworkInfo[] netList = cm.getAllNetworkInfo();
			if (netList != null) {
				for (int i = 0; i < netList.length; i++) {
					if (netList[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isConnectWifi(Context context) {

		boolean isConnected = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connManager != null) {
			// Check for wifi
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// The Wi-Fi info must exist and be both available and connected; any missing part
			// gives false.
			if (mWifi != null && mWifi.isAvailable() && mWifi.isConnected()) {
				isConnected = true;
			}
		}

		return isConnected;
	}

	public static void openGooglePlay(Activity context) {

		Intent openMarket = new Intent(Intent.ACTION_VIEW);
		// The market scheme is handled by the app store; if no app handles it, startActivity
		// throws, because nothing here catches it.
		openMarket.setData(Uri.parse("market://details?id="
				+ context.getPackageName()));
		context.startActivity(openMarket);

	}

	public static void openFacebookPage(Activity context) {
		Intent facebookIntent;
		String FACEBOOK_URL = "https://www.facebook.com/examplepage";

		// The package lookup throws when the app is not installed, and the catch then switches to
		// the web page URL.
		try {
			// throws if the Facebook app is not installed
			context.getPackageManager()
					.getPackageInfo("com.facebook.katana", 0);
			String facebookid2 = "fb://profile/" + "000000000000000";
			
			facebookIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(facebookid2));
		} catch (Exception e) {
			facebookIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(FACEBOOK_URL));
		}

		context.startActivity(facebookIntent);

	}
	
	//////////////////CHECK BONUS COINS DAILY/////////////////////////////////////////////
	public static void addCoind(Activity context,int coinsPlus,Button lblListCoins){
		// Read, add and write back, then show the new total; a negative coinsPlus lowers the
		// balance.
		int currentCoins= SharePreferences.getCoins(context);
		int bonusCoins=coinsPlus+currentCoins;
		SharePreferences.setCoins(context,bonusCoins);
		
		// A null label is allowed for screens that show no coin count.
		if(lblListCoins != null){
			lblListCoins.setText(bonusCoins+"");
		}
	}
	
	
	///////////////////////////UNZIP/////////////////////////////////////

	public static String getDataPath(Context context) {

		String fileName = null;
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		// Stays 0 if the package lookup fails, so the name below then uses version 0.
		int version=0;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			 version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Follows the expansion-file layout: with version 5 and package com.velribex.vids1word
		// this gives ".../Android/obb/com.velribex.vids1word/main.5.com.velribex.vids1word.obb".
		fileName = sdcardPath+"/Android/obb/"+context.getPackageName()+"/"+
				"main."+version+"."+context.getPackageName()+".obb";

		return fileName;

	}

	public static boolean unzipDataFile(Context context) {

		boolean success = false;

		String pass = "";
		String dataFilePath = getDataPath(context);
		String destDataPath = getResourcePath(context);

		try {

			// The expansion file is opened as a zip archive, and extractAll writes into the
			// getResourcePath root where getVideoLink looks for videos.
			ZipFile zipFile = new ZipFile(dataFilePath);

			// The password is set only for encrypted archives; plain ones extract without it.
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(pass);
			}
			zipFile.extractAll(destDataPath);
			Log.i("unzip", "unzip file successful");
			success = true;
		} catch (ZipException e) {
			e.printStackTrace();
			Log.i("unzip", "unzip file fail");
			success = false;
		}

		return success;
	}
	
	//////////////////BONUS COINS DAILY////////////////////////////////////
	public static int getDayIndexBonus(Context context){
		// The day index comes straight from the value stored by SharePreferences.
		return SharePreferences.getDateBonus(context);
	}
	
	/**
	 * Day 1 gives 10, day 2 gives 20, day 3 gives 30 and day 4 gives 60; any other value, 0 or 5
	 * and above included, gives 100.
	 */
	public static int getDailyBonus(int dayIndex){
		int bonusCoins;
		switch (dayIndex) {
		case 1:
			bonusCoins=10;
			break;
		case 2:
			bonusCoins=20;
			break;
		case 3:
			bonusCoins=30;
			break;
		case 4:
			bonusCoins=60;
			break;
		default:
			bonusCoins=100;
			break;
		}
		return bonusCoins;
		
	}
	
}
