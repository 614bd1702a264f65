/*
 * Stand-in for the ad SDK's AdListener (com.google.ads), which no registry serves: the events of
 * an ad's life that T3K listens to.
 */
package com.google.ads;

public interface AdListener
{
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
