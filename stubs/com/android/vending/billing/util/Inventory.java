// Stand-in for the billing helper's inventory: it holds only a purchase set by a test.
package com.android.vending.billing.util;

public class Inventory {
	public boolean hasPurchase(String sku) {
		return sku.equals(IabHelper.testPurchaseSku);
	}
}
