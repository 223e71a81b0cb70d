/*
 * An abstract callback set for billing results. Each answer arrives through a post to the Handler
 * fixed at construction, so callbacks run later, not inside the billing call.
 */
package com.fenraren.islash.iap_android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's listener for billing answers. ResponseHandler calls these methods on the observer's
 * Handler; a null Handler (the game passes one that is not made yet) means the main Looper's.
 */
public abstract class PurchaseObserver {
	private final Handler mHandler;

	/**
	 * The Context is what the game hands over; this client needs none, as it opens no buy page.
	 */
	public PurchaseObserver(Context context, Handler handler) {
		// Resolved once; a Handler created later is never picked up.
		mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	/**
	 * Package-private, so only code in this package, such as ResponseHandler, can deliver
	 * callbacks.
	 */
	void post(Runnable callback) {
		mHandler.post(callback);
	}
}
