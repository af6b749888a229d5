/*
 * Robolectric tests of the level screen. setUp writes data for levels 1 and 2, opens the app, taps
 * play and keeps the MainActivity reached, along with the first answer from AnswerUlti as that
 * level's word. The tests cover the letter board and its slots, a wrong word and its undo, a
 * solved word with its coins, congratulation screen and next level, playing a video, and whether
 * every answer fits the slot pattern.
 */
package com.velribex.vids1word;

import static com.velribex.vids1word.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.velribex.vids1word.activity.CongratulationActivity;
import com.velribex.vids1word.activity.MainActivity;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.SharePreferences;
import com.velribex.vids1word.ulti.Ulti;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Activity level;
	private String answer;

	@Before
	public void setUp() throws Exception {
		writeDataFile(1, 2);
		Activity home = startApp();
		home.findViewById(R.id.btn_play_game).performClick();
		level = follow(home);
		assertTrue(level instanceof MainActivity);
		// Index 0 is level 1's word, which matches the title "1" checked in the first test.
		answer = AnswerUlti.getAnswerArray(context()).get(0);
	}

	@Test
	public void showsTwelveLettersHoldingTheWordAndItsSlots() {
		StringBuilder letters = new StringBuilder();
		for (Button button : buttons(level, R.array.questionButtons)) {
			letters.append(button.getText());
		}
		// Twelve characters across all question buttons; indexOf only proves each answer letter
		// appears once, so a repeated letter is not counted twice.
		assertEquals(12, letters.length());
		for (char letter : answer.toCharArray()) {
			assertTrue(letters.indexOf(String.valueOf(letter)) >= 0);
		}
		List<Button> slots = buttons(level, R.array.resultButtons);
		for (int i = 0; i < slots.size(); i++) {
			// For a 5-letter answer, slots 0 to 4 are visible and every later slot is GONE.
			assertEquals(i < answer.length() ? View.VISIBLE : View.GONE, slots.get(i).getVisibility());
		}
		assertEquals("1", ((TextView) level.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void wrongWordShowsAsWrongUntilALetterIsTakenBack() {
		Button other = null;
		// Keeps the last button whose letter is not in the answer; if every letter belonged to the
		// answer, other would stay null and the click below would throw.
		for (Button button : buttons(level, R.array.questionButtons)) {
			if (answer.indexOf(button.getText().charAt(0)) < 0) {
				other = button;
			}
		}
		other.performClick();
		assertEquals(View.INVISIBLE, other.getVisibility());
		// Starts at 1 because the wrong letter already fills the first slot, so the slots fill up
		// with a word that is complete but wrong.
		for (int i = 1; i < answer.length(); i++) {
			letterButton(level, answer.charAt(i)).performClick();
		}
		Button first = buttons(level, R.array.resultButtons).get(0);
		// word_org marks the full wrong word, and no activity has been started.
		assertEquals(R.drawable.word_org, shadowOf(first.getBackground()).getCreatedFromResId());
		assertNull(shadowOf(level).getNextStartedActivity());

		// Tapping a filled slot empties it, shows the wrong letter's button again and sets the
		// slot back to word_white.
		first.performClick();
		assertEquals("", first.getText().toString());
		assertEquals(View.VISIBLE, other.getVisibility());
		assertEquals(R.drawable.word_white, shadowOf(first.getBackground()).getCreatedFromResId());
	}

	@Test
	public void rightWordOpensTheCongratulationAndTheNextLevel() {
		solve(level);
		// UltiTest's addCoind reaches 125 by adding 25, so the balance starts at 100 and solving
		// level 1 adds 10.
		assertEquals(110, SharePreferences.getCoins(context()));
		assertEquals("110", ((Button) level.findViewById(R.id.btn_title_right)).getText().toString());
		Activity congratulation = follow(level);
		assertTrue(congratulation instanceof CongratulationActivity);
		assertEquals(answer, congratulation.getIntent().getStringExtra(CongratulationActivity.KEY_ANSWER));
		// The level screen finishes itself, and a fresh start shows title "2", so the stored level
		// moved on.
		assertTrue(level.isFinishing());
		assertEquals("2", ((TextView) startApp().findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void tappingAVideoPlaysItAndCloseHidesIt() {
		level.findViewById(R.id.img_play2).performClick();
		assertEquals(View.VISIBLE, level.findViewById(R.id.rela_video).getVisibility());
		VideoView video = level.findViewById(R.id.video_view);
		// Compared with the path Ulti.getVideoLink gives for the same arguments, so the check
		// follows any change to that path.
		assertEquals(Ulti.getVideoLink(context(), 0, 2), shadowOf(video).getVideoPath());
		level.findViewById(R.id.btn_close_video_view).performClick();
		assertEquals(View.GONE, level.findViewById(R.id.rela_video).getVisibility());
	}

	@Test
	public void everyAnswerFitsTheSlots() {
		List<String> answers = AnswerUlti.getAnswerArray(context());
		// Guards against an empty or short list, which would let the loop below pass without
		// checking anything.
		assertTrue(answers.size() > 30);
		for (String word : answers) {
			// 3 to 10 capital letters with nothing else; the word is the message, so a failure
			// names it.
			assertTrue(word, word.matches("[A-Z]{3,10}"));
		}
	}
}
