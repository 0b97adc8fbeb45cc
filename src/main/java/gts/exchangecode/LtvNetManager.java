package gts.exchangecode;

import android.content.Context;
import android.provider.Settings;

import peldelin.AddOn.GTActivity;
import peldelin.AddOn.GTNetManager;

/** Reports logins and payments, with the device's data, to the studio's stats server. */
public class LtvNetManager
{
	private String sDeviceData = "";

	public void init(Context context)
	{
		String sDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Called once GTActivity.onCreate has read the package name and version.
		sDeviceData = "device=" + GTNetManager.encode(sDeviceId) + "&package=" + GTNetManager.encode(GTActivity.getApplicationPackageName())
				+ "&version=" + GTNetManager.encode(GTActivity.getVersion());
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
