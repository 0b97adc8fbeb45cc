/*
 * Hosts a Cocos2d-x game in an Android activity and gives game code static entry points for
 * platform services: saved data, vibration, network and operator checks, device info, video
 * playback, dialogs and a banner ad. Entry points that change views do not touch them directly;
 * they post numbered messages to one of two Handler instances created in onCreate, which do the UI
 * work there and, for video, report back through the native playVideoOnComplete. The activity,
 * views, managers and handlers all live in static fields, so onCreate must have run before any
 * static entry point is called. Update and crash dialogs pick Chinese or English text from the
 * stored locale country.
 */
package peldelin.AddOn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tendcloud.tenddata.TalkingDataGA;

import peldelin.AddOn.Video.MediaControl;
import peldelin.AddOn.Video.VideoManager;

import gts.mombierush.full.en.all.google.R;

import java.util.StringTokenizer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxMessages;

public class GTActivity extends Cocos2dxActivity
{
	/**
	 * Set to this activity in onCreate; static helpers use it for system services and dialogs, and
	 * MyHandler casts it back to GTActivity.
	 */
	public static Context context = null;
	public static GLSurfaceView mGLView = null;
	/**
	 * Full-screen video view layered over the GL view; it stays GONE until HandlerListener message
	 * 0 starts playback.
	 */
	static VideoManager videoView = null;
	public static String sOperator = null;
	/**
	 * Mirrors the last request made through setAdVisible; it is set when the message is posted,
	 * before the handler changes the banner.
	 */
	public static boolean m_bShowAd = false;
	public static AdView admobView =null;
	
	static FrameLayout fl = null;
	/**
	 * Both handlers are built in onCreate, so their messages run on the thread that created the
	 * views.
	 */
	static HandlerListener handlerListener =null;
    static MyHandler seanhandler = null;
	/**
	 * Progress dialog for dialog id 3, built in onCreateDialog and shown or removed through
	 * MyHandler.
	 */
	ProgressDialog mypDialog = null;
    
    /**
     * Raw resource name handed from playVedio to HandlerListener message 0.
     */
    static String myPath = "";
    /**
     * Ends with a slash so setLoadResFromSDCard can append a relative path.
     */
    public static String scSdCardPath;
    public static boolean bLoadResFromSDCard = false;
    public static String s_sWebViewUrl = "";
    /**
     * While true, message 6 opens no further web view dialog; this class only ever sets it to
     * true.
     */
    public static boolean bShowingDialog = false;
 
    private static VibrateManager vibratorManager = null;
	private static SaveManager saveManager = null;
	private static String sSystemCountry = null;
	private static String simei = null;
	
	private Cocos2dxEditText editView = null;
	/**
	 * bForceUpdate, sUrl and sVersion are filled by message 4 and read by the update dialog
	 * buttons.
	 */
	private boolean bForceUpdate = false;
	private String sUrl;
	private String sVersion;
	static String packageName;
	public static String scSdCardFilePath;
	
	static String scGameVersionName = "";
	static GTCrashManager gtCrashManager = null;
	
	/**
	 * Stored in System.nanoTime units; message 7 compares against it in milliseconds.
	 */
	public static long lLastRespondBackKeyTime = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    context = this;
	    Log.e("trace","GTActivity onCreate");
	    
	    scSdCardPath = Environment.getExternalStorageDirectory()+"/";
	    
