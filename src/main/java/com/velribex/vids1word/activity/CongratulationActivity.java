/*
 * Shows the solved word, an artwork chosen by level parity and coin animations after a level is
 * finished, then decides where the player goes next. onCreate reads the saved level once into
 * currentLevel; the Continue handler then checks, in order, whether every level is done, whether
 * the next level's data is already present, and whether a background-download prompt is due.
 * Dialog listeners and the OnDownloadedData callbacks all end in either goNextLevel, which opens
 * MainActivity and finishes, or closing this screen. The Chartboost and AdColony lifecycle calls
 * are forwarded from the matching activity callbacks, and ads only run for non-premium users.
 */
package com.velribex.vids1word.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.velribex.vids1word.R;
import com.velribex.vids1word.ulti.AlertHelper;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.ChartBoostUlti;
import com.velribex.vids1word.ulti.OnDownloadedData;
import com.velribex.vids1word.ulti.SharePreferences;
import com.velribex.vids1word.ulti.Ulti;

public class CongratulationActivity extends Activity implements View.OnClickListener, OnDownloadedData{
	/**
	 * Same object as this; the anonymous dialog listeners and the touch listener use it to reach
	 * the activity.
	 */
	Activity mActivity;
	/**
	 * Intent extra holding the solved word; setupView reads it to fill the letter buttons.
	 */
	public static final String KEY_ANSWER = "key_answer";
	AdColonyVideoAd ad;
	ChartBoostUlti chartboostUlti;
	private static final String TAG = "CongratulationActivity";
	/**
	 * Level read once in onCreate; the Continue flow and the download prompts use this value
	 * rather than re-reading preferences.
	 */
	int currentLevel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_congratulation);
		mActivity = this;
		chartboostUlti = ChartBoostUlti.getInstance(mActivity);
		currentLevel = SharePreferences.getLevel(mActivity);
		setupView();
		Ulti.playSound(mActivity, 4);
		// The interstitial appears when the next level number is a multiple of three, e.g. saved
		// level 2 gives 3 and shows it, while level 3 gives 4 and does not.
		if(!HomeActivity.isPremium){
			int userLevel = SharePreferences.getLevel(mActivity) + 1;
			if (userLevel % 3 == 0){
				chartboostUlti.showChartBoost();
			}
		}
	}
	
	@Override
	protected void onStart()
	{
	    super.onStart();
	    chartboostUlti.cb.onStart(this);
	    if(Ulti.enableGoogleAnalytic(mActivity)){
	    	EasyTracker.getInstance(this).activityStart(this);
	    }
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    AdColony.pause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    AdColony.resume(this);
	}

	@Override
	protected void onStop()
	{
	  super.onStop();
	  chartboostUlti.cb.onStop(this);
	  if(Ulti.enableGoogleAnalytic(mActivity)){
		  EasyTracker.getInstance(this).activityStop(this);
	  }
	}
	
	@Override
	public void onBackPressed() 
	{
		// Chartboost gets the back key first and returns true when it handled it, such as by
		// closing an ad; only otherwise does the screen close.
		if (!chartboostUlti.cb.onBackPressed())
		    super.onBackPressed();	
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	
	    // Destroy the Chartboost instance
	    chartboostUlti.cb.onDestroy(this);
	
	}
	
	/**
	 * show the answer letters, the awesome image and the coin animations
	 */
	@SuppressLint("Recycle")
	private void setupView(){
		Button btnContinue = (Button) findViewById(R.id.btn_continue);
		btnContinue.setOnClickListener(this);
		Resources res = getResources();
		TypedArray resultButtonIds = res.obtainTypedArray(R.array.awsomeButtons);
		String mainWord = getIntent().getStringExtra(KEY_ANSWER);
		for(int i = 0 ; i < mainWord.length(); i++){
			char letter = mainWord.charAt(i);
			// Letter i goes into the i-th button listed in the awsomeButtons array, with btn_as_1
			// as the fallback when the entry has no resource id.
			Button btn = ((Button)findViewById(resultButtonIds.getResourceId(i, R.id.btn_as_1)));
			btn.setVisibility(View.VISIBLE);
			btn.setText(""+letter);
			btn.setBackgroundResource(R.drawable.word_white);
		}
		resultButtonIds.recycle();
		ImageView image1 = (ImageView) findViewById(R.id.img_awesome_1);
		ImageView image2 = (ImageView) findViewById(R.id.img_awesome_2);
		// Odd levels show the first artwork and even ones the second, e.g. level 5 gives 5 % 2 ==
		// 1 and shows img_awesome_1.
		if((SharePreferences.getLevel(mActivity)%2) == 1){  			//level odd
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.INVISIBLE);
		}
		else{														//level even
			image1.setVisibility(View.INVISIBLE);
			image2.setVisibility(View.VISIBLE);
		}
		/************************add coin jump animations********************/
		Animation jump1 = AnimationUtils.loadAnimation(this, R.anim.jump1);
		Animation jump2 = AnimationUtils.loadAnimation(this, R.anim.jump2);
		Animation jump3 = AnimationUtils.loadAnimation(this, R.anim.jump3);
		Animation jump4 = AnimationUtils.loadAnimation(this, R.anim.jump4);
		ImageView img1 = (ImageView) findViewById(R.id.img_coin_1);
		ImageView img2 = (ImageView) findViewById(R.id.img_coin_2);
		ImageView img3 = (ImageView) findViewById(R.id.img_coin_3);
		ImageView img4 = (ImageView) findViewById(R.id.img_coin_4);
		img1.startAnimation(jump1);
		img2.startAnimation(jump2);
		img3.startAnimation(jump3);
		img4.startAnimation(jump4);
		/*****************************************************************************************/
		
		/***************************refresh the Chartboost message on touch of lineOverlay**********************/
		LinearLayout line = (LinearLayout) findViewById(R.id.lineOverlayCongratulation);
		line.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if(!HomeActivity.isPremium){
                	 Log.i(TAG, "onTouch");
                     chartboostUlti.refreshMessage();
            	}
                // Returning false leaves the touch unconsumed, so views under the overlay still
                // get it.
                return false;
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_continue:
			Ulti.playSound(mActivity, 3);
			// The final-level check comes first so that finishing the last level shows the
			// completion alert instead of trying to load or download a level that does not exist.
			if(!checkFinalLevel()){
				if(AnswerUlti.doesDataExistedForLevel(currentLevel+1)){
					// When the level-30 prompt is shown, the prompt's own buttons navigate, so
					// goNextLevel is skipped here.
					if(!showNotiBackgroundDownload()) goNextLevel();
				}else{
					// Without local data for the next level the player has to agree to a download;
					// declining closes this screen.
					AlertHelper.showMessageAlertOKCancel(mActivity, confirmForcegroundDownload, "", getString(R.string.text_confirm_forcegroud_download));
				}
			}
			break;
		}
	}
	
	/**
	 * show message notify for user if needed download background
	 */
	private boolean showNotiBackgroundDownload(){
		boolean result = false;
		// Returns true only at level 30, the one point where the background download is offered.
		if(currentLevel == 30){
			AlertHelper.showMessageAlertOKCancel(mActivity, confirmBackgroundDownload, "", getString(R.string.text_confirm_backgroud_download));
			result = true;
		}
		return result;
	}
	
	/**
	 * show play next level
	 */
	private void goNextLevel(){
		Intent intent = new Intent(mActivity, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * check user finish all level
	 */
	@SuppressLint("Recycle")
	private boolean checkFinalLevel(){
		boolean result = false;
		// Equality with the number of stored answers means the last level was just solved, e.g. 50
		// answers and level 50.
		if(currentLevel == AnswerUlti.getAnswerArray(mActivity).size()){
			AlertHelper.showMessageAlert(mActivity, confirmFinishLevel, getString(R.string.text_awesome), getString(R.string.text_finished));
			result = true;
		}
		return result;
	}
	
	/**
	 * Both answers save the choice and continue to the next level; only Yes also starts the
	 * background download.
	 */
	DialogInterface.OnClickListener confirmBackgroundDownload = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:   // Yes button clicked
                	SharePreferences.setApproveBackgroundDownload(mActivity, true);
                	AnswerUlti.startDownloadBackgroundTask();
                	goNextLevel();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:   // No button clicked
                	SharePreferences.setApproveBackgroundDownload(mActivity, false);
                	goNextLevel();
                    break;
            }
        }
    };
    
    DialogInterface.OnClickListener confirmForcegroundDownload = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:   // Yes button clicked                	
                	// This activity is passed as the OnDownloadedData callback, so the result
                	// comes back through onDownloadSuccess or onDownloadError.
                	AnswerUlti.startDownloadForcegroundTask(currentLevel + 1,CongratulationActivity.this, mActivity);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:   // No button clicked
                	mActivity.finish();
                    break;
            }
        }
    };
    
    DialogInterface.OnClickListener confirmFinishLevel = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	// The completion alert has one outcome whatever button was pressed: this screen
        	// closes.
        	mActivity.finish();
        }
    };

	@Override
	public void onDownloadSuccess() {
		// Called once the foreground download of the next level succeeds, continuing as if the
		// data had been present.
		goNextLevel();
	}

	@Override
	public void onDownloadError(int error) {
		// Only error code 0 shows the connection-failure alert; any other code leaves the screen
		// as it is with no message.
		if(error == 0){
			AlertHelper.showMessageAlert(mActivity, "", getString(R.string.Internet_fail));
		}
	}
}
