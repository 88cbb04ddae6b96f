package com.dreamgame.billing.util;

/** Stand-in for the billing service (not rebuilt here): what the store tells of one product. */
public class SkuDetails {
	private final String mPrice;

	public SkuDetails(String price) {
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}
}
