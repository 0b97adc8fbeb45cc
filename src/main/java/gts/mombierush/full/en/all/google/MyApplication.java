/*
 * Initializes the more-games SDK with the application context as the app process starts, before
 * any activity runs.
 */
package gts.mombierush.full.en.all.google;

import android.app.Application;

import com.magicell.moregamesdk.MoreGameApplication;

public class MyApplication extends Application {

	public void onCreate() {
		super.onCreate();
		MoreGameApplication.init(getApplicationContext());
	}
}
