package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

/** Stand-in for TalkingData's game analytics: it logs each session start and end. */
public class TalkingDataGA
{
	public static void onResume(Activity activity)
	{
		Log.i("TalkingDataGA", "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity)
	{
		Log.i("TalkingDataGA", "onPause " + activity.getLocalClassName());
	}
}
