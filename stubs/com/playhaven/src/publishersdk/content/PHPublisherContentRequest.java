// Stand-in for the PlayHaven "more games" content request, which is not rebuilt here: send()
// only logs the placement that it asks for.
package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.util.Log;

public class PHPublisherContentRequest {
	private final String placement;

	public PHPublisherContentRequest(Activity activity, String placement) {
		this.placement = placement;
	}

	public void send() {
		Log.i("PlayHaven", "content request " + placement);
	}
}
