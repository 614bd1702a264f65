/*
 * Stand-in for the ad SDK's InterstitialAd (com.google.ads), which no registry serves. There is no
 * network: loadAd makes the ad ready at once; show presents it and, having nothing to show,
 * closes it at once, after which it is no longer ready.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad
{
	private AdListener mListener;
	private boolean mReady = false;

	public InterstitialAd(Activity activity, String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		mListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		mReady = true;
		if (mListener != null)
		{
			mListener.onReceiveAd(this);
		}
	}

	public boolean isReady()
	{
		return mReady;
	}

	public void show()
	{
		mReady = false;
		if (mListener != null)
		{
			mListener.onPresentScreen(this);
			mListener.onDismissScreen(this);
		}
	}
}
