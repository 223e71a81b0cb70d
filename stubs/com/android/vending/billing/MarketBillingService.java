package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the answering side of Google Play's in-app billing (version 2) service, the one the
 * Play Store app binds for "com.android.vending.billing.MarketBillingService.BIND"; written for
 * this project's callers. A host registers getBinder(context) as that bound service.
 * <p>
 * It answers UNPAID: CHECK_BILLING_SUPPORTED is RESULT_OK, and every REQUEST_PURCHASE, whatever
 * the product (android.test.purchased included), is taken (RESULT_OK with a REQUEST_ID) and then
 * ends cancelled: the RESPONSE_CODE broadcast says RESULT_USER_CANCELED and the
 * PURCHASE_STATE_CHANGED broadcast says CANCELED, so nothing is granted. Only a test's own call
 * to setAnswerPurchased(true) makes later purchases end PURCHASED (RESULT_OK); the switch is off
 * by default and is static, so a test that turns it on turns it off again when done.
 * <p>
 * Both broadcasts are posted on the main Looper, after the request has returned, and go straight
 * to the requesting package: the PURCHASE_STATE_CHANGED comes unasked and unsigned, without v2's
 * IN_APP_NOTIFY / GET_PURCHASE_INFORMATION round trip. There is no buy page (no PURCHASE_INTENT).
 */
public class MarketBillingService extends IMarketBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_DEVELOPER_ERROR = 5;
	private static final int PURCHASE_STATE_PURCHASED = 0;
	private static final int PURCHASE_STATE_CANCELED = 1;

	private static boolean sAnswerPurchased = false;
	private static long sNextRequestId = 1;

	private final Context mContext;

	private MarketBillingService(Context context) {
		mContext = context;
	}

	/**
	 * The binder to register as the Play Store's billing service; its broadcasts are sent through
	 * the given context.
	 */
	public static IBinder getBinder(Context context) {
		return new MarketBillingService(context);
	}

	/**
	 * For tests only: true makes the following purchase requests end PURCHASED, false (the
	 * default) makes them end cancelled.
	 */
	public static void setAnswerPurchased(boolean answerPurchased) {
		sAnswerPurchased = answerPurchased;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		Bundle response = new Bundle();
		String method = request.getString("BILLING_REQUEST");
		if ("CHECK_BILLING_SUPPORTED".equals(method)) {
			response.putInt("RESPONSE_CODE", RESULT_OK);
		} else if ("REQUEST_PURCHASE".equals(method)) {
			long requestId = sNextRequestId++;
			response.putInt("RESPONSE_CODE", RESULT_OK);
			response.putLong("REQUEST_ID", requestId);
			answerPurchase(request.getString("PACKAGE_NAME"), requestId, request.getString("ITEM_ID"),
					request.getString("DEVELOPER_PAYLOAD"));
		} else {
			response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
		}
		return response;
	}

	private void answerPurchase(String packageName, long requestId, String productId, String developerPayload) {
		boolean purchased = sAnswerPurchased;
		final Intent responseCode = new Intent("com.android.vending.billing.RESPONSE_CODE").setPackage(packageName);
		responseCode.putExtra("request_id", requestId);
		responseCode.putExtra("response_code", purchased ? RESULT_OK : RESULT_USER_CANCELED);
		final Intent stateChanged = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").setPackage(packageName);
		try {
			JSONObject order = new JSONObject();
			order.put("packageName", packageName);
			order.put("productId", productId);
			order.put("purchaseTime", System.currentTimeMillis());
			order.put("purchaseState", purchased ? PURCHASE_STATE_PURCHASED : PURCHASE_STATE_CANCELED);
			if (developerPayload != null)
				order.put("developerPayload", developerPayload);
			stateChanged.putExtra("inapp_signed_data", new JSONObject().put("orders", new JSONArray().put(order)).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mContext.sendBroadcast(responseCode);
				mContext.sendBroadcast(stateChanged);
			}
		});
	}
}
