package com.velribex.vids1word;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.velribex.vids1word.activity.LoadingDataActivity;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.SharePreferences;
import com.velribex.vids1word.ulti.Ulti;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as a player would, and makes its level data and game server. */
public class GameTestSupport {
	public static final int SERVER_PORT = 8642;

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Tasks run their background work at once, so that a test can follow them; sounds play. */
	public static void runTasksInOrder() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes the level-data file that the launcher extracts, holding these levels' videos. */
	public static void writeDataFile(int... levels) throws IOException {
		File file = new File(Ulti.getDataPath(context()));
		file.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (int level : levels) {
				for (int word = 1; word <= 4; word++) {
					zip.putNextEntry(new ZipEntry("videos/video_" + level + "_" + word + ".mp4"));
					zip.write(("placeholder video " + level + "_" + word).getBytes());
				}
			}
		}
	}

	/** Writes placeholder videos of these levels into a folder. */
	public static File writeVideos(File folder, int... levels) throws IOException {
		folder.mkdirs();
		for (int level : levels) {
			for (int word = 1; word <= 4; word++) {
				try (FileOutputStream out = new FileOutputStream(new File(folder, "video_" + level + "_" + word + ".mp4"))) {
					out.write(("placeholder video " + level + "_" + word).getBytes());
				}
			}
		}
		return folder;
	}

	public static File videoOnPhone(int level, int word) {
		return new File(Ulti.getVideoLink(context(), level - 1, word));
	}

	/** A game server on this machine that serves these levels' videos and these codes. */
	public static GameServer startServer(File folder, Map<String, Integer> codes, int... levels) throws IOException {
		GameServer server = new GameServer(SERVER_PORT, writeVideos(folder, levels), codes);
		server.start();
		return server;
	}

	/** Starts the launcher, and follows it to the screen it opens. */
	public static Activity startApp() {
		runTasksInOrder();
		Activity launcher = Robolectric.buildActivity(LoadingDataActivity.class).setup().get();
		idle();
		Activity next = follow(launcher);
		return next == null ? launcher : next;
	}

	/** Opens the screen that this one started, or gives null when it started none. */
	public static Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Spells the level's word on the level screen. */
	public static void solve(Activity level) {
		String answer = AnswerUlti.getAnswerArray(level).get(SharePreferences.getLevel(level));
		for (char letter : answer.toCharArray()) {
			letterButton(level, letter).performClick();
		}
	}

	public static Button letterButton(Activity level, char letter) {
		for (Button button : buttons(level, R.array.questionButtons)) {
			if (button.getVisibility() == View.VISIBLE && button.getText().charAt(0) == letter) {
				return button;
			}
		}
		throw new AssertionError("no letter " + letter);
	}

	public static List<Button> buttons(Activity level, int arrayId) {
		TypedArray ids = level.getResources().obtainTypedArray(arrayId);
		List<Button> buttons = new ArrayList<>();
		for (int i = 0; i < ids.length(); i++) {
			buttons.add(level.findViewById(ids.getResourceId(i, 0)));
		}
		ids.recycle();
		return buttons;
	}
}
