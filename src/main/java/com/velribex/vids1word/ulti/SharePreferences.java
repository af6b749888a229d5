/*
 * Reads and writes the level count, coins, sound switch, background-download approval, daily bonus
 * index and last seen date, all in one private preferences file, and saves each write at once.
 */
package com.velribex.vids1word.ulti;

import android.content.Context;
import android.content.SharedPreferences;

import com.velribex.vids1word.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The player's progress and settings, kept in the app's SharedPreferences.
 */
public class SharePreferences {
	private static final String PREFS_NAME = "vids1word_prefs";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_COINS = "coins";
	private static final String KEY_PLAY_SOUND = "play_sound";
	private static final String KEY_APPROVE_BACKGROUND_DOWNLOAD = "approve_background_download";
	private static final String KEY_DATE_BONUS = "date_bonus";
	private static final String KEY_DATE = "date";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// number of levels solved, 0 at first
	public static int getLevel(Context context) {
		return getPreferences(context).getInt(KEY_LEVEL, 0);
	}

	public static void setLevel(Context context, int level) {
		// commit writes synchronously, so a value set here is stored before the next screen reads
		// it.
		getPreferences(context).edit().putInt(KEY_LEVEL, level).commit();
	}

	public static int getCoins(Context context) {
		// Until setCoins is first called, the start_coins resource is returned, so changing that
		// resource changes the balance of any player who has never earned or spent coins.
		return getPreferences(context).getInt(KEY_COINS,
				context.getResources().getInteger(R.integer.start_coins));
	}

	public static void setCoins(Context context, int coins) {
		getPreferences(context).edit().putInt(KEY_COINS, coins).commit();
	}

	public static boolean isPlaySound(Context context) {
		return getPreferences(context).getBoolean(KEY_PLAY_SOUND, true);
	}

	public static void setPlaySound(Context context, boolean playSound) {
		getPreferences(context).edit().putBoolean(KEY_PLAY_SOUND, playSound).commit();
	}

	public static void setApproveBackgroundDownload(Context context, boolean approve) {
		getPreferences(context).edit().putBoolean(KEY_APPROVE_BACKGROUND_DOWNLOAD, approve).commit();
	}

	// day index of the daily bonus, 1 at first
	public static int getDateBonus(Context context) {
		return getPreferences(context).getInt(KEY_DATE_BONUS, 1);
	}

	// whether today is the stored date; stores today when it is not
	public static boolean isSameDate(Context context) {
		// Formats the local date as year, month and day digits with Locale.US, so the string is
		// the same whatever the device language.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		// The stored date is null on first run and never equals today, so the first call of each
		// day returns false and a later call on the same day returns true.
		if (today.equals(getPreferences(context).getString(KEY_DATE, null))) {
			return true;
		}
		getPreferences(context).edit().putString(KEY_DATE, today).commit();
		return false;
	}
}
