/*
 * Sends billing requests through a bound IMarketBillingService and routes every answer to
 * ResponseHandler. send queues a request and binds on first use; onServiceConnected then drains
 * the queue in order. Each request gets its immediate response code at once. A purchase the store
 * accepts is kept by request id until the matching RESPONSE_CODE broadcast. PURCHASE_STATE_CHANGED
 * broadcasts become one purchaseResponse per order. setContext must be called before the first
 * request, since binding, receiver registration and the package name all use mContext.
 */
package com.fenraren.islash.iap_android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.fenraren.islash.iap_android.Consts.PurchaseState;
import com.fenraren.islash.iap_android.Consts.ResponseCode;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's client of Google Play's in-app billing, version 2. It is not an Android Service: the
 * game builds it with new and hands it the application Context. Requests are Bundles sent through
 * the Play Store's bound billing service, which is bound on the first request; requests wait in a
 * queue until it is connected. The store answers a purchase later with the broadcasts
 * RESPONSE_CODE and PURCHASE_STATE_CHANGED, taken by one receiver per application and passed on
 * through ResponseHandler. A request that never reaches the store is answered
 * RESULT_SERVICE_UNAVAILABLE the same way. No buy page, signature check, RESTORE_TRANSACTIONS or
 * CONFIRM_NOTIFICATIONS: the game uses none of them.
 */
public class BillingService implements ServiceConnection {
	private static final String TAG = "BillingService";

	/**
	 * The application the store's broadcasts are received on. The receiver is registered once per
	 * application, so each answer is handled once however many BillingServices the screens build.
	 */
	private static Context sReceiverContext;
	/**
	 * Purchase requests the store took, by its request id, until their RESPONSE_CODE arrives.
	 */
	private static final HashMap<Long, RequestPurchase> sSentRequests = new HashMap<Long, RequestPurchase>();

	private Context mContext;
	/**
	 * Null until connected and again after unbind or disconnect; send only queues while it is
	 * null.
	 */
	private IMarketBillingService mService;
	/**
	 * True from a successful bindService until unbind; a bind still in progress counts, which
	 * stops send from binding twice.
	 */
	private boolean mBound;
	/**
	 * Touched only under this instance's lock: send, onServiceConnected and unbind are
	 * synchronized, and runPendingRequests is called only from them.
	 */
	private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

	/**
	 * One request Bundle, and what to do with the service's immediate answer to it.
	 */
	abstract static class BillingRequest {
		private final String mMethod;

		BillingRequest(String method) {
			mMethod = method;
		}

		/**
		 * Adds the request's own keys; the base request adds nothing beyond the shared method,
		 * version and package keys.
		 */
		void addParams(Bundle request) {
		}

		/**
		 * The response is null when the request never reached the store.
		 */
		abstract void responseReceived(ResponseCode responseCode, Bundle response);
	}

	static class CheckBillingSupported extends BillingRequest {
		CheckBillingSupported() {
			super(Consts.CHECK_BILLING_SUPPORTED);
		}

		@Override
		void responseReceived(ResponseCode responseCode, Bundle response) {
			// Any code other than RESULT_OK, including the unavailable answer for a request that
			// never ran, reports billing as unsupported.
			ResponseHandler.checkBillingSupportedResponse(responseCode == ResponseCode.RESULT_OK);
		}
	}

	/**
	 * Its answer reaches the observer as onRequestPurchaseResponse: at once when the store refuses
	 * the request, else when the store's RESPONSE_CODE broadcast for its request id arrives.
	 */
	public static class RequestPurchase extends BillingRequest {
		private final String mProductId;
		private final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			super(Consts.REQUEST_PURCHASE);
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void addParams(Bundle request) {
			request.putString(Consts.BILLING_REQUEST_ITEM_ID, mProductId);
			if (mDeveloperPayload != null)
				request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
		}

