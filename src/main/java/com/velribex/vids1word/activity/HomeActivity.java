/*
 * Runs the start screen of the game. Each time it resumes, it reloads the saved level, rebuilds
 * the buttons and shows four video thumbnails for that level, falling back to level index 0's
 * thumbnails while that level's data is not yet on the device. Play either opens MainActivity or,
 * after a confirm, asks AnswerUlti to download the level in the foreground, which reports back
 * through onDownloadSuccess or onDownloadError. Billing setup starts in onCreate, and a successful
 * setup queries the inventory, which sets the static isPremium flag that updateUIforAds turns into
 * the ads toggle state, banner visibility and Chartboost messages. A code dialog stores the
 * entered code and hands it to EnterCodeTask, which checks it with a web service off the main
 * thread and credits bonus coins when it is accepted.
 */
package com.velribex.vids1word.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.velribex.vids1word.R;
import com.velribex.vids1word.service.WebServicesUlti;
import com.velribex.vids1word.ulti.AlertHelper;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.ChartBoostUlti;
import com.velribex.vids1word.ulti.OnDownloadedData;
import com.velribex.vids1word.ulti.SharePreferences;
import com.velribex.vids1word.ulti.Ulti;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

/**
 * The activity is itself the listener for view clicks, banner events, billing setup and download
 * results, so it is passed as `this` to each of those.
 */
