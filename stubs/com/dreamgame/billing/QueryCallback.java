package com.dreamgame.billing;

import java.util.Map;

/** Stand-in for the billing service (not rebuilt here): products maps an id to its SkuDetails. */
public interface QueryCallback {
	void onQueryFinished(boolean ok, Map products);
}
