/*
 * Shows a titled message dialog from an Activity, with an OK button or with OK and Cancel, both
 * labelled from string resources.
 */
package com.velribex.vids1word.ulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velribex.vids1word.R;

/**
 * Message alerts with an OK button, or OK and Cancel.
 */
public class AlertHelper {

	/**
	 * Passes a null listener, so OK only closes the dialog.
	 */
	public static void showMessageAlert(Activity activity, String title, String message) {
		showMessageAlert(activity, null, title, message);
	}

	public static void showMessageAlert(Activity activity, DialogInterface.OnClickListener listener,
			String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(activity.getString(R.string.text_ok), listener)
				.show();
	}

	/**
	 * The same listener gets both buttons, so it must tell them apart by the which argument it is
	 * handed.
	 */
	public static void showMessageAlertOKCancel(Activity activity, DialogInterface.OnClickListener listener,
			String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(activity.getString(R.string.text_ok), listener)
				.setNegativeButton(activity.getString(R.string.text_cancel), listener)
				.show();
	}
}