		@Override
		void responseReceived(ResponseCode responseCode, Bundle response) {
			// An accepted purchase is not reported yet; its final code arrives later by broadcast
			// and is matched through the request id in this response.
			if (responseCode == ResponseCode.RESULT_OK) {
				synchronized (sSentRequests) {
					// response is non-null here, because only a request that reached the service
					// can come back RESULT_OK.
					sSentRequests.put(response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID), this);
				}
			} else {
				// A refusal, including RESULT_SERVICE_UNAVAILABLE, is reported at once and never
				// enters sSentRequests.
				ResponseHandler.responseCodeReceived(this, responseCode);
			}
		}
	}

	/**
	 * Named only by the observer's onRestoreTransactionsResponse; this client never sends it.
	 */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * The answer comes later through onBillingSupported. False when the store's service cannot be
	 * bound. Billing v2 has no answer for terms not accepted, so EulaNotAcceptedException, which
	 * the game catches, is never thrown here.
	 */
	public boolean checkBillingSupported() throws EulaNotAcceptedException {
		return send(new CheckBillingSupported());
	}

	/**
	 * The answer comes later through onRequestPurchaseResponse and, for a purchase the store took,
	 * onPurchaseStateChange. False when the store's service cannot be bound.
	 */
	public boolean requestPurchase(String productId, String developerPayload) throws EulaNotAcceptedException {
		return send(new RequestPurchase(productId, developerPayload));
	}

	/**
	 * Safe to call twice or when never bound. Queued requests are dropped; a later request binds
	 * again.
	 */
	public synchronized void unbind() {
		// unbindService is called only after bindService succeeded.
		if (mBound)
			mContext.unbindService(this);
		mBound = false;
		mService = null;
		mPendingRequests.clear();
	}

	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder service) {
		// A connection that arrives after unbind is ignored, so a late callback cannot revive a
		// service this object has let go.
		if (!mBound)
			return;
		mService = IMarketBillingService.Stub.asInterface(service);
		runPendingRequests();
		// No billing service answered the binding: the next request tries again.
		if (mService == null)
			unbind();
	}

	@Override
	public synchronized void onServiceDisconnected(ComponentName name) {
		// Only the binder is dropped and mBound stays true, so send keeps queueing and waits for
		// the system to reconnect rather than binding again.
		mService = null;
	}

	private synchronized boolean send(BillingRequest request) {
		// Queued first, so on a live connection this request still runs after any that were
		// waiting.
		mPendingRequests.add(request);
		if (mService != null) {
			runPendingRequests();
		} else if (!mBound) {
			// The receiver is registered on each bind attempt, before the store can answer
			// anything sent over this binding.
			registerReceiver(mContext);
			mBound = mContext.bindService(new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE),
					this, Context.BIND_AUTO_CREATE);
			// The queue holds only this request here: every path that leaves mBound false also
			// empties it.
			if (!mBound) {
				mPendingRequests.clear();
				request.responseReceived(ResponseCode.RESULT_SERVICE_UNAVAILABLE, null);
				return false;
			}
		}
		return true;
	}

	private void runPendingRequests() {
		while (!mPendingRequests.isEmpty()) {
			BillingRequest request = mPendingRequests.removeFirst();
			// Defaults to unavailable, so a request with no service, or one whose remote call
			// failed, is still answered below.
			ResponseCode responseCode = ResponseCode.RESULT_SERVICE_UNAVAILABLE;
			Bundle response = null;
			if (mService != null) {
				Bundle bundle = new Bundle();
				bundle.putString(Consts.BILLING_REQUEST_METHOD, request.mMethod);
				bundle.putInt(Consts.BILLING_REQUEST_API_VERSION, Consts.BILLING_API_VERSION);
				bundle.putString(Consts.BILLING_REQUEST_PACKAGE_NAME, mContext.getPackageName());
				request.addParams(bundle);
				try {
					response = mService.sendBillingRequest(bundle);
					// An unknown code maps to RESULT_ERROR through ResponseCode.valueOf.
					responseCode = ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE));
				} catch (RemoteException e) {
					Log.e(TAG, "sendBillingRequest failed", e);
				}
			}
			// Each dequeued request is answered here, whatever the outcome of the remote call.
			request.responseReceived(responseCode, response);
		}
	}

	private static synchronized void registerReceiver(Context context) {
		// The same Context again is a no-op, so repeated sends register one receiver.
		if (sReceiverContext == context)
			return;
		sReceiverContext = context;
		IntentFilter filter = new IntentFilter(Consts.ACTION_RESPONSE_CODE);
		filter.addAction(Consts.ACTION_PURCHASE_STATE_CHANGED);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received(intent);
			}
		};
		// The store is another app: from Android 13 on, the receiver must say it takes its broadcasts.
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}

	private static void received(Intent intent) {
		if (Consts.ACTION_RESPONSE_CODE.equals(intent.getAction())) {
			RequestPurchase request;
			synchronized (sSentRequests) {
				// Removed rather than read, so a repeated broadcast for the same id finds nothing
				// and is ignored; a missing extra falls back to -1.
				request = sSentRequests.remove(intent.getLongExtra(Consts.INAPP_REQUEST_ID, -1));
			}
			if (request != null)
				ResponseHandler.responseCodeReceived(request,
						ResponseCode.valueOf(intent.getIntExtra(Consts.INAPP_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal())));
		} else if (Consts.ACTION_PURCHASE_STATE_CHANGED.equals(intent.getAction())) {
			try {
				JSONArray orders = new JSONObject(intent.getStringExtra(Consts.INAPP_SIGNED_DATA)).getJSONArray("orders");
				for (int i = 0; i < orders.length(); i++) {
					JSONObject order = orders.getJSONObject(i);
					// A v2 order carries no quantity: each order is one item.
					ResponseHandler.purchaseResponse(PurchaseState.valueOf(order.getInt("purchaseState")),
							order.getString("productId"), 1, order.getLong("purchaseTime"),
							order.optString("developerPayload", null));
				}
			} catch (JSONException e) {
				// A malformed payload is logged and the rest of its orders dropped; orders handled
				// before the bad one have already been posted.
				Log.e(TAG, "unreadable purchase state", e);
			}
		}
	}
}
