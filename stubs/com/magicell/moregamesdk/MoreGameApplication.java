package com.magicell.moregamesdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the more-games SDK: it logs what it is asked. */
public class MoreGameApplication
{
	public static void init(Context context)
	{
		Log.i("MoreGameApplication", "init " + context.getPackageName());
	}

	public static void showAd(Context context, int nType)
	{
		Log.i("MoreGameApplication", "showAd " + nType);
	}

	public static void postUserInfo(Context context, String sInfo)
	{
		Log.i("MoreGameApplication", "postUserInfo " + sInfo);
	}
}
