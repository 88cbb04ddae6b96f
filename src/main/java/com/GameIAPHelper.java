/*
 * Links an in-app billing plugin to Lua scripts. It loads prices for a fixed list of six product
 * ids, starts purchases and answers single-price lookups. Each outcome goes to the Lua global
 * buyProductCallback on the GL thread, written as the source of a Lua table. Setup runs
 * asynchronously from the constructor, and a successful setup at once queries all products and
 * caches them in mProducts. mIsRequest is one busy flag shared by that query, later price queries
 * and purchases. mIsInit blocks every event until setup succeeds.
 */
package com;

import android.content.Intent;
import android.util.Log;

import com.dreamgame.billing.BillingCallback;
import com.dreamgame.billing.BillingPlugin;
import com.dreamgame.billing.QueryCallback;
import com.dreamgame.billing.util.SkuDetails;
import com.dreamgame.fruitsplashstory.R;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class GameIAPHelper {
	protected BillingPlugin mBillingPlugin;
	protected Cocos2dxActivity mainAct;
	/**
	 * Maps product id to details. It stays null until a query succeeds, and each successful query
	 * replaces the whole map.
	 */
	private Map<String,SkuDetails> mProducts;
	/**
	 * Set while a query or purchase is pending. It is cleared on every callback and every error
	 * path, so it can't stay set after a failure is reported.
	 */
	private boolean mIsRequest;
	/**
	 * Written only by the setup callback. While it is false, onIAPEvent ignores all events.
	 */
	private boolean mIsInit;
	
	private final String[] AllProducts = { "iap_gold_01", "iap_gold_02", "iap_gold_03",
            "iap_gold_04","iap_gold_05","iap_gift_01"};

	public GameIAPHelper(Cocos2dxActivity main) {

		mainAct = main;
		mProducts = null;
		
		// Starts true, so price and purchase requests are held off until setup reports back.
		mIsRequest =  true;
		mIsInit = false;
				
		Log.e("GameIAPHelper","GameIAPHelper init base64EncodedPublicKey:"+R.string.iapPublicKey);
		mBillingPlugin = new BillingPlugin(mainAct,mainAct.getString(R.string.iapPublicKey),new BillingCallback(){

			@Override
			public void onBilling(boolean success, String message) {
				// If setup fails, nothing is reported to Lua, and mIsInit stays false for the life
				// of this object.
				mIsRequest = false;
				mIsInit = success;
				
				Log.e("GameIAPHelper","BillingPluginInit: ret:"+success);
				if(success)
				{
					// The busy flag is raised again before the query is issued, so a price or
					// purchase event arriving in between is dropped.
					mIsRequest = true;
					try
					{
				        mBillingPlugin.queryAllItemsAsync(AllProducts, new QueryCallback(){
	
							@Override
							public void onQueryFinished(boolean success,
									Map products) {
								
								mIsRequest = false;
								if(!success)
								{	
									// A failed query produces "return { id = 1,state = false}".
									callProductPrice(0);
								}
								else
								{
									Log.e("GameIAPHelper","onQueryFinished in init : arg0:"+success+" products size:"+products.size());
									mProducts = products;
									callProductPrice(1);
								}
								
							}});
				        
					}catch(Exception exid)
					{
						Log.e("GameIAPHelper", "queryAllItemsAsync error:"+exid.toString());
						mIsRequest = false;
						callProductPrice(0);
					}
				}
				
			}
			
		});
	}
	
	/**
	 * With arg0 1 this reads mProducts, so the cache must be set first. For one product priced
	 * "0.99" it gives: return { id = 1,state = true,price={iap_gold_01="0.99",},}. Entries follow
	 * the map's iteration order.
	 */
	public void callProductPrice(int arg0)
	{
		String reslt;
        // Any value other than 1 produces the failure table.
        if(arg0==1)
        {
    		int pricesize = mProducts.size();
        	reslt = "return { id = 1,state = true,";
            // With an empty map the result is "return { id = 1,state = true,}", with no price
            // field at all.
            if(pricesize>0)
            {
            	reslt += "price={";
            	for(Map.Entry<String, SkuDetails> pID:mProducts.entrySet()) {
            	   // The key and price are inserted without escaping. Each entry ends in a comma,
            	   // which a Lua table constructor accepts.
            	   reslt+= pID.getKey()+"=\""+pID.getValue().getPrice()+"\",";
            	} 
            	reslt+="},";
            }
            
            reslt+="}";
        }
        else
        {
        	reslt = "return { id = 1,state = false}";
        }
        
        onIAPResultCall(1,reslt);
	}

	/**
	 * eid 1 asks for all prices, eid 2 buys pid and eid 3 returns the cached price of pid. Any
	 * other eid does nothing, and index is only logged.
	 */
	public void onIAPEvent(int eid,String pid,int index)
	{
		Log.e("GameIAPHelper","onIAPEvent eid:"+eid+" ,product:"+pid+" ,index:"+index);

		if(!mIsInit)  return;
		
		if(eid==1)
		{			
			// A price request made while another request is pending gets no answer at all.
			if(mIsRequest) return;
			
			// A query runs only when the cache is empty. Otherwise the cached prices are sent
			// again and are never refreshed.
			if(mProducts==null||mProducts.size()==0)
			{			
				Log.e("GameIAPHelper", "queryAllItemsAsync ");
				
				mIsRequest = true;
				
				try
				{
			        mBillingPlugin.queryAllItemsAsync(AllProducts, new QueryCallback(){

						@Override
						public void onQueryFinished(boolean success,
								Map products) {
							mIsRequest = false;
							
							if(!success)
							{	
								callProductPrice(0);
							}
							else
							{
								Log.e("GameIAPHelper","onQueryFinished arg0:"+success+" map:"+products.size());
								mProducts = products;
								
								callProductPrice(1);
							}
							
						}});
			        
				}catch(Exception exid)
				{
					Log.e("GameIAPHelper", "queryAllItemsAsync error:"+exid.toString());
					mIsRequest = false;
					callProductPrice(0);
				}
				
			}else
			{
				callProductPrice(1);
			}
		}
		else if(eid==2)
		{
			// Purchases use the same busy flag, so a purchase is dropped while a price query is
			// pending, and the reverse.
			if(mIsRequest) return;
			mIsRequest = true;
			
			try
			{
				mBillingPlugin.launchPurchaseFlow(pid, new BillingCallback(){

					@Override
					public void onBilling(final boolean success,
							final String message) {
							
						mIsRequest = false;
						
						Log.e("GameIAPHelper","onBilling arg0:"+success+" string:"+message);
						
						if(success)
						{
							onIAPResultCall(2,"return { id = 2,state = true,pid=\""+pid+"\"}");
						}else
						{
							// The plugin's message is placed between quotes without escaping.
							onIAPResultCall(2,"return { id = 2,state = false,pid=\""+pid+"\",reason = \""+message+"\"}");
						}
					}
					
				});
				
			}catch(Exception exid)
			{
				Log.e("GameIAPHelper", "launchPurchaseFlow error:"+exid.toString());
				mIsRequest = false;
				onIAPResultCall(2,"return { id = 2,state = false,pid=\""+pid+"\",reason = \""+exid.toString()+"\"}");
			}
			
		}else if(eid==3)
		{
			String price = "";
			// This branch ignores the busy flag. An unknown pid or an empty cache still answers
			// with state = true and price="".
			if(mProducts!=null&&mProducts.get(pid)!=null)
				price = mProducts.get(pid).getPrice();
			
			Log.e("GameIAPHelper","getprice index:"+index+"  product:"+pid+" price:"+price);
			// The table carries id = 2, even though the event is eid 3.
			onIAPResultCall(3,"return { id = 2,state = true,price=\""+price+"\",pid=\""+pid+"\"}");
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("billing", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		 mBillingPlugin.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onDestroy() {
		mBillingPlugin.onDestroy();
	}
	
	/**
	 * result is final so that the Runnable can capture it. The Lua call runs later on the GL
	 * thread, not on the caller's thread.
	 */
	public void onIAPResultCall(int id,final String result)
	{
		mainAct.runOnGLThread(new Runnable(){

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("buyProductCallback", result);
			}});
	}
}