		vibratorManager = new VibrateManager((Vibrator) getSystemService(Service.VIBRATOR_SERVICE));
		saveManager = new SaveManager(this);
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		GTActivity.mGLView = new Cocos2dxGLSurfaceView(this);
		String platform = android.os.Build.VERSION.RELEASE;
		// major version is the part before the first dot ("4.4" -> 4, "10" -> 10)
		int dotIndex = platform.indexOf('.');
		String sMajorVersion = dotIndex < 0 ? platform : platform.substring(0, dotIndex);
		int uOsVersion=Integer.parseInt(sMajorVersion);
		Log.e("trace", "fOsVersion = "+uOsVersion);
		// SYSTEM_UI_FLAG_LOW_PROFILE dims the system bars; releases with a major version below 3
		// skip it.
		if(uOsVersion>=3){
			mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		
		// The video view starts hidden but focused, so it is ready the moment message 0 shows it.
		GTActivity.videoView = new VideoManager(this);
		videoView.setMediaControl(new MediaControl(this));
		videoView.requestFocus();  
		videoView.setVisibility(View.GONE);
		// Completion only posts message 1, leaving the view swap and the native callback to the
		// handler.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer mp) {
				Log.i("test", "play video onCompletion");
			    handlerListener.sendEmptyMessage(1);
			}
        });
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.i("test", "error!");
				handlerListener.sendEmptyMessage(-1);
			    return false;
			}
		});
		// The GL view is added before the video view, so the video draws on top whenever it is
		// visible.
		this.setContentView(R.layout.main);
		fl=this.findViewById(R.id.framelayout1);
		fl.addView(GTActivity.mGLView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY));
		fl.addView(videoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY));
		
		// The text field and GL view are linked both ways so keyboard input reaches the game.
		this.editView = findViewById(R.id.textField);
		((Cocos2dxGLSurfaceView)GTActivity.mGLView).setTextField(this.editView);
		this.editView.setMainView((Cocos2dxGLSurfaceView) GTActivity.mGLView);
		
		handlerListener = new HandlerListener();
		seanhandler = new MyHandler();
		m_bShowAd = false;
	    //------------------------
		admobView = new AdView(this);
		admobView.setAdUnitId("a14ff6a79c86f8b"); 
	    admobView.setAdSize(AdSize.BANNER);
	    FrameLayout.LayoutParams contentViewLayout = new FrameLayout.LayoutParams(
	    		FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
	    this.addContentView(admobView, contentViewLayout);
	    
	    // Emulators are registered as test devices for this request.
	    AdRequest adRequest = new AdRequest.Builder()
	    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")  // An example device ID
                .build();
        admobView.loadAd(adRequest);
        // Failing, opening and loading all send message 1000 to the game; a loaded banner is
        // hidden, so it only appears after setAdVisible(true).
        admobView.setAdListener(new AdListener() {
            	
			@Override
            public void onAdClosed() { 
                    System.out.println("**************onAdClosed");
            }

            public void onAdFailedToLoad(int error) {
                    Cocos2dxMessages.SendMessgesI(1000, 0);
            }

            public void onAdLeftApplication() {
                    System.out.println("**************onAdLeftApplication:");

            }
            public void onAdOpened() {
                    System.out.println("**************onAdOpened:");
                    Cocos2dxMessages.SendMessgesI(1000, 0);
            }
            public void onAdLoaded() {
                    System.out.println("**************onAdLoaded:");
                    Cocos2dxMessages.SendMessgesI(1000, 0);
                    admobView.setVisibility(View.GONE);
            }
        });
	    //-----------------------
	    packageName = this.getApplication().getPackageName();
	    Log.e("trace", "package name = "+packageName);
	    
	    // Country code such as "CN"; it drives isChinaOperators and the language of the dialogs.
	    sSystemCountry = this.getResources().getConfiguration().locale.getCountry();
	    
	    TelephonyManager telManager=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	    // SIM operator code compared in isChinaOperators.
	    sOperator = telManager.getSimOperator();
	    
	    simei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	    
	    gtCrashManager = new GTCrashManager();
	    gtCrashManager.init();
	    
	    // Passes the package name on to the base activity.
	    super.setPackageName(packageName);
	    
	    try {
	    	// If the package lookup fails, the version name keeps its initial empty value.
	    	scGameVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();
	    }
	}
	
    static public int playVedio(String path)
    {
    	GTActivity.myPath=path;
    	Log.i("test", "play vedio = " + path);
    	handlerListener.sendEmptyMessage(0);
        return 0;
    }
  
    /**
     * The getData and updateData overloads forward an index and a typed value to SaveManager;
     * writeDataToFile asks it to persist what is held.
     */
    static public float getData(int uIndex,float fGetValue)
    {
    	return saveManager.getData(uIndex,fGetValue);
    }
    
    static public void updateData(int uIndex,float fValue)
    {
    	saveManager.updateData(uIndex,fValue);
    }
    
    static public int getData(int uIndex,int nGetValue)
    {
    	return saveManager.getData(uIndex,nGetValue);
    }
    
    static public void updateData(int uIndex,int fValue)
    {
    	saveManager.updateData(uIndex,fValue);
    }
    
    static public String getData(int uIndex,String sGetValue)
    {
    	return saveManager.getData(uIndex,sGetValue);
    }
    
    static public void updateData(int uIndex,String sValue)
    {
    	saveManager.updateData(uIndex,sValue);
    }
    
    static public void writeDataToFile()
    {
    	saveManager.writeDataToFile();
    }
    
	/**
	 * Vibration calls forward straight to VibrateManager.
	 */
	public static void vibrateStart(int lVibrateTime)
    {
    	vibratorManager.start(lVibrateTime);
    }
    
    public static void vibrateStart(long[] alVibrateTime,int uRepeatTime)
    {
    	vibratorManager.start(alVibrateTime,uRepeatTime);
    }
    
    public static void vibrateStop()
    {
    	vibratorManager.stop();
    }
    
    /**
     * Posts message 2 or 3 so the keep-screen-on flag is set on the GL view by the handler.
     */
    public static void keepScreenOn(boolean bValue)
    {
		if(bValue)
			handlerListener.sendEmptyMessage(2);
		else
			handlerListener.sendEmptyMessage(3);
    }
    
    /**
     * Returns the locale country code, not a language code; it is refreshed each time the window
     * gains focus.
     */
    public static String getSystemLanguage()
    {
    	return sSystemCountry;
    }
    
    /**
     * For sPath "game/" the stored path becomes the external storage root plus "/game/".
     */
    public static void setLoadResFromSDCard(boolean bValue,String sPath)
    { 
    	bLoadResFromSDCard = bValue;
    	scSdCardFilePath = scSdCardPath + sPath;
    }
    
    public static String getModel()
    {
    	return android.os.Build.MODEL;
    }
    
    /**
     * The string is parsed in message 4 as '$'-separated tokens: the first is skipped, then
     * version, URL and a force flag. For "v$1.2$U$1" this gives version "1.2", URL "U" and a
     * forced update; fewer than four tokens makes StringTokenizer throw.
     */
    public static void showSystemDialog(String cValue)
    {
    	Message msg = new Message();
		msg.what = 4;
		Bundle bundle = new Bundle();
		bundle.putString("newversion", cValue);
		msg.setData(bundle);
		handlerListener.sendMessage(msg);
    }
    
    /**
     * True only when the country is "CN" and the SIM operator code equals one of the four codes
     * listed below; a null operator gives false.
     */
    public static boolean isChinaOperators()
    {
    	boolean rs = false;
    	Log.e("trace", "sOperator = "+sOperator);
    	// sSystemCountry is set in onCreate and refreshed on every focus gain.
    	if(sSystemCountry.equals("CN"))
    	{
	    	if( sOperator!=null)
	    	{
		    	if(sOperator.equals("46000") || sOperator.equals("46002")){//中国移动
		    		rs = true;
		    	}else if(sOperator.equals("46001")){//中国联通
		    		rs = true;
		    	}else if(sOperator.equals("46003")){//中国电信
		    		rs = true;
		    	}
	    	}
    	}
    	return rs;
    }

	/**
	 * Either a Wi-Fi link with an assigned address or any active network reporting itself
	 * available counts as connected.
	 */
	public static boolean isNetConnected()
	{
		return isWiFiActive(context)||isNetworkAvailable(context);
	}
    
	public static boolean isWiFiActive(Context inContext) 
	{
	    WifiManager mWifiManager = (WifiManager) inContext.getSystemService(
	        Context.WIFI_SERVICE);
	    WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
	    // An address of 0 means no IP is assigned, so Wi-Fi that is on but not associated reports
	    // inactive.
	    int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
	    if (mWifiManager.isWifiEnabled() && ipAddress != 0)
	        return true;
	    else
	        return false;
	}
	 
	public static boolean isNetworkAvailable(Context context) 
	{
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	    	NetworkInfo info = cm.getActiveNetworkInfo();
	        if (info != null && info.isAvailable()) {
	        	return true;
	        }
	    }
	    return false;
	}
	
	public static String getIMEI()
	{
		return simei;
	}
	
	public static void collectCrashInfo()
	{
		handlerListener.sendEmptyMessage(5);
	}
	
	public static boolean isCrashLogExist()
	{
		return GTCrashManager.bExistGTSCrash&&GTCrashManager.bCheckEnable;
	}
	
	/**
	 * Ids 1001 and 1002 are the Chinese and English update prompts and cannot be cancelled by
	 * back; id 3 is the spinner; any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == 1001) {
			dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("提示")
					.setMessage("发现新版本,立即更新吗?")
					.setCancelable(false)
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Accepting opens sUrl in a viewer, then finishes the activity
									// and kills the process.
									Uri uri = Uri.parse(sUrl);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
									((Cocos2dxActivity) Cocos2dxMessages.mContext).finish();
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("否",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									/* User clicked Cancel */
									if (bForceUpdate) {
										((Cocos2dxActivity) Cocos2dxMessages.mContext).finish();
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								}
							}).create();

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					Log.i("cancel", "cancel!!");
				}
			});
		}else if (id == 1002) {
			dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("NEW VERSION")
					.setMessage("Update to new version?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Uri uri = Uri.parse(sUrl);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
									((Cocos2dxActivity) Cocos2dxMessages.mContext).finish();
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									/* User clicked Cancel */
									if (bForceUpdate) {
										((Cocos2dxActivity) Cocos2dxMessages.mContext).finish();
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								}
							}).create();

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					Log.i("cancel", "cancel!!");
				}
			});
		}else if(id == 3){
			mypDialog = new ProgressDialog(this);
			mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        mypDialog.setMessage("正在处理数据...");
	        mypDialog.setCancelable(false);
	        dialog = mypDialog;
		}
		return dialog;

	}
	
	public static String getApplicationPackageName()
	{
		return packageName;
	}
	
	public static String getVersion()
	{
		return scGameVersionName;
	}
	
	/**
	 * Posts message 6 carrying GTNetManager.scWebViewUrl when it is non-null; otherwise nothing is
	 * posted.
	 */
	public static void showWebViewDialog(String sUrl)
	{
		Log.e("trace", "---------------111111111111");
		if(GTNetManager.scWebViewUrl!=null)
		{
			Bundle bundle = new Bundle();
			Log.e("trace", "---------------2222222222222");
			bundle.putString("sUrl", GTNetManager.scWebViewUrl);
			Log.e("trace", "---------------3333333333");
			Message msg = new Message();
			Log.e("trace", "---------------444444444");
			msg.what = 6;
			Log.e("trace", "---------------555555555555");
			msg.setData(bundle);
			handlerListener.sendMessage(msg);
		}
		Log.e("trace", "---------------66666666666");
	}
	
	public static void backKeyRespond()
	{
		handlerListener.sendEmptyMessage(7);
	}
	
    /**
     * The GL view is paused here but resumed in onWindowFocusChanged, not onResume.
     */
    protected void onPause() 
    {
        super.onPause();
        GTActivity.mGLView.onPause();
        TalkingDataGA.onPause(this);
    }

    protected void onResume() 
    {
        super.onResume();
        TalkingDataGA.onResume(this);
    }
    
    public void onWindowFocusChanged(boolean hasFocus) 
    {
    	super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
        	// Resuming the GL view on focus gain keeps rendering stopped until the window is
        	// actually in front.
        	GTActivity.mGLView.onResume();
        	sSystemCountry = this.getResources().getConfiguration().locale.getCountry();
        }
    }
    
    @Override
    protected void onDestroy() {
         // The banner is destroyed before the activity's own teardown.
         admobView.destroy();
         super.onDestroy();
    }

    public class HandlerListener extends Handler
    {
    	  @Override
    	  public void handleMessage(Message msg) 
    	  {
    		  super.handleMessage(msg);
    		if (msg.what == 0){
    			// Playback hides the GL view, starts the video, then shows it.
    			videoView.setVideoURI(Uri.parse("android.resource://"+packageName+"/"+ "raw/" + GTActivity.myPath));
    			mGLView.setVisibility(View.GONE);

    			videoView.start();
    			videoView.setVisibility(View.VISIBLE);
    		}else if(msg.what == 1){
    			videoView.setVisibility(View.GONE);
    			mGLView.setVisibility(View.VISIBLE);
    			
    			playVideoOnComplete(1);
    		}else if(msg.what == -1){
    			videoView.setVisibility(View.GONE);
    			mGLView.setVisibility(View.VISIBLE);
    			
    			playVideoOnComplete(-1);
    		}else if(msg.what == 2){
    			mGLView.setKeepScreenOn(true);
    		}else if(msg.what == 3){
    			mGLView.setKeepScreenOn(false);
    		}else if(msg.what == 4){
    			Bundle data = msg.getData();
    			String cContent = data.getString("newversion");
    			StringTokenizer st = new StringTokenizer(cContent, "$");
    			st.nextToken();
    			sVersion = st.nextToken();
    			sUrl = st.nextToken();
    			if(st.nextToken().equals("1"))
    				bForceUpdate = true;
    			else 
    				bForceUpdate = false;
    			
    			Log.e("trace", "sVersion = "+sVersion+"  sUrl = "+sUrl);
    			if(sSystemCountry.equals("CN"))
    				showDialog(1001);
    			else
    				showDialog(1002);
    		}else if(msg.what == 5){
    			if(sSystemCountry.equals("CN"))
    			{
    				Log.e("trace", "create dialog");
    				AlertDialog crashRemindDialog = new AlertDialog.Builder(context)
    				.setIcon(R.drawable.icon)
    				.setTitle("提示")
		    		.setMessage("发现崩溃信息,请确定是否上传收集到的游戏崩溃信息，这可能需要消耗一些流量，您可以选择在使用Wifi的时候上传，谢谢您的支持!")
		    		.setCancelable(false)
		    		.setPositiveButton("确定",
		    				new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog,
		    							int whichButton) {    						
		    						// The positive button uploads the crash file; the negative one
		    						// does nothing.
		    						gtCrashManager.uploadCrashFile(true);
		    					}
		    				}
		    		)
		    		.setNegativeButton("取消",
		    				new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog,
		    							int whichButton) {
		    					}
		    				}
		    		).create();
    				crashRemindDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    					public void onCancel(DialogInterface dialog) {
    						Log.i("cancel", "cancel!!");
    					}
    				});
    				crashRemindDialog.show();
    			}else{
    				AlertDialog crashRemindDialog = new AlertDialog.Builder(context)
    				.setIcon(R.drawable.icon)
    				.setTitle("Remind")
		    		.setMessage("Found crash infomation,the bug submission require a working network connection which we suggest you could try this in Wi-Fi. Thanks for your support!")
		    		.setCancelable(false)
		    		.setPositiveButton("Yes",
		    				new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog,
		    							int whichButton) {    						
		    						gtCrashManager.uploadCrashFile(true);
		    					}
		    				}
		    		)
		    		.setNegativeButton("No",
		    				new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog,
		    							int whichButton) {
		    					}
		    				}
		    		).create();
    				crashRemindDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    					public void onCancel(DialogInterface dialog) {
    						Log.i("cancel", "cancel!!");
    					}
    				});
    				crashRemindDialog.show();
    			}
    		}else if(msg.what == 6){
    			// The URL is stored in s_sWebViewUrl before GTWebView is built.
    			if(!bShowingDialog)
    			{
    				bShowingDialog = true;
    				Log.e("trace", "geturl webview");
        			Bundle data = msg.getData();
        			s_sWebViewUrl = data.getString("sUrl");
        			Log.e("trace", "new webview");
        			GTWebView webViewDialog = new GTWebView(context);
        			Log.e("trace", "show webview");
        			webViewDialog.show();
    			}
    		}else if(msg.what == 7){
    			// Nanoseconds divided by 1,000,000 give milliseconds; presses 1000 ms apart leave
    			// the timestamp alone, while 2000 ms apart reset it.
    			long interval = (System.nanoTime()-lLastRespondBackKeyTime)/1000000;
    			Log.e("trace", "interval = "+interval);
    			if(interval>1500)
    			{
    				lLastRespondBackKeyTime = System.nanoTime();
    			}
    		}
    	  }
    }
    
    /**
     * Handles ad visibility and the progress dialog: 0 hides the banner, 1 shows it, 2 shows
     * dialog 3 and 3 removes it.
     */
    public class MyHandler extends Handler{
        public void handleMessage(Message msg){
            super.handleMessage(msg); 
            switch (msg.what) {
            case 0:
            {
            	Log.e("ad---", "hide ad");
                admobView.setVisibility(View.GONE);                        
            } 
            break;
            case 1:
            {
            	Log.e("ad---", "show ad");
                admobView.setVisibility(View.VISIBLE);    
            }
            break;
            case 2:
            {
            	((GTActivity)context).showDialog(3);
            }
            break;
            case 3:
            {
            	((GTActivity)context).removeDialog(3);
            }
            break;
            default:
            	break;
            }
        }
    }
    
    /**
     * Posts message 1 or 0 to MyHandler and records the request in m_bShowAd.
     */
    public static void setAdVisible(boolean b){
        if(b) {
            seanhandler.sendEmptyMessage(1);
            m_bShowAd = true;
        } else {
            seanhandler.sendEmptyMessage(0);
            m_bShowAd = false;
        }
    }
    
    /**
     * Posts message 2 or 3 to show or remove the progress dialog.
     */
    public static void showdialog(boolean b){
        if(b) {
            seanhandler.sendEmptyMessage(2);
        } else {
            seanhandler.sendEmptyMessage(3);
        }
    }
    /**
     * Receives 1 after playback completes or -1 after an error, called from HandlerListener.
     */
    private static native void playVideoOnComplete(int result);
    public static native void returnSuccess(int nSuccess);
}
