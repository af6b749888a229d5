/*
 * Robolectric tests of tapping play for a level whose videos are not on the phone: the app asks
 * whether to download, and answerDownloadQuestion says yes. setUp writes only level 1's data and
 * stores level 1, and the tests then look for level 2's videos. The tests cover a good download
 * that updates the thumbnail and lets play open the level, an unreachable server that shows
 * Internet_fail, and a level with one video missing on the server that keeps none of that level's
 * videos. The server field is started per test and stopped in tearDown.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velribex.vids1word.activity.MainActivity;
import com.velribex.vids1word.ulti.SharePreferences;

import gameserver.GameServer;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelDownloadTest {
	/**
	 * TemporaryFolder gives each test a fresh root, so a file deleted under server/ in one test is
	 * gone only for that test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Stays null in the unreachable-server test, which never starts one; tearDown checks for null
	 * because of this.
	 */
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		writeDataFile(1);
		SharePreferences.setLevel(context(), 1);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void playDownloadsTheMissingLevelThenOpensIt() throws Exception {
		server = startServer(folder.newFolder("server"), Collections.emptyMap(), 2);
		Activity home = startApp();
		ImageView thumbnail = home.findViewById(R.id.img_current_play1);
		// Kept for the assertNotSame below, which compares identity, so any new Drawable object
		// set after the download passes.
		Drawable before = thumbnail.getDrawable();
		answerDownloadQuestion(home);

		// Four words per level, stored as video_<level>_<word>.mp4, as the file lists in the other
		// tests show.
		for (int word = 1; word <= 4; word++) {
			assertTrue(videoOnPhone(2, word).isFile());
		}
		assertNotSame(before, thumbnail.getDrawable());
		home.findViewById(R.id.btn_play_game).performClick();
		assertTrue(follow(home) instanceof MainActivity);
	}

	@Test
	public void unreachableServerSaysInternetFailAndLeavesNoFile() {
		Activity home = startApp();
		answerDownloadQuestion(home);

		assertEquals(home.getString(R.string.Internet_fail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The folder is reached through a level-2 path, which works whether or not that file
		// exists.
		File videos = videoOnPhone(2, 1).getParentFile();
		assertArrayEquals(new String[] { "video_1_1.mp4", "video_1_2.mp4", "video_1_3.mp4", "video_1_4.mp4" },
				sortedNames(videos));
	}

	@Test
	public void levelMissingAVideoOnTheServerKeepsNoneOfIt() throws Exception {
		server = startServer(folder.newFolder("server"), Collections.emptyMap(), 2);
		new File(folder.getRoot(), "server/video_2_3.mp4").delete();
		answerDownloadQuestion(startApp());
		assertArrayEquals(new String[] { "video_1_1.mp4", "video_1_2.mp4", "video_1_3.mp4", "video_1_4.mp4" },
				sortedNames(videoOnPhone(2, 1).getParentFile()));
	}

	/**
	 * Fails the test if the dialog is not the download question, so every caller also checks that
	 * the question was asked.
	 */
	static void answerDownloadQuestion(Activity screen) {
		screen.findViewById(R.id.btn_play_game).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.text_confirm_forcegroud_download),
				shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Sorted because File.list gives no fixed order; if the folder is missing, list() returns null
	 * and the sort throws NullPointerException.
	 */
	static String[] sortedNames(File folder) {
		String[] names = folder.list();
		java.util.Arrays.sort(names);
		return names;
	}
}
