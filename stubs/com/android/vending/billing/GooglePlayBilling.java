package com.android.vending.billing;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Google Play billing: it logs the product asked for and answers unpaid. */
public class GooglePlayBilling
{
	private static boolean bPaid = false;

	/** Returns true when the product was paid for. */
	public static boolean purchase(Activity activity, String sProductId)
	{
		Log.i("GooglePlayBilling", "purchase " + sProductId);
		return bPaid;
	}
}
