// Stand-in for the Play Store billing service, for the tests and the start; not Google's code.
// It answers unpaid: a buy completes only after a test calls setPaid(true).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBillingStandIn extends IInAppBillingService.Stub {

	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_UNAVAILABLE = 4;
	private static final int RESULT_ERROR = 6;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	// product id -> price
	private final Map<String, String> catalogue = new LinkedHashMap<String, String>();
	// purchase token -> owned purchase
	private final Map<String, OwnedPurchase> owned = new LinkedHashMap<String, OwnedPurchase>();
	private String pendingProductId;
	private String pendingPayload;
	private boolean paid;
	private long purchaseCounter;

	public PlayStoreBillingStandIn(Context context) {
		this.context = context;
	}

	public synchronized void addProduct(String productId, String price) {
		this.catalogue.put(productId, price);
	}

	// Only a test calls this.
	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		ArrayList<String> askedIds = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
		Bundle answer = new Bundle();
		if (askedIds != null) {
			for (String productId : askedIds) {
				if (productId == null || !this.catalogue.containsKey(productId))
					continue;
				try {
					JSONObject json = new JSONObject();
					json.put("productId", productId);
					json.put("type", "inapp");
					json.put("price", this.catalogue.get(productId));
					json.put("title", productId);
					details.add(json.toString());
				} catch (JSONException e) {
					answer.putInt("RESPONSE_CODE", RESULT_ERROR);
					return answer;
				}
			}
		}
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		if (sku == null || !this.catalogue.containsKey(sku)) {
			answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
			return answer;
		}
		// A product that is still owned is sold again here, while the Play Store answers
		// ITEM_ALREADY_OWNED (7) until the purchase is consumed.
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE");
		purchase.putExtra("productId", sku);
		PendingIntent buyIntent = PendingIntent.getActivity(this.context, 0, purchase, PendingIntent.FLAG_IMMUTABLE);
		this.pendingProductId = sku;
		this.pendingPayload = developerPayload;
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putParcelable("BUY_INTENT", buyIntent);
		return answer;
	}

	// The data Intent the purchase activity returns for the pending buy.
	public synchronized Intent purchaseResult() {
		Intent data = new Intent();
		String productId = this.pendingProductId;
		String payload = this.pendingPayload;
		this.pendingProductId = null;
		this.pendingPayload = null;
		if (!this.paid || productId == null) {
			data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
			return data;
		}
		this.purchaseCounter++;
		String token = "token." + this.purchaseCounter + "." + UUID.randomUUID();
		String orderId = "order." + this.purchaseCounter;
		String json;
		try {
			JSONObject purchase = new JSONObject();
			purchase.put("orderId", orderId);
			purchase.put("packageName", this.context.getPackageName());
			purchase.put("productId", productId);
			purchase.put("purchaseTime", System.currentTimeMillis());
			purchase.put("purchaseState", 0);
			purchase.put("developerPayload", payload == null ? "" : payload);
			purchase.put("purchaseToken", token);
			json = purchase.toString();
		} catch (JSONException e) {
			data.putExtra("RESPONSE_CODE", RESULT_ERROR);
			return data;
		}
		this.owned.put(token, new OwnedPurchase(productId, json));
		data.putExtra("RESPONSE_CODE", RESULT_OK);
		data.putExtra("INAPP_PURCHASE_DATA", json);
		// The signature is always empty, while the Play Store signs INAPP_PURCHASE_DATA with the
		// app's key.
		data.putExtra("INAPP_DATA_SIGNATURE", "");
		return data;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// type and continuationToken are ignored and no INAPP_CONTINUATION_TOKEN is given, while
		// the Play Store filters by type and pages long purchase lists.
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (OwnedPurchase purchase : this.owned.values()) {
			items.add(purchase.productId);
			data.add(purchase.json);
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		if (purchaseToken == null || this.owned.remove(purchaseToken) == null)
			return RESULT_ITEM_NOT_OWNED;
		return RESULT_OK;
	}

	private static final class OwnedPurchase {
		final String productId;
		final String json;

		OwnedPurchase(String productId, String json) {
			this.productId = productId;
			this.json = json;
		}
	}
}
