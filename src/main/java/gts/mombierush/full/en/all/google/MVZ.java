package gts.mombierush.full.en.all.google;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.magicell.moregamesdk.MoreGameApplication;

import org.cocos2dx.lib.Cocos2dxMessages;

import peldelin.AddOn.GTActivity;

/**
 * The launcher activity. It loads the engine library and creates the message router once the
 * host views exist.
 */
public class MVZ extends GTActivity
{
	static {
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		new Cocos2dxMessages(this);
	}

	/** Has the more-games SDK show the ad of that type (400, 471 or 472). */
	public static void postUcWebAd(final int nType)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MoreGameApplication.showAd(context, nType);
			}
		});
	}

	public static void postUserInfo(final int nType, final String sInfo)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MoreGameApplication.postUserInfo(context, sInfo);
			}
		});
	}
}
