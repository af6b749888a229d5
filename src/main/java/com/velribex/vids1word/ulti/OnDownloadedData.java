package com.velribex.vids1word.ulti;

/**
 * Told when the videos of a level have been downloaded, or could not be.
 */
public interface OnDownloadedData {
	void onDownloadSuccess();

	void onDownloadError(int error);
}