public class HomeActivity extends Activity implements View.OnClickListener,
		MoPubView.BannerAdListener, IabHelper.OnIabSetupFinishedListener, OnDownloadedData {
	private static final String TAG = "HomeActivity";

	Activity mActivity;

	private MoPubView moPubView;

	ChartBoostUlti chartboostUlti;

	ToggleButton btnSound, btnAds;
	ImageView imgPlay1, imgPlay2, imgPlay3, imgPlay4;

	/**
	 * Zero-based index of the level shown, so the title shows currentLevel + 1 and the level-data
	 * checks use currentLevel + 1.
	 */
	int currentLevel;

	private IabHelper billingHelper;

	/**
	 * Static, so every instance shares one value; it starts false in each process and is set only
	 * by the inventory query or a successful purchase.
	 */
	public static boolean isPremium = false;

	/**
	 * Written by the code dialog's OK button just before EnterCodeTask starts, and read by that
	 * task on its background thread.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mActivity = this;

		chartboostUlti = ChartBoostUlti.getInstance(mActivity);

		initMoPubAdvertisement();

		// Setup runs asynchronously and reports to onIabSetupFinished; the ads toggle checks the
		// helper's mSetupDone before offering a purchase.
		billingHelper = new IabHelper(HomeActivity.this,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		billingHelper.startSetup(this);

		// The Chartboost interstitial is shown at launch only when SharePreferences.isSameDate
		// returns false.
		if (!SharePreferences.isSameDate(mActivity)) {
			chartboostUlti.showChartBoost();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Chartboost is given each lifecycle step (start, stop, back press, destroy) along with
		// the activity.
		chartboostUlti.cb.onStart(this);

		if (Ulti.enableGoogleAnalytic(mActivity)){
			EasyTracker.getInstance(this).activityStart(this); 
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		chartboostUlti.cb.onStop(this);

		if (Ulti.enableGoogleAnalytic(mActivity)){
			EasyTracker.getInstance(this).activityStop(this); 
		}
	}

	@Override
	public void onBackPressed() {
		// Let Chartboost handle the back press first
		if (!chartboostUlti.cb.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Data and views are rebuilt on every resume, so a level saved while another screen was on
		// top is shown on return.
		initData();
		setupView();

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		chartboostUlti.cb.onDestroy(this);
		// Releases the banner and then the billing helper before the activity is destroyed.
		moPubView.destroy();
		disposeBillingHelper();

		super.onDestroy();
	}

	private void disposeBillingHelper() {
		if (billingHelper != null)
			billingHelper.dispose();
		// Set to null after dispose so the toggle-ads check sees no helper and does not start a
		// purchase.
		billingHelper = null;
	}

	@SuppressLint("Recycle")
	private void initData() {
		currentLevel = SharePreferences.getLevel(mActivity);
		// A saved level equal to the answer count means every level is done, so the index is
		// pulled back to the last level; with 50 answers and saved level 50, the title shows 50
		// (index 49).
		if (currentLevel == AnswerUlti.getAnswerArray(mActivity).size()) {
			currentLevel--;
		}
	}

	private void setupView() {
		Button btnLeft = (Button) findViewById(R.id.btn_title_left);
		btnLeft.setVisibility(View.GONE);
		Button btnCode = (Button) findViewById(R.id.btn_enter_code);
		btnCode.setVisibility(View.VISIBLE);
		btnCode.setOnClickListener(this);

		Button btnRight = (Button) findViewById(R.id.btn_title_right);
		btnRight.setOnClickListener(this);

		boolean isPlaySound = SharePreferences.isPlaySound(mActivity);
		btnSound = (ToggleButton) findViewById(R.id.toggle_sound);
		btnSound.setChecked(isPlaySound);
		btnSound.setOnClickListener(this);

		if (btnSound.isChecked()) {
			btnSound.setBackgroundResource(R.drawable.btn_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.btn_off);
		}

		btnAds = (ToggleButton) findViewById(R.id.toggle_ads);
		// A checked ads toggle means ads are on, so it mirrors !isPremium.
		btnAds.setChecked(!isPremium);
		btnAds.setOnClickListener(this);

		updateUIforAds();

		Button btnPlay = (Button) findViewById(R.id.btn_play_game);
		btnPlay.setOnClickListener(this);

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText(String.valueOf(currentLevel + 1));

		imgPlay1 = (ImageView) findViewById(R.id.img_current_play1);
		imgPlay2 = (ImageView) findViewById(R.id.img_current_play2);
		imgPlay3 = (ImageView) findViewById(R.id.img_current_play3);
		imgPlay4 = (ImageView) findViewById(R.id.img_current_play4);

		// The check uses the one-based level number; without data for it, the thumbnails of level
		// index 0 are shown instead.
		if (!AnswerUlti.doesDataExistedForLevel(currentLevel + 1)){
			imgPlay1.setImageDrawable(Ulti.getVideoThumbnail(mActivity, 0, 1));
			imgPlay2.setImageDrawable(Ulti.getVideoThumbnail(mActivity, 0, 2));
			imgPlay3.setImageDrawable(Ulti.getVideoThumbnail(mActivity, 0, 3));
			imgPlay4.setImageDrawable(Ulti.getVideoThumbnail(mActivity, 0, 4));
		}else{
			imgPlay1.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 1));
			imgPlay2.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 2));
			imgPlay3.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 3));
			imgPlay4.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 4));
		}

		LinearLayout line = (LinearLayout) findViewById(R.id.lineOverlayHome);
		// The listener returns false so the touch still reaches the views below; for users without
		// premium, each touch also refreshes the Chartboost message.
		line.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!isPremium){
					Log.i(TAG, "onTouch");
					chartboostUlti.refreshMessage();
				}
				return false;
			}
		});
	}

	/**
	 * Called from setupView and from both billing callbacks, so it looks up the banner container
	 * each time rather than caching it.
	 */
	private void updateUIforAds(){
		btnAds.setChecked(!isPremium);
		if (btnAds.isChecked()) {
			btnAds.setBackgroundResource(R.drawable.btn_on);
		} else {
			btnAds.setBackgroundResource(R.drawable.btn_off);
		}

		LinearLayout linearAds = (LinearLayout) findViewById(R.id.linearMoPubView);
		if (isPremium) {
			linearAds.setVisibility(View.GONE);
			// Going premium hides the banner and removes the Chartboost message in one place.
			chartboostUlti.removeMessage();
		} else {
			linearAds.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play_game:
			Ulti.playSound(mActivity, 3);

			// checkFinalLevel reads the saved level again instead of the field, because initData
			// has already decremented the field on the final level, so the field alone never
			// equals the answer count.
			if (checkFinalLevel()){
				return;
			}else{
				if (AnswerUlti.doesDataExistedForLevel(currentLevel + 1)){
					Intent intent = new Intent(mActivity, MainActivity.class);
					startActivity(intent);
				}else{
					// Without local data for the next level, the user must confirm a foreground
					// download first.
					AlertHelper.showMessageAlertOKCancel(mActivity, confirmForcegroundDownload, "", getString(R.string.text_confirm_forcegroud_download));
				}
			}
			

			break;
		case R.id.toggle_sound:
			Ulti.playSound(mActivity, 3);

			SharePreferences.setPlaySound(mActivity, btnSound.isChecked());
			if (btnSound.isChecked()) {
				btnSound.setBackgroundResource(R.drawable.btn_on);
			} else {
				btnSound.setBackgroundResource(R.drawable.btn_off);
			}
			break;
		case R.id.toggle_ads:
			// Taps are ignored until billing setup has finished, and also while the helper is
			// disposed or the user already has premium.
			if (billingHelper != null && billingHelper.mSetupDone && !isPremium){
				Ulti.playSound(mActivity, 3);
				showDialogPremium();
			}
			break;
		case R.id.btn_enter_code:
			Ulti.playSound(mActivity, 3);
			showDialogEnterCode();
			break;
		case R.id.btn_title_right:
			Ulti.playSound(mActivity, 3);
			initPlayhavenAdvertiseMents();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the positive button acts; it downloads level currentLevel + 1 and passes this activity
	 * as the OnDownloadedData listener.
	 */
	DialogInterface.OnClickListener confirmForcegroundDownload = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				AnswerUlti.startDownloadForcegroundTask(currentLevel + 1, HomeActivity.this, mActivity);
				break;
			}
		}
	};
	
	@Override
	public void onDownloadSuccess() {
		imgPlay1.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 1));
		imgPlay2.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 2));
		imgPlay3.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 3));
		imgPlay4.setImageDrawable(Ulti.getVideoThumbnail(mActivity, currentLevel, 4));
	}

	@Override
	public void onDownloadError(int error) {
		// Only error code 0 shows the internet-failure alert; any other code is dropped without a
		// message.
		if (error == 0){
			AlertHelper.showMessageAlert(mActivity, "", getString(R.string.Internet_fail));
		}
	}

	private boolean checkFinalLevel(){
		// Local copy read straight from preferences, so it is not affected by the decrement in
		// initData.
		int currentLevel = SharePreferences.getLevel(mActivity);
		boolean finished = false;
		if (currentLevel == AnswerUlti.getAnswerArray(mActivity).size()) {
			finished = true;
			AlertHelper.showMessageAlert(mActivity, getString(R.string.text_awesome), getString(R.string.text_finished));
		}
		return finished;
	}
	
	private void initMoPubAdvertisement() {
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView.loadAd();

		moPubView.setBannerAdListener(this);
	}

	private void initPlayhavenAdvertiseMents() {
		// The credentials are written to the static PHConfig before every request, so they are in
		// place even on the first tap.
		PHConfig.token = "YOUR_PLAYHAVEN_TOKEN";
		PHConfig.secret = "YOUR_PLAYHAVEN_SECRET";
		PHPublisherContentRequest request = new PHPublisherContentRequest(
				mActivity, "_4vid1word_startscreen");
		request.send();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {

	}

	@Override
	public void onBannerExpanded(MoPubView banner) {

	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		// The banner is hidden when loading fails and shown again on the next successful load.
		moPubView.setVisibility(View.GONE);
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		moPubView.setVisibility(View.VISIBLE);
	}

	private void showDialogEnterCode() {
		final Dialog dialog = new Dialog(mActivity, R.style.Theme_DialogCustom);
		dialog.setContentView(R.layout.dialog_enter_code);

		final EditText txtCode = (EditText) dialog.findViewById(R.id.txt_code);
		Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				code = txtCode.getText().toString().trim();
				// An empty or whitespace-only code keeps the dialog open and starts no request.
				if (!TextUtils.isEmpty(code)) {
					Ulti.playSound(mActivity, 3);
					dialog.dismiss();
					new EnterCodeTask().execute();
				}
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Ulti.playSound(mActivity, 3);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void showDialogPremium() {
		final Dialog dialog = new Dialog(mActivity, R.style.Theme_DialogCustom);
		dialog.setContentView(R.layout.dialog_premium);

		Button btnPremium = (Button) dialog.findViewById(R.id.btn_upgrade);
		btnPremium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Ulti.playSound(mActivity, 3);
				dialog.dismiss();
				// An exception while starting the purchase flow is only printed, and the dialog is
				// already closed.
				try{
					billingHelper
					.launchPurchaseFlow(mActivity, "com.velribex.4vids1word.500coins",
							123, mPurchaseFinishedListener);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.btn_continue);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Ulti.playSound(mActivity, 3);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// Every result goes to the billing helper first, and only results it does not claim reach
		// the superclass.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not a billing result, so pass it on
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			Log.d(TAG, "In-app Billing set up" + result);
			// The inventory is queried only after setup succeeds; a failed setup leaves isPremium
			// unchanged.
			billingHelper.queryInventoryAsync(mGotInventoryListener);
		} else {
			Log.d(TAG, "Problem setting up In-app Billing: " + result);
		}
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (!result.isFailure()) {
				// Owning this SKU is the only thing that makes the user premium on startup.
				isPremium = inventory.hasPurchase("com.velribex.4vids1word.500coins");
				updateUIforAds();
			}
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				Log.d(TAG, "onConsumeFinished " + result);
			} else {
				Log.d(TAG, "onConsumeFinished " + result);
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
			} else if ("com.velribex.4vids1word.500coins".equals(info
					.getSku())) {
				Log.d(TAG, "Item purchased: " + result);

				// A purchase adds 500 coins to the stored balance and turns premium on; for
				// example, 120 coins become 620.
				int currentCoins = SharePreferences.getCoins(mActivity);
				SharePreferences.setCoins(mActivity, currentCoins + 500);
				
				isPremium = true;
				updateUIforAds();
				if (Ulti.enableGoogleAnalytic(mActivity)) {
					EasyTracker easyTracker = EasyTracker.getInstance(mActivity);
					easyTracker.send(MapBuilder
							.createEvent("Event Category", "Buy Premium", null, null)
							.build());
				}
			}
		}
	};

	/**
	 * Checks the stored code against the web service on a background thread, then shows the
	 * outcome and credits any bonus on the UI thread.
	 */
	class EnterCodeTask extends AsyncTask<Void, Void, Integer> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog can be cancelled with back, which calls cancel(true) so
			// onPostExecute is skipped and no alert or coins follow.
			dialog = ProgressDialog.show(mActivity, "",
					mActivity.getString(R.string.text_loading), true, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
			dialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return WebServicesUlti.enterCode(mActivity, code);
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// 0 means an internet failure, 2 credits bonusCoins, 3 means the code was not found, 4
			// means it was already used, and any other value shows a generic error.
			switch (result) {
			case 0:
				AlertHelper.showMessageAlert(mActivity,
						getString(R.string.Error),
						getString(R.string.Internet_fail));
				break;
			case 2:
				AlertHelper.showMessageAlert(
						mActivity,
						getString(R.string.text_congratulations),
						String.format(getString(R.string.text_get_coins),
								WebServicesUlti.bonusCoins));
				// The bonus is added to the stored balance; for example, 40 coins with a bonus of
				// 100 become 140.
				int currentCoins = SharePreferences.getCoins(mActivity);
				currentCoins += WebServicesUlti.bonusCoins;
				SharePreferences.setCoins(mActivity, currentCoins);
				break;
			case 3:
				AlertHelper.showMessageAlert(mActivity,
						getString(R.string.text_oops),
						getString(R.string.code_not_found));
				break;
			case 4:
				AlertHelper.showMessageAlert(mActivity,
						getString(R.string.text_oops),
						getString(R.string.code_used));
				break;
			default:
				AlertHelper.showMessageAlert(mActivity,
						getString(R.string.Error),
						getString(R.string.Error_orther));
				break;
			}
			super.onPostExecute(result);
		}
	}
}
