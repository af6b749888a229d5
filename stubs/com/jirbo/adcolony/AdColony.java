// Stand-in for the AdColony video ad SDK, which is not rebuilt here: it shows nothing.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	public static void pause() {
	}

	public static void resume(Activity activity) {
	}
}
