// Stand-in for the in-app billing helper, which is not rebuilt here. It answers unpaid: the
// inventory holds no purchase and a purchase flow ends in failure, unless a test's own call to
// setTestPurchase has set a purchase first. Its answers come later on the main thread, as the
// store's do.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	static String testPurchaseSku;

	public boolean mSetupDone = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	// for tests only: the purchase that the stand-in store then holds
	public static void setTestPurchase(String sku) {
		testPurchaseSku = sku;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed."), new Inventory());
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (sku.equals(testPurchaseSku)) {
					listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
				} else {
					listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
				}
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		mSetupDone = false;
		handler.removeCallbacksAndMessages(null);
	}
}
