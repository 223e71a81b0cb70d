/*
 * The store's purchase backend contract: start a purchase, a completion hook, and teardown.
 */
package com.fenraren.islash.StoreScreen;

public interface IapHandler {

	public void onDestroy ();
	public void onItemPurchaseProcessCompleted();
	public void buyItem(String id);
}
