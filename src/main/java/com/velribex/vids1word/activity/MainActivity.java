/*
 * Runs one level of the word game. The saved count of solved levels is the index of this level's
 * answer, and the screen gets four video thumbnails, twelve letter buttons and as many answer
 * slots as the answer has letters. Clicking a visible letter moves it into the first empty slot,
 * and clicking a filled slot sends it back; resultSources records which letter button fills each
 * slot, so the two button arrays stay in step. Once every slot is full, checkAnswer compares the
 * spelled word with the answer. A match calls Ulti.addCoind with win_coins, saves the next level
 * and opens CongratulationActivity; a miss paints the slots orange until a letter is taken back.
 */
package com.velribex.vids1word.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.velribex.vids1word.R;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.SharePreferences;
import com.velribex.vids1word.ulti.Ulti;

/**
 * The level: four videos, twelve letters, and the slots where the player spells their word.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	Activity mActivity;
	/**
	 * Number of levels solved so far, which is also the 0-based index of this level's answer, so
	 * the title shows it plus one.
	 */
	int currentLevel;
	String answer;
	Button btnCoins;
	View relaVideo;
	VideoView videoView;
	/**
	 * Twelve letter buttons and ten answer slots, so an answer must have at most ten letters to
	 * have a slot for each.
	 */
	Button[] questionButtons = new Button[12];
	Button[] resultButtons = new Button[10];
	// for each answer slot, the index of the letter button its letter came from, or -1
	int[] resultSources = new int[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mActivity = this;
		currentLevel = SharePreferences.getLevel(mActivity);
		answer = AnswerUlti.getAnswerArray(mActivity).get(currentLevel);
		setupView();
	}

	private void setupView() {
		((TextView) findViewById(R.id.txt_title)).setText(String.valueOf(currentLevel + 1));
		btnCoins = (Button) findViewById(R.id.btn_title_right);
		btnCoins.setText(String.valueOf(SharePreferences.getCoins(mActivity)));
		findViewById(R.id.btn_title_left).setOnClickListener(this);

		int[] imgIds = { R.id.img_play1, R.id.img_play2, R.id.img_play3, R.id.img_play4 };
		for (int i = 0; i < 4; i++) {
			ImageView img = (ImageView) findViewById(imgIds[i]);
			img.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, i + 1));
			img.setOnClickListener(this);
		}
		relaVideo = findViewById(R.id.rela_video);
		videoView = (VideoView) findViewById(R.id.video_view);
		findViewById(R.id.btn_close_video_view).setOnClickListener(this);

		// the answer's letters go to random places, other letters to the rest
		char[] letters = new char[12];
		// Each answer letter retries random positions until it lands on a free one, so for an
		// answer like CAT three distinct positions hold C, A and T and nine stay free.
		boolean[] usedPositions = Ulti.arrayCheckSuggestPosition();
		for (int i = 0; i < answer.length(); i++) {
			int position;
			do {
				position = Ulti.random(0, 11);
			} while (usedPositions[position]);
			usedPositions[position] = true;
			letters[position] = answer.charAt(i);
		}
		// Each free position gets a letter drawn again while it was used already or
		// Ulti.checkExisted holds for it against the answer, so filler letters never repeat among
		// themselves.
		boolean[] usedLetters = Ulti.arrayCheckChoose();
		for (int position = 0; position < 12; position++) {
			if (!usedPositions[position]) {
				char letter;
				do {
					letter = (char) ('A' + Ulti.random(0, 25));
				} while (usedLetters[letter - 'A'] || Ulti.checkExisted(letter, answer));
				usedLetters[letter - 'A'] = true;
				letters[position] = letter;
			}
		}

		TypedArray questionIds = getResources().obtainTypedArray(R.array.questionButtons);
		for (int i = 0; i < 12; i++) {
			questionButtons[i] = (Button) findViewById(questionIds.getResourceId(i, 0));
			questionButtons[i].setText(String.valueOf(letters[i]));
			questionButtons[i].setOnClickListener(this);
		}
		questionIds.recycle();
		TypedArray resultIds = getResources().obtainTypedArray(R.array.resultButtons);
		for (int i = 0; i < 10; i++) {
			resultButtons[i] = (Button) findViewById(resultIds.getResourceId(i, 0));
			// Only the first answer.length() slots show; with CAT, slots 0 to 2 are visible and
			// slots 3 to 9 are gone.
			resultButtons[i].setVisibility(i < answer.length() ? View.VISIBLE : View.GONE);
			resultButtons[i].setOnClickListener(this);
			resultSources[i] = -1;
		}
		resultIds.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			Ulti.playSound(mActivity, 3);
			finish();
			break;
		case R.id.img_play1:
			playVideo(1);
			break;
		case R.id.img_play2:
			playVideo(2);
			break;
		case R.id.img_play3:
			playVideo(3);
			break;
		case R.id.img_play4:
			playVideo(4);
			break;
		case R.id.btn_close_video_view:
			videoView.stopPlayback();
			relaVideo.setVisibility(View.GONE);
			break;
		case R.id.btn_rs_1:
		case R.id.btn_rs_2:
		case R.id.btn_rs_3:
		case R.id.btn_rs_4:
		case R.id.btn_rs_5:
		case R.id.btn_rs_6:
		case R.id.btn_rs_7:
		case R.id.btn_rs_8:
		case R.id.btn_rs_9:
		case R.id.btn_rs_10:
			takeBackLetter(Ulti.getResultButtonIndex(v.getId()));
			break;
		default:
			putLetter(Ulti.getQuestionButtonIndex(v.getId()));
			break;
		}
	}

	/**
	 * word runs from 1 to 4, the same number the thumbnail was built with, so a thumbnail and its
	 * clip come from the same level and word.
	 */
	private void playVideo(int word) {
		relaVideo.setVisibility(View.VISIBLE);
		videoView.setVideoPath(Ulti.getVideoLink(mActivity, currentLevel, word));
		videoView.start();
	}

	/**
	 * Fills the first empty visible slot and hides the clicked letter; when all answer.length()
	 * slots are full, the click does nothing, with no sound and no check.
	 */
	private void putLetter(int questionIndex) {
		for (int i = 0; i < answer.length(); i++) {
			if (resultSources[i] == -1) {
				Ulti.playSound(mActivity, 2);
				resultSources[i] = questionIndex;
				resultButtons[i].setText(questionButtons[questionIndex].getText());
				// INVISIBLE rather than GONE keeps the letter's space, so the other letter buttons
				// don't shift.
				questionButtons[questionIndex].setVisibility(View.INVISIBLE);
				checkAnswer();
				return;
			}
		}
	}

	/**
	 * Clicking an empty slot does nothing; otherwise the source letter button shows again and the
	 * slot empties.
	 */
	private void takeBackLetter(int resultIndex) {
		if (resultSources[resultIndex] == -1) {
			return;
		}
		Ulti.playSound(mActivity, 1);
		questionButtons[resultSources[resultIndex]].setVisibility(View.VISIBLE);
		resultSources[resultIndex] = -1;
		resultButtons[resultIndex].setText("");
		// Resets every visible slot to white, clearing the orange that a wrong full answer left.
		for (int i = 0; i < answer.length(); i++) {
			resultButtons[i].setBackgroundResource(R.drawable.word_white);
		}
	}

	/**
	 * Returns at the first empty slot, so the word is judged only once all slots are full; slot
	 * texts are joined in order and compared with equals, case included.
	 */
	private void checkAnswer() {
		StringBuilder word = new StringBuilder();
		for (int i = 0; i < answer.length(); i++) {
			if (resultSources[i] == -1) {
				return;
			}
			word.append(resultButtons[i].getText());
		}
		if (answer.equals(word.toString())) {
			Ulti.playSound(mActivity, 6);
			Ulti.addCoind(mActivity, getResources().getInteger(R.integer.win_coins), btnCoins);
			// currentLevel + 1 is saved before leaving, so the next MainActivity reads the
			// following answer.
			SharePreferences.setLevel(mActivity, currentLevel + 1);
			Intent intent = new Intent(mActivity, CongratulationActivity.class);
			intent.putExtra(CongratulationActivity.KEY_ANSWER, answer);
			startActivity(intent);
			finish();
		} else {
			Ulti.playSound(mActivity, 5);
			// A wrong word keeps its letters in place and marks the slots orange until
			// takeBackLetter resets them.
			for (int i = 0; i < answer.length(); i++) {
				resultButtons[i].setBackgroundResource(R.drawable.word_org);
			}
		}
	}
}
