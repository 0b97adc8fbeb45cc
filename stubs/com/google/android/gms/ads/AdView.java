package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner: a plain coloured bar. loadAd answers onAdLoaded later on
 * the main thread, to the listener set by then.
 */
public class AdView extends TextView
{
	private AdListener listener;

	public AdView(Context context)
	{
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(30, 90, 200));
	}

	public void setAdUnitId(String sAdUnitId)
	{
		Log.i("AdView", "setAdUnitId " + sAdUnitId);
	}

	public void setAdSize(AdSize adSize)
	{
		setMinimumWidth(adSize.width);
		setMinimumHeight(adSize.height);
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest adRequest)
	{
		Log.i("AdView", "loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void destroy()
	{
		Log.i("AdView", "destroy");
	}
}
