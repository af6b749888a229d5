/*
 * Drives the congratulation screen from a real app start. Each test sets the solved-level count,
 * writes a data file with chosen levels, solves the next level by clicking its letters and then
 * presses continue. The tests check the word shown, the move to the next level, the confirm
 * dialogs shown when the next level's videos are missing or after the thirtieth level, and what OK
 * and Cancel do in each. Some tests start a local game server holding only the levels to download.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.velribex.vids1word.activity.CongratulationActivity;
import com.velribex.vids1word.activity.MainActivity;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.SharePreferences;

import gameserver.GameServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CongratulationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GameServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** From the app's start, solves the level after solvedLevels ones. */
	private Activity congratulate(int solvedLevels, int... dataLevels) throws Exception {
		// With solvedLevels 0 the level played is the first answer; dataLevels lists the 1-based
		// levels whose videos the launcher extracts.
		SharePreferences.setLevel(context(), solvedLevels);
		writeDataFile(dataLevels);
		Activity home = startApp();
		home.findViewById(R.id.btn_play_game).performClick();
		Activity level = follow(home);
		solve(level);
		Activity congratulation = follow(level);
		assertTrue(congratulation instanceof CongratulationActivity);
		return congratulation;
	}

	private AlertDialog pressContinue(Activity congratulation) {
		congratulation.findViewById(R.id.btn_continue).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsTheWordThenContinuesToTheNextLevel() throws Exception {
		// The data holds levels 1 and 2, so the next level is already on the phone and continue
		// opens it without asking.
		Activity congratulation = congratulate(0, 1, 2);
		String word = AnswerUlti.getAnswerArray(context()).get(0);
		List<Button> letters = buttons(congratulation, R.array.awsomeButtons);
		// Only as many letter boxes as the word has letters show, each holding one letter; the
		// rest are gone and empty.
		for (int i = 0; i < letters.size(); i++) {
			assertEquals(i < word.length() ? View.VISIBLE : View.GONE, letters.get(i).getVisibility());
			assertEquals(i < word.length() ? word.substring(i, i + 1) : "", letters.get(i).getText().toString());
		}
		assertEquals(View.VISIBLE, congratulation.findViewById(R.id.img_awesome_1).getVisibility());
		assertEquals(View.INVISIBLE, congratulation.findViewById(R.id.img_awesome_2).getVisibility());

		congratulation.findViewById(R.id.btn_continue).performClick();
		assertTrue(follow(congratulation) instanceof MainActivity);
		assertTrue(congratulation.isFinishing());
	}

	@Test
	public void missingNextLevelIsDownloadedOnOk() throws Exception {
		// Only level 2 is on the server and only level 1 is in the data, so continue must ask
		// before downloading level 2.
		server = startServer(folder.newFolder(), Collections.emptyMap(), 2);
		Activity congratulation = congratulate(0, 1);
		AlertDialog question = pressContinue(congratulation);
		assertEquals(congratulation.getString(R.string.text_confirm_forcegroud_download),
				shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The fourth video being present shows that the whole level arrived, since downloadLevel
		// keeps its four files only together.
		assertTrue(videoOnPhone(2, 4).isFile());
		assertTrue(follow(congratulation) instanceof MainActivity);
	}

	@Test
	public void cancellingTheDownloadCloses() throws Exception {
		// No server is started here; cancel closes the screen without starting another.
		Activity congratulation = congratulate(0, 1);
		pressContinue(congratulation).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(congratulation.isFinishing());
		assertNull(shadowOf(congratulation).getNextStartedActivity());
	}

	@Test
	public void afterTheLastLevelSaysFinishedAndCloses() throws Exception {
		int last = AnswerUlti.getAnswerArray(context()).size();
		// Solving the last level leaves no next level, so continue reports the end instead of
		// asking to download.
		Activity congratulation = congratulate(last - 1, last);
		AlertDialog alert = pressContinue(congratulation);
		assertEquals(congratulation.getString(R.string.text_finished), shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(congratulation.isFinishing());
		assertNull(shadowOf(congratulation).getNextStartedActivity());
	}

	@Test
	public void atLevelThirtyOkFetchesTheMissingLevelsThenGoesOn() throws Exception {
		server = startServer(folder.newFolder(), Collections.emptyMap(), 32);
		// With 29 solved, level 30 is played; level 31 is in the data, so the question is about
		// downloading later levels in the background, here level 32 from the server.
		Activity congratulation = congratulate(29, 30, 31);
		AlertDialog question = pressContinue(congratulation);
		assertEquals(congratulation.getString(R.string.text_confirm_backgroud_download),
				shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(videoOnPhone(32, 1).isFile());
		assertTrue(follow(congratulation) instanceof MainActivity);
	}

	@Test
	public void atLevelThirtyCancelGoesOnWithoutDownloading() throws Exception {
		Activity congratulation = congratulate(29, 30, 31);
		pressContinue(congratulation).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel skips the download, yet level 31's videos are present, so the game still goes on.
		assertFalse(videoOnPhone(32, 1).isFile());
		assertTrue(follow(congratulation) instanceof MainActivity);
	}
}
