package com.tapjoy;

import android.app.Activity;
import android.util.Log;

/** Stand-in for TapJoy's offer wall: it logs that the offers were opened. */
public class Tapjoy
{
	public static void showOffers(Activity activity)
	{
		Log.i("Tapjoy", "showOffers " + activity.getLocalClassName());
	}
}
