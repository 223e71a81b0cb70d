/*
 * A constant table shared by BillingService, ResponseHandler and the observer. Its only behaviour
 * is the two int-to-enum lookups, which rely on the constants staying in the order the store
 * numbers them.
 */
package com.fenraren.islash.iap_android;

/**
 * Names and codes of Google Play's in-app billing, version 2: the answers the observer gets, the
 * keys of the Bundle requests BillingService sends, and the broadcasts the store answers with.
 */
public class Consts {

	/**
	 * The store's result codes; the ordinal is the code it sends.
	 */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		/**
		 * A code outside the list is RESULT_ERROR.
		 */
		public static ResponseCode valueOf(int code) {
			// Out-of-range codes, negative ones included, fall back instead of throwing: 3 gives
			// RESULT_BILLING_UNAVAILABLE, and 9 gives RESULT_ERROR.
			ResponseCode[] values = values();
			return code >= 0 && code < values.length ? values[code] : RESULT_ERROR;
		}
	}

	/**
	 * The "purchaseState" of an order; the ordinal is the number the store sends.
	 */
	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED;

		/**
		 * A state outside the list is CANCELED, which grants nothing.
		 */
		public static PurchaseState valueOf(int state) {
			// For example, 2 gives REFUNDED, while 5 or -1 gives CANCELED.
			PurchaseState[] values = values();
			return state >= 0 && state < values.length ? values[state] : CANCELED;
		}
	}

	/**
	 * Sent as API_VERSION with every request.
	 */
	public static final int BILLING_API_VERSION = 2;

	/** The bound service of the Play Store app. */
	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	/**
	 * bindService is pointed at this package explicitly, so only that app's billing service can be
	 * bound.
	 */
	public static final String MARKET_PACKAGE = "com.android.vending";

	/** Request Bundle keys, and the two requests this game sends. */
	public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
	public static final String BILLING_REQUEST_API_VERSION = "API_VERSION";
	public static final String BILLING_REQUEST_PACKAGE_NAME = "PACKAGE_NAME";
	public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
	public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	public static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
	public static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";

	/** Keys of the Bundle sendBillingRequest returns. */
	public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
	/**
	 * Read only from a RESULT_OK answer to a purchase request.
	 */
	public static final String BILLING_RESPONSE_REQUEST_ID = "REQUEST_ID";

	/** The store's broadcasts that answer a purchase request later, and their extras. */
	public static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	public static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
	public static final String INAPP_REQUEST_ID = "request_id";
	public static final String INAPP_RESPONSE_CODE = "response_code";
	/**
	 * Holds JSON with an orders array, which BillingService parses.
	 */
	public static final String INAPP_SIGNED_DATA = "inapp_signed_data";
}
