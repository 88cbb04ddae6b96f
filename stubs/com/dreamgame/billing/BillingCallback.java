package com.dreamgame.billing;

/** Stand-in for the billing service (not rebuilt here): the answer to a connect or a purchase. */
public interface BillingCallback {
	void onBilling(boolean ok, String message);
}
