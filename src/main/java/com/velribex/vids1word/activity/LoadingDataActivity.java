/*
 * Acts as a splash screen that makes sure the level videos are unpacked before HomeActivity opens.
 * It counts the files in the videos folder under the resource path and goes straight on when there
 * are exactly four per answer. Otherwise UnzipTask unpacks the data file on a background thread
 * behind a progress dialog that cannot be cancelled. It then writes a .nomedia file and either
 * opens HomeActivity on success or shows a toast on failure.
 */
package com.velribex.vids1word.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.velribex.vids1word.R;
import com.velribex.vids1word.ulti.AnswerUlti;
import com.velribex.vids1word.ulti.Ulti;

import java.io.File;
import java.io.IOException;

@SuppressLint("Recycle")
public class LoadingDataActivity extends Activity{

	static int key_exit = 1;
	Activity mActivity;
	UnzipTask unzipTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=this;
		setContentView(R.layout.splashscreen_layout);
		checkUnzipData();
	}

	private void checkUnzipData(){
		String destPath = Ulti.getResourcePath(mActivity)+"/videos";
		File videoDir = new File(destPath);
		// listFiles is null when the folder is missing; with 50 answers exactly 200 files are
		// needed, and any other count, extra files included, unpacks the data again.
		if ((videoDir.listFiles() != null) && (videoDir.listFiles().length == AnswerUlti.getAnswerArray(mActivity).size() * 4)){
			openHomeActivity();
		}else{
			unzipTask = new UnzipTask();
			unzipTask.execute();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		if (Ulti.enableGoogleAnalytic(mActivity)){
			EasyTracker.getInstance(this).activityStart(this); 
		}
	}
	
	@Override
	protected void onDestroy() {
		// A screen made again, as on rotation, starts its own unzip after this one, so this task
		// must neither open home nor dismiss its dialog later.
		if (unzipTask != null) {
			unzipTask.cancel(false);
			unzipTask.dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (Ulti.enableGoogleAnalytic(mActivity)){
			EasyTracker.getInstance(this).activityStop(this); 
		}
	}
	class UnzipTask extends AsyncTask<Void, Void, Integer>{
		int per;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute closes it.
			dialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.text_extracting), true, true, null);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Maps the unzip outcome to 1 for success and 0 for failure, the two cases
			// onPostExecute handles.
			return (Ulti.unzipDataFile(mActivity))?1:0;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// The .nomedia file is written whether the unzip succeeded or failed.
			createNomediaFile();

			switch (result) {
			case 0:
				Toast.makeText(mActivity, "Unzip error", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				openHomeActivity();
				break;
			default:
				break;
			}
			super.onPostExecute(result);
		}
	}

	private void createNomediaFile(){
		//Create a ".nomedia" file so the system doesn't search for media in these folders
		String fileName = ".nomedia";
		File file = new File(Ulti.getResourcePath(mActivity), fileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
	}

	/**
	 * finish removes the splash screen, so back from HomeActivity does not return here.
	 */
	private void openHomeActivity() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
