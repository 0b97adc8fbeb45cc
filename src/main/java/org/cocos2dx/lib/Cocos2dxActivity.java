package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.GooglePlayBilling;
import com.tapjoy.Tapjoy;

import peldelin.AddOn.GTActivity;

/**
 * Base of the engine's host activity. The static helpers run their work on the main thread with
 * the activity that Cocos2dxMessages holds.
 */
public class Cocos2dxActivity extends Activity
{
	public static String scPackageName = "";

	protected void setPackageName(String packageName)
	{
		scPackageName = packageName;
		Log.e("trace", "setPackageName = "+packageName);
	}

	/**
	 * Buys the product through Google Play; the engine gets returnSuccess(1) when it is paid,
	 * else returnSuccess(0).
	 */
	public static void buyGoldbyCheckOut(final String sProductId)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				boolean bPaid = GooglePlayBilling.purchase((Activity) Cocos2dxMessages.mContext, sProductId);
				GTActivity.returnSuccess(bPaid ? 1 : 0);
			}
		});
	}

	public static void startTapJoy(final int nType)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Tapjoy.showOffers((Activity) Cocos2dxMessages.mContext);
			}
		});
	}
}
