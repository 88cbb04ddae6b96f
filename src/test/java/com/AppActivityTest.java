/*
 * Builds a whole AppActivity under Robolectric and checks, from the log lines the stubs write, two
 * things: that starting it sends the price list to Lua, and that each lifecycle callback reaches
 * exactly the plugins AppActivity forwards it to, in order.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * The tag under which the bridge stub logs every call to Lua, written as function(value).
	 */
	static final String LUA = "Cocos2dxLuaJavaBridge";
	static final String PRICES = "buyProductCallback(return { id = 1,state = true,price={iap_gold_01=\"0.99\","
			+ "iap_gold_02=\"1.99\",iap_gold_03=\"4.99\",iap_gold_04=\"9.99\",iap_gold_05=\"19.99\",iap_gift_01=\"2.99\",},})";

	/**
	 * Returns the messages logged under one tag, oldest first; Robolectric empties the log between
	 * tests, so only this test's lines are returned.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startSendsThePricesAndTheLifecycleReachesThePlugins() {
		// setup() drives the activity through create, start and resume, and the price reply is
		// already logged by its end.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(List.of(PRICES), logs(LUA));

		// Called directly, since nothing was started for a result; it reaches SocialPlugin and
		// BillingPlugin but not AdPlugin.
		controller.get().onActivityResult(1, 0, null);
		controller.pause().stop().destroy();
		// The three lists mirror AppActivity's forwarding: AdPlugin gets the whole lifecycle,
		// SocialPlugin only start, result and stop, and BillingPlugin only result and destroy.
		assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"), logs("AdPlugin"));
		assertEquals(List.of("onStart", "onActivityResult", "onStop"), logs("SocialPlugin"));
		assertEquals(List.of("onActivityResult", "onDestroy"), logs("BillingPlugin"));
	}
}
