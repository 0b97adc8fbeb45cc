package gts.exchangecode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import peldelin.AddOn.GTNetManager;

/** Reports logins and payments, with the device's data, to the studio's stats server. */
public class LtvNetManager
{
	private String sDeviceData = "";

	public void init(Context context)
	{
		String sDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String sPackageName = context.getPackageName();
		String sVersionName = "";
		try {
			sVersionName = context.getPackageManager().getPackageInfo(sPackageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("trace", "no version name", e);
		}
		sDeviceData = "device=" + GTNetManager.encode(sDeviceId) + "&package=" + GTNetManager.encode(sPackageName)
				+ "&version=" + GTNetManager.encode(sVersionName);
	}

	public void loginInfo(String sUrl)
	{
		post(sUrl, sDeviceData);
	}

	public void payInfo(String sUrl, float price)
	{
		post(sUrl, sDeviceData + "&price=" + price);
	}

	private void post(final String sUrl, final String sBody)
	{
		new Thread() {
			public void run() {
				GTNetManager.request(sUrl, sBody.getBytes());
			}
		}.start();
	}
}
