package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener: the callbacks a banner's owner may override. */
public abstract class AdListener
{
	public void onAdClosed() {}

	public void onAdFailedToLoad(int error) {}

	public void onAdLeftApplication() {}

	public void onAdOpened() {}

	public void onAdLoaded() {}
}
