package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' request: the stand-in banner needs nothing from it. */
public class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder
	{
		public Builder addTestDevice(String sDeviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
