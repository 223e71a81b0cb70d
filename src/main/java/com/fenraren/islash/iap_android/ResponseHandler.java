/*
 * A static relay between BillingService and the game's PurchaseObserver. Each method reads the
 * observer under the class lock and posts a Runnable to it. The callback then runs later on that
 * observer's Handler, even if register replaces the observer in between.
 */
package com.fenraren.islash.iap_android;

import com.fenraren.islash.iap_android.BillingService.RequestPurchase;
import com.fenraren.islash.iap_android.Consts.PurchaseState;
import com.fenraren.islash.iap_android.Consts.ResponseCode;

/**
 * Hands BillingService's answers to the registered observer, posted on the observer's Handler.
 * One slot: the last registered observer gets them; with none registered they are dropped.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		// Replaces rather than adds; passing null stops delivery.
		sPurchaseObserver = observer;
	}

	static synchronized void checkBillingSupportedResponse(final boolean supported) {
		// Captured into a final local, so the posted Runnable keeps this observer even if register
		// swaps it before the post runs.
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				@Override
				public void run() {
					observer.onBillingSupported(supported);
				}
			});
		}
	}

	static synchronized void responseCodeReceived(final RequestPurchase request, final ResponseCode responseCode) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				@Override
				public void run() {
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	static synchronized void purchaseResponse(final PurchaseState purchaseState, final String itemId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.post(new Runnable() {
				@Override
				public void run() {
					observer.onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
				}
			});
		}
	}
}
