package com.dreamgame.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dreamgame.billing.util.SkuDetails;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the store's billing service (not rebuilt here): it connects at once, prices come
 * from a small list, and every purchase is answered unpaid. Like a real store it answers later,
 * on the main looper.
 */
public class BillingPlugin {
	private static final String TAG = "BillingPlugin";
	private static final Map<String, String> PRICES = Map.of(
			"iap_gold_01", "0.99",
			"iap_gold_02", "1.99",
			"iap_gold_03", "4.99",
			"iap_gold_04", "9.99",
			"iap_gold_05", "19.99",
			"iap_gift_01", "2.99");

	/** Whether purchases are paid: false, the store answers unpaid. Only tests set it. */
	public static boolean sPaid = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public BillingPlugin(Activity activity, String publicKey, BillingCallback callback) {
		mHandler.post(() -> callback.onBilling(true, "connected"));
	}

	public void queryAllItemsAsync(String[] ids, QueryCallback callback) {
		Map<String, SkuDetails> products = new LinkedHashMap<>();
		for (String id : ids) {
			if (PRICES.containsKey(id)) products.put(id, new SkuDetails(PRICES.get(id)));
		}
		mHandler.post(() -> callback.onQueryFinished(true, products));
	}

	public void launchPurchaseFlow(String id, BillingCallback callback) {
		mHandler.post(() -> callback.onBilling(sPaid, sPaid ? "purchased" : "not paid"));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult"); }
	public void onDestroy() { Log.i(TAG, "onDestroy"); }
}
