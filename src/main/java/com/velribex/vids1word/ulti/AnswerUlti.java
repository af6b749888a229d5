package com.velribex.vids1word.ulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.velribex.vids1word.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The answers of the levels, and the videos of each level: whether they are on the phone, and
 * their download from the game server.
 */
public class AnswerUlti {
	// kept from getAnswerArray for the calls that are given no context
	private static Context appContext;

	public static List<String> getAnswerArray(Context context) {
		appContext = context.getApplicationContext();
		return Arrays.asList(context.getResources().getStringArray(R.array.answers));
	}

	// level counted from 1
	public static boolean doesDataExistedForLevel(int level) {
		for (int word = 1; word <= 4; word++) {
			if (!new File(Ulti.getVideoLink(appContext, level - 1, word)).isFile()) {
				return false;
			}
		}
		return true;
	}

	public static void startDownloadForcegroundTask(int level, OnDownloadedData listener, Activity activity) {
		new DownloadTask(activity, listener).execute(level);
	}

	// downloads, with no dialog, every level whose videos are missing
	public static void startDownloadBackgroundTask() {
		List<Integer> levels = new ArrayList<Integer>();
		for (int level = 1; level <= getAnswerArray(appContext).size(); level++) {
			if (!doesDataExistedForLevel(level)) {
				levels.add(level);
			}
		}
		// beside, not before, the other tasks of the app
		new DownloadTask(null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				levels.toArray(new Integer[levels.size()]));
	}

	// downloads the four videos of a level; none of them is kept unless all arrive
	private static boolean downloadLevel(int level) {
		File[] parts = new File[4];
		try {
			for (int word = 1; word <= 4; word++) {
				// the server names each video as the phone does
				File video = new File(Ulti.getVideoLink(appContext, level - 1, word));
				parts[word - 1] = new File(video.getPath() + ".part");
				parts[word - 1].getParentFile().mkdirs();
				try (InputStream in = new URL(appContext.getString(R.string.video_link) + video.getName()).openStream();
						OutputStream out = new FileOutputStream(parts[word - 1])) {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			for (File part : parts) {
				if (part != null) {
					part.delete();
				}
			}
			return false;
		}
		for (int word = 1; word <= 4; word++) {
			parts[word - 1].renameTo(new File(Ulti.getVideoLink(appContext, level - 1, word)));
		}
		return true;
	}

	private static class DownloadTask extends AsyncTask<Integer, Void, Boolean> {
		Activity activity;
		OnDownloadedData listener;
		ProgressDialog dialog;

		DownloadTask(Activity activity, OnDownloadedData listener) {
			this.activity = activity;
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			if (activity != null) {
				dialog = ProgressDialog.show(activity, "", activity.getString(R.string.text_loading), true, false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... levels) {
			boolean success = true;
			for (int level : levels) {
				success = downloadLevel(level) && success;
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (listener == null) {
				return;
			}
			if (success) {
				listener.onDownloadSuccess();
			} else {
				listener.onDownloadError(0);
			}
		}
	}
}
