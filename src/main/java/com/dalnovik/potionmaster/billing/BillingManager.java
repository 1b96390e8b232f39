/*
 * Sells gold packs through version 3 of the Play in-app billing service interface, with all state
 * held in one lazily created singleton. connect binds to the store app, and once
 * BillingServiceConnection fills billingService, owned purchases are consumed first and prices are
 * cached next for getPrice. launchPurchase stores a fresh random developer payload before opening
 * the buy flow. Purchase JSON from handlePurchaseResult or from the startup scan goes through
 * handlePurchase, which grants gold only when the payload matches. grantGold consumes the purchase
 * with the store before adding coins to the current profile and saving.
 */
package com.dalnovik.potionmaster.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.brewing.StoreController;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager {

	private static BillingManager instance;
	private Activity activity;
	/**
	 * Package-visible so BillingServiceConnection can set billingService when the bind completes
	 * and clear it on disconnect; billingService is null until then, which launchPurchase checks.
	 */
	ServiceConnection serviceConnection;
	IInAppBillingService billingService;
	/**
	 * Maps product id to the store's formatted price string; queryPrices fills it.
	 */
	private HashMap prices;
	/**
	 * Payload of the most recent launchPurchase, compared against every purchase in
	 * handlePurchase; it is null before any launch.
	 */
	private String developerPayload;

	private BillingManager() {
		serviceConnection = new BillingServiceConnection(this);
		prices = new HashMap();
	}

	public static BillingManager getInstance() {
		if (BillingManager.instance == null)
			BillingManager.instance = new BillingManager();
		return BillingManager.instance;
	}

	final void grantGold(String token, int gold) {
		try {
			// Consumes first, and coins are added only when the response is 0, so a failed consume
			// grants nothing and leaves the purchase owned. Example: 120 coins plus a 500 pack
			// gives 620, then the profile is synced for saving.
			int response = this.billingService.consumePurchase(3, this.activity.getPackageName(), token);
			if (response == 0) {
				int currentGold = StoreController.getInstance().getCurrentProfile().getCoins();
				int newGold = currentGold + gold;
				StoreController.getInstance().getCurrentProfile().setCoins(newGold);
				SaveSlots.getInstance().syncToActivity();
				StringBuilder msg = new StringBuilder();
				msg.append(gold);
				msg.append(" Gold Purchased.");
				// Duration 1 is Toast.LENGTH_LONG.
				Toast toast = Toast.makeText(this.activity, msg.toString(), 1);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void consumePurchases(String continuationToken) {
		try {
			// Pages through owned purchases: each page's items are handled, then a continuation
			// token, if present, fetches the next page recursively; null asks for the first page.
			Bundle bundle = this.billingService.getPurchases(3, this.activity.getPackageName(), "inapp", continuationToken);
			int response = bundle.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList detailsList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				String newContinuationToken = bundle.getString("INAPP_CONTINUATION_TOKEN");
				if (detailsList != null) {
					for (int i = 0; i < detailsList.size(); i++) {
						handlePurchase((String) detailsList.get(i));
					}
				}
				if (newContinuationToken != null)
					consumePurchases(newContinuationToken);
			}
		} catch (Exception e) {
			// A parse error in one purchase skips the rest of that page and all later pages,
			// because the catch sits outside the loop.
			e.printStackTrace();
		}
	}

	private String randomPayload() {
		Random rand = new SecureRandom();
		StringBuilder payload = new StringBuilder();
		// Length is 0 to 9, and each char code is 32 to 127.
		int numChars = rand.nextInt(10);
		for (int i = 0; i < numChars; i++) {
			int charOffset = rand.nextInt(96);
			payload.append((char) (32 + charOffset));
		}
		return payload.toString();
	}

	// Only purchases carrying the payload of the last launched purchase are granted.
	private void handlePurchase(String details) throws JSONException {
		Runnable task;
		JSONObject object = new JSONObject(details);
		String productId = object.getString("productId");
		String purchaseToken = object.getString("purchaseToken");
		String inputDeveloperPayload = object.getString("developerPayload");
		if (inputDeveloperPayload.equals(this.developerPayload)) {
			task = null;
			// A purchase with an unknown id, or made while no profile is loaded, is left
			// unconsumed, because grantGold is never reached.
			if (productId.equals("test_gold_200")) {
				if (StoreController.getInstance().getCurrentProfile() != null) {
					task = new Gold200GrantTask(this, purchaseToken);
				}
			} else if (productId.equals("test_gold_500")) {
				if (StoreController.getInstance().getCurrentProfile() != null) {
					task = new Gold500GrantTask(this, purchaseToken);
				}
			} else if (productId.equals("test_gold_1500")) {
				if (StoreController.getInstance().getCurrentProfile() != null) {
					task = new Gold1500GrantTask(this, purchaseToken);
				}
			} else if (productId.equals("test_gold_5000")) {
				if (StoreController.getInstance().getCurrentProfile() != null) {
					task = new Gold5000GrantTask(this, purchaseToken);
				}
			}
			if (task != null) {
				task.run();
			}
		}
	}

	/**
	 * Asks the store for details of the four gold ids and caches each returned price by productId;
	 * on any failure the map keeps what it already had.
	 */
	final void queryPrices() {
		try {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add("test_gold_200");
			skuList.add("test_gold_500");
			skuList.add("test_gold_1500");
			skuList.add("test_gold_5000");
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			Bundle skuDetails = this.billingService.getSkuDetails(3, this.activity.getPackageName(), "inapp", querySkus);

			int responseCode = skuDetails.getInt("RESPONSE_CODE");
			if (responseCode == 0) {
				ArrayList detailsList = skuDetails.getStringArrayList("DETAILS_LIST");
				if (detailsList != null) {
					for (String details : (ArrayList<String>) detailsList) {
						JSONObject jsonDetail = new JSONObject(details);
						String productId = jsonDetail.getString("productId");
						String price = jsonDetail.getString("price");
						this.prices.put(productId, price);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns UNAVAILABLE until queryPrices has stored a price for the id.
	 */
	public String getPrice(String productId) {
		if (this.prices.containsKey(productId))
			return (String) this.prices.get(productId);
		else
			return "UNAVAILABLE";
	}

	public void handlePurchaseResult(Intent data) {
		try {
			// Handles the purchase JSON that the buy flow returns; any parse failure is logged and
			// nothing is granted.
			handlePurchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connect() {
		// The null check makes repeated connect calls do nothing until disconnect clears activity.
		// Flag 1 is Context.BIND_AUTO_CREATE.
		if (this.activity == null) {
			this.activity = PotionMasterActivity.getInstance();
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			this.activity.bindService(serviceIntent, this.serviceConnection, 1);
		}
	}

	public void launchPurchase(String productId) {
		try {
			// Does nothing until both connect and the service bind have completed.
			if (this.activity != null && this.billingService != null) {
				// Each launch replaces the payload, so results of an earlier launch no longer
				// match in handlePurchase.
				this.developerPayload = randomPayload();
				Bundle buyIntentBundle = this.billingService.getBuyIntent(3, this.activity.getPackageName(), productId, "inapp",
						this.developerPayload);
				PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
				this.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1004, new Intent(), 0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disconnect() {
		if (this.activity != null && this.serviceConnection != null) {
			this.activity.unbindService(this.serviceConnection);
		}
		// Clearing activity lets a later connect bind again.
		this.activity = null;
	}
}
