/*
 * Checks the purchase helper through AppActivity.onIAPEvent with event ids 1 (the price list), 2
 * (a purchase) and 3 (one price), reading its replies to Lua from the bridge stub's log. The store
 * stub answers purchases on the main looper, so tests idle the looper before reading those
 * replies. Price replies come from a cache filled at start-up and need no idle. While a purchase
 * is pending, further purchases and price requests get no reply, and before the store connects no
 * event gets one.
 */
package com;

import static com.AppActivityTest.PRICES;
import static com.AppActivityTest.LUA;
import static com.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dreamgame.billing.BillingCallback;
import com.dreamgame.billing.BillingPlugin;
import com.dreamgame.billing.QueryCallback;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameIAPHelperTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Clearing drops the price reply sent during start-up, so each test sees only its own Lua
		// calls.
		ShadowLog.clear();
	}

	@After
	public void unpay() {
		// sPaid is static and nothing else resets it, so a test that sets it would leak paid
		// purchases into later tests.
		BillingPlugin.sPaid = false;
	}

	@Test
	public void priceListAnswersFromTheCache() {
		// Answered at once without idling, so the list comes from the cache.
		AppActivity.onIAPEvent(1, "", 0);
		assertEquals(List.of(PRICES), logs(LUA));
	}

	@Test
	public void onlyOneRequestRunsAndThePurchaseIsUnpaid() {
		AppActivity.onIAPEvent(2, "iap_gold_01", 0);
		AppActivity.onIAPEvent(2, "iap_gold_02", 0);
		AppActivity.onIAPEvent(1, "", 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Only gold_01's reply arrives: the second purchase and the price request came while it
		// was pending. The store's "not paid" message becomes the reason.
		assertEquals(List.of("buyProductCallback(return { id = 2,state = false,pid=\"iap_gold_01\",reason = \"not paid\"})"),
				logs(LUA));
	}

	@Test
	public void paidPurchaseAnswersTrue() {
		BillingPlugin.sPaid = true;
		AppActivity.onIAPEvent(2, "iap_gold_01", 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A paid purchase's reply has no reason field.
		assertEquals(List.of("buyProductCallback(return { id = 2,state = true,pid=\"iap_gold_01\"})"), logs(LUA));
	}

	@Test
	public void onePriceComesFromTheCache() {
		AppActivity.onIAPEvent(3, "iap_gold_03", 0);
		AppActivity.onIAPEvent(3, "iap_unknown", 0);
		// gold_03 gets its cached 4.99, and an id missing from the cache gets an empty price; both
		// replies carry id = 2 although the event was 3.
		assertEquals(List.of("buyProductCallback(return { id = 2,state = true,price=\"4.99\",pid=\"iap_gold_03\"})",
				"buyProductCallback(return { id = 2,state = true,price=\"\",pid=\"iap_unknown\"})"), logs(LUA));
	}

	@Test
	public void nothingIsAnsweredBeforeTheStoreConnects() {
		// This helper is never idled, so its store's posted connect answer has not arrived, and
		// all three events go unanswered.
		GameIAPHelper helper = new GameIAPHelper(activity);
		helper.onIAPEvent(1, "", 0);
		helper.onIAPEvent(2, "iap_gold_01", 0);
		helper.onIAPEvent(3, "iap_gold_01", 0);
		assertEquals(List.of(), logs(LUA));
	}

	@Test
	public void aThrowingStoreGetsFailuresAndFreesTheNext() {
		GameIAPHelper helper = new GameIAPHelper(activity);
		// The plugin is swapped after construction, so the connect answer that idling delivers
		// comes from the plugin the helper built itself.
		helper.mBillingPlugin = new BillingPlugin(activity, "", (ok, message) -> {}) {
			@Override
			public void queryAllItemsAsync(String[] ids, QueryCallback callback) { throw new RuntimeException(); }
			@Override
			public void launchPurchaseFlow(String id, BillingCallback callback) { throw new RuntimeException(); }
		};
		shadowOf(Looper.getMainLooper()).idle();
		helper.onIAPEvent(1, "", 0);
		helper.onIAPEvent(2, "iap_gold_01", 0);
		String failed = "buyProductCallback(return { id = 1,state = false})";
		// Each price query that throws gives a state = false reply with id 1. The purchase still
		// runs after them, and its reason is the exception's toString.
		assertEquals(List.of(failed, failed, "buyProductCallback(return { id = 2,state = false,pid=\"iap_gold_01\","
				+ "reason = \"java.lang.RuntimeException\"})"), logs(LUA));
	}
}
