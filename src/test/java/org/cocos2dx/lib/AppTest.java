/*
 * Robolectric tests that start MVZ and drive GTActivity's static calls and the Cocos2dxMessages
 * message entry. They check views, dialogs, started intents, the vibrator and the lines written
 * under each SDK's log tag. Work posted to the main looper runs only when idle() drains it, so
 * most steps call idle() or message() before asserting. Each start() builds a fresh activity,
 * which the tests use to check what survives a restart.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import gts.mombierush.full.en.all.google.MVZ;
import gts.mombierush.full.en.all.google.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowVideoView;

import peldelin.AddOn.GTActivity;
import peldelin.AddOn.GTNetManager;
import peldelin.AddOn.GTWebView;
import peldelin.AddOn.Video.VideoManager;

/** The jobs the started app runs without the studio's server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	static final String PACKAGE = "gts.mombierush.full.en.all.google";

	/**
	 * setup() creates, starts and resumes a new MVZ; a second call acts as a restart of the app.
	 */
	static MVZ start()
	{
		return Robolectric.buildActivity(MVZ.class).setup().get();
	}

	static void idle()
	{
		// Runs every task posted to the main looper so far; calls posted through a main-looper
		// Handler, as in buyGoldbyCheckOut, take effect only here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String sTag)
	{
		// Collects the message text of each log item under the tag, in the order logged.
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(sTag))
			lines.add(item.msg);
		return lines;
	}

	static int message(int nType, String sContent)
	{
		// Hands a message to the same entry the engine calls, then drains the main looper so the
		// work it posted is done before the caller asserts. The returned int is the handler's own
		// answer: for example, 9000 returns 0 without "@price" and 1 with it.
		int nResult = Cocos2dxMessages.GetMessageFromNativeHandle(nType, sContent);
		idle();
		return nResult;
	}

	static void click(int nButton)
	{
		// Clicks AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE on the latest alert, then runs
		// what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(nButton).performClick();
		idle();
	}

	static String dialogTitle()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	static VideoView videoView(MVZ activity)
	{
		// Returns the VideoManager among framelayout1's children, or null when there is none.
		FrameLayout fl = activity.findViewById(R.id.framelayout1);
		for (int i = 0; i < fl.getChildCount(); i++)
			if (fl.getChildAt(i) instanceof VideoManager)
				return (VideoView) fl.getChildAt(i);
		return null;
	}

	@Test
	public void startLaysOutTheHostAndTellsTheEngineTheDate()
	{
		// A fresh start must init the more-games SDK with the package name and place the GL view
		// in framelayout1 with the video view hidden. It must also link the text field and the GL
		// view both ways, and send type 2000 with today's date as yyyyMMdd.
		MVZ activity = start();
		assertTrue(logs("MoreGameApplication").contains("init " + PACKAGE));
		FrameLayout fl = activity.findViewById(R.id.framelayout1);
		assertTrue(fl.indexOfChild(GTActivity.mGLView) >= 0);
		assertEquals(View.GONE, videoView(activity).getVisibility());
		Cocos2dxEditText textField = activity.findViewById(R.id.textField);
		assertSame(textField, ((Cocos2dxGLSurfaceView) GTActivity.mGLView).textField);
		assertSame(GTActivity.mGLView, textField.mainView);
		assertTrue(logs("engine").contains("2000," + new SimpleDateFormat("yyyyMMdd").format(new Date())));
	}

	@Test
	public void lifecycleTellsTalkingDataAndDestroysTheBanner()
	{
		// The locale is set before the build; after switching to zh-rCN, the country read
		// following a focus change must follow the new qualifiers.
		RuntimeEnvironment.setQualifiers("en-rUS");
		ActivityController<MVZ> controller = Robolectric.buildActivity(MVZ.class).setup();
		controller.pause().resume();
		// pause().resume() after setup() gives this order: the setup's resume, the pause, then the
		// second resume.
		assertEquals(List.of("onResume MVZ", "onPause MVZ", "onResume MVZ"), logs("TalkingDataGA"));
		RuntimeEnvironment.setQualifiers("zh-rCN");
		controller.windowFocusChanged(true);
		assertEquals("CN", GTActivity.getSystemLanguage());
		// Destroy must release the banner, seen as a "destroy" line under the AdView tag.
		controller.pause().stop().destroy();
		assertTrue(logs("AdView").contains("destroy"));
	}

	@Test
	public void bannerIsHiddenAfterLoadAndFollowsTheEngine()
	{
		start();
		// The extra idle lets the work posted during start finish; after it the engine has 1000,0
		// and the banner is hidden.
		idle();
		assertTrue(logs("engine").contains("1000,0"));
		assertEquals(View.GONE, GTActivity.admobView.getVisibility());
		GTActivity.setAdVisible(true);
		idle();
		assertEquals(View.VISIBLE, GTActivity.admobView.getVisibility());
		// Engine message 1001 hides the banner and 1000 shows it again, each applied by the idle
		// inside message().
		message(1001, "");
		assertEquals(View.GONE, GTActivity.admobView.getVisibility());
		message(1000, "");
		assertEquals(View.VISIBLE, GTActivity.admobView.getVisibility());
	}

	@Test
	public void videoPlaysOverTheHiddenGlViewAndReportsItsEnd()
	{
		MVZ activity = start();
		GTActivity.playVedio("intro");
		idle();
		ShadowVideoView video = shadowOf(videoView(activity));
		assertEquals("android.resource://" + PACKAGE + "/raw/intro", video.getVideoURIString());
		assertEquals(View.GONE, GTActivity.mGLView.getVisibility());
		assertEquals(View.VISIBLE, videoView(activity).getVisibility());
		// Completion restores the GL view and sends playVideoOnComplete(1); an error sends -1
		// instead.
		video.getOnCompletionListener().onCompletion(null);
		idle();
		assertEquals(View.VISIBLE, GTActivity.mGLView.getVisibility());
		assertTrue(logs("engine").contains("playVideoOnComplete(1)"));
		video.getOnErrorListener().onError(null, 1, 0);
		idle();
		assertTrue(logs("engine").contains("playVideoOnComplete(-1)"));
	}

	@Test
	public void savedDataOutlivesARestartOnlyOnceWritten()
	{
		start();
		// Index 1 gets one value of each type before writeDataToFile. Index 2's int is set after
		// the write, so it is lost on restart and every index 2 getter returns its default.
		GTActivity.updateData(1, 2.5f);
		GTActivity.updateData(1, 7);
		GTActivity.updateData(1, "seven");
		GTActivity.writeDataToFile();
		GTActivity.updateData(2, 9);
		start();
		assertEquals(2.5f, GTActivity.getData(1, 0f), 0f);
		assertEquals(7, GTActivity.getData(1, 0));
		assertEquals("seven", GTActivity.getData(1, ""));
		assertEquals(5, GTActivity.getData(2, 5));
		assertEquals(1.5f, GTActivity.getData(2, 1.5f), 0f);
		assertEquals("none", GTActivity.getData(2, "none"));
	}

	@Test
	public void vibrationReachesTheVibrator()
	{
		MVZ activity = start();
		// The shadow records the last vibrate call: its length, or its pattern and repeat index;
		// index 1 repeats from the 100 entry.
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		GTActivity.vibrateStart(300);
		assertEquals(300, vibrator.getMilliseconds());
		long[] pattern = {0, 100, 50};
		GTActivity.vibrateStart(pattern, 1);
		assertArrayEquals(pattern, vibrator.getPattern());
		assertEquals(1, vibrator.getRepeat());
		GTActivity.vibrateStop();
		assertTrue(vibrator.isCancelled());
	}

	@Test
	public void keepScreenOnFollowsTheEngine()
	{
		start();
		// Each call is followed by idle() so that any work it posts is applied before the GL
		// view's flag is read.
		GTActivity.keepScreenOn(true);
		idle();
		assertTrue(GTActivity.mGLView.getKeepScreenOn());
		GTActivity.keepScreenOn(false);
		idle();
		assertFalse(GTActivity.mGLView.getKeepScreenOn());
	}

	@Test
	public void deviceQueriesAnswerOutsideChina()
	{
		// Locale and telephony values are set before start() so that anything read at creation
		// already sees them. The SIM operator matches the zh-rCN test, yet isChinaOperators is
		// false here, so its result depends on the locale too.
		RuntimeEnvironment.setQualifiers("en-rUS");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		start();
		assertEquals("US", GTActivity.getSystemLanguage());
		assertFalse(GTActivity.isChinaOperators());
		assertEquals(Build.MODEL, GTActivity.getModel());
		assertEquals("356938035643809", GTActivity.getIMEI());
		assertEquals(PACKAGE, GTActivity.getApplicationPackageName());
		assertEquals("1.0", GTActivity.getVersion());
		assertTrue(GTActivity.isNetConnected());
		// Clearing the active network makes isNetConnected false at once, so connectivity is read
		// on each call.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(GTActivity.isNetConnected());
		// The given path is appended to scSdCardPath to form scSdCardFilePath.
		GTActivity.setLoadResFromSDCard(true, "res/");
		assertTrue(GTActivity.bLoadResFromSDCard);
		assertEquals(GTActivity.scSdCardPath + "res/", GTActivity.scSdCardFilePath);
	}

	@Test
	public void chinaLocaleGetsChineseDialogsAndOperators()
	{
		RuntimeEnvironment.setQualifiers("zh-rCN");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		start();
		assertTrue(GTActivity.isChinaOperators());
		// Under zh-rCN, both the update dialog and the crash dialog get the Chinese title checked
		// here instead of NEW VERSION and Remind.
		GTActivity.showSystemDialog("x$2.0$http://stats.example/new.apk$0");
		idle();
		assertEquals("提示", dialogTitle());
		GTActivity.collectCrashInfo();
		idle();
		assertEquals("提示", dialogTitle());
	}

	@Test
	public void updateDialogQuitsOnNoOnlyWhenForced()
	{
		RuntimeEnvironment.setQualifiers("en-rUS");
		MVZ activity = start();
		// The text is split on "$": these tests use the third field as the link and the fourth as
		// the force flag.
		GTActivity.showSystemDialog("x$2.0$http://stats.example/new.apk$0");
		idle();
		assertEquals("NEW VERSION", dialogTitle());
		// With the last field 0, No only closes the dialog; with 1, No finishes the activity and
		// kills the process.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		GTActivity.showSystemDialog("x$2.0$http://stats.example/new.apk$1");
		idle();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void updateDialogYesOpensTheUrlAndQuits()
	{
		RuntimeEnvironment.setQualifiers("en-rUS");
		MVZ activity = start();
		GTActivity.showSystemDialog("x$2.0$http://stats.example/new.apk$0");
		idle();
		// Yes starts an intent for the link in the third "$" field and finishes the activity.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://stats.example/new.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webViewOpensOneAtATime()
	{
		start();
		// The dialog loads GTNetManager.scWebViewUrl whatever the argument is, here "ignored".
		GTActivity.showWebViewDialog("ignored");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GTWebView);
		ViewGroup content = dialog.findViewById(android.R.id.content);
		assertEquals(GTNetManager.scWebViewUrl, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		// A second call while the first dialog is open leaves that dialog the latest one. After
		// dismiss, whose listener clears GTActivity.bShowingDialog, a new one opens.
		GTActivity.showWebViewDialog("ignored");
		idle();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		dialog.dismiss();
		idle();
		GTActivity.showWebViewDialog("ignored");
		idle();
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backKeyMovesOnlyAfter1500Ms()
	{
		start();
		// Setting the last response 2 s back (2000000000 ns) clears the 1500 ms gap, so the first
		// call moves the time. The second call, made right after, falls inside the gap and leaves
		// the time unchanged.
		long lOld = System.nanoTime() - 2000000000L;
		GTActivity.lLastRespondBackKeyTime = lOld;
		GTActivity.backKeyRespond();
		idle();
		long lMoved = GTActivity.lLastRespondBackKeyTime;
		assertTrue(lMoved > lOld);
		GTActivity.backKeyRespond();
		idle();
		assertEquals(lMoved, GTActivity.lLastRespondBackKeyTime);
	}

	@Test
	public void progressDialogShowsAndGoes()
	{
		MVZ activity = start();
		GTActivity.showdialog(true);
		idle();
		// The progress dialog is managed under id 3; hiding it removes that dialog, so the id then
		// gives null.
		Dialog dialog = shadowOf(activity).getDialogById(3);
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		GTActivity.showdialog(false);
		idle();
		assertNull(shadowOf(activity).getDialogById(3));
	}

	@Test
	public void linkMessagesStartTheirIntents()
	{
		MVZ activity = start();
		// The store link is built from the package name, and messages 6, 200 and 300 all use it.
		// Message 200 puts it in EXTRA_TEXT after the engine's own text; message 1 opens the link
		// it is given, and 600 opens a fixed page.
		String sStore = "https://market.android.com/details?id=" + PACKAGE;
		message(1, "http://stats.example/news");
		assertEquals("http://stats.example/news", shadowOf(activity).getNextStartedActivity().getDataString());
		message(6, "");
		assertEquals(sStore, shadowOf(activity).getNextStartedActivity().getDataString());
		message(600, "");
		assertEquals("http://www.facebook.com/example.page", shadowOf(activity).getNextStartedActivity().getDataString());
		message(200, "Play me ");
		assertEquals("Play me " + sStore, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		message(300, "");
		assertEquals(sStore, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void quitFinishesAndKills()
	{
		MVZ activity = start();
		// Earlier kills are cleared so that wasKilled can only come from message 2.
		ShadowProcess.clearKilledProcesses();
		message(2, "");
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void versionMessageRepliesWithTheVersionName()
	{
		start();
		// Message 500 replies under its own type with "Version " plus the version name.
		message(500, "");
		assertTrue(logs("engine").contains("500,Version 1.0"));
	}

	@Test
	public void purchaseAsksBillingAndReportsUnpaid()
	{
		start();
		// Without "@price", the message returns 0 and starts no purchase. With a price, it returns
		// 1, keeps the price text in s_payMoney and asks billing for the product part only.
		// Billing answers unpaid by default, so the engine gets returnSuccess(0).
		assertEquals(0, message(9000, "gold100"));
		assertEquals(1, message(9000, "gold100@0.99"));
		assertEquals("0.99", Cocos2dxMessages.s_payMoney);
		assertEquals(List.of("purchase gold100"), logs("GooglePlayBilling"));
		assertEquals(List.of("returnSuccess(0)"), engineReplies("returnSuccess"));
	}

	@Test
	public void paidPurchaseReportsSuccess() throws Exception
	{
		start();
		// Reflection sets the billing class's private bPaid for this call only; the finally block
		// resets it so later tests still see unpaid.
		java.lang.reflect.Field paid = com.android.vending.billing.GooglePlayBilling.class.getDeclaredField("bPaid");
		paid.setAccessible(true);
		paid.set(null, true);
		try {
			message(9000, "gold100@0.99");
		} finally {
			paid.set(null, false);
		}
		assertEquals(List.of("returnSuccess(1)"), engineReplies("returnSuccess"));
	}

	static List<String> engineReplies(String sPrefix)
	{
		// Keeps only the engine lines that start with the prefix, such as the returnSuccess(...)
		// replies.
		List<String> lines = new ArrayList<String>();
		for (String sLine : logs("engine"))
			if (sLine.startsWith(sPrefix))
				lines.add(sLine);
		return lines;
	}

	@Test
	public void analyticsEventsCarryTheirLabelOrPairs()
	{
		start();
		// Message 17 is split on commas: one field is the event alone, and two give the event and
		// a label. More fields give key/value pairs after the event, and an odd trailing field
		// ("extra") is dropped. The pairs come back in no fixed order, so both orders are
		// accepted.
		message(17, "start");
		message(17, "level,5");
		message(17, "buy,item,sword,count,2,extra");
		List<String> events = logs("MobclickAgent");
		assertEquals("onEvent start", events.get(0));
		assertEquals("onEvent level label=5", events.get(1));
		assertTrue(events.get(2).equals("onEvent buy {item=sword, count=2}") || events.get(2).equals("onEvent buy {count=2, item=sword}"));
	}

	@Test
	public void offerWallAndMoreGamesReachTheirSdks()
	{
		start();
		// 110 opens the offer wall, 400, 471 and 472 are passed on as ad types, and 451's text
		// goes out as user info. All of these come after the init line logged by start().
		message(110, "");
		assertEquals(List.of("showOffers MVZ"), logs("Tapjoy"));
		message(400, "");
		message(471, "");
		message(472, "");
		message(451, "level=3");
		assertEquals(List.of("init " + PACKAGE, "showAd 400", "showAd 471", "showAd 472", "postUserInfo level=3"), logs("MoreGameApplication"));
	}
}
