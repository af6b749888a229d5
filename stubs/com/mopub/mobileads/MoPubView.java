// Stand-in for the MoPub banner view, which is not rebuilt here: with no ad network, every
// loadAd ends in onBannerFailed, told to the listener after the call, as the real SDK does.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	private BannerAdListener listener;

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_CONNECTION);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
