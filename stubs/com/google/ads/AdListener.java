package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's listener, written for this project's callers. The stand-in's
 * AdView only ever calls onReceiveAd.
 */
public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
