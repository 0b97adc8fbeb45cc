package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Umeng's analytics: it logs each event with its label or map. */
public class MobclickAgent
{
	public static void onEvent(Context context, String sEventId)
	{
		Log.i("MobclickAgent", "onEvent " + sEventId);
	}

	public static void onEvent(Context context, String sEventId, String sLabel)
	{
		Log.i("MobclickAgent", "onEvent " + sEventId + " label=" + sLabel);
	}

	public static void onEvent(Context context, String sEventId, Map<String, String> map)
	{
		Log.i("MobclickAgent", "onEvent " + sEventId + " " + map);
	}
}
