/*
 * Bridges the native game layer and Android. Native code calls GetMessageFromNativeHandle with a
 * numeric type and a string payload, and the switch turns that into intents, ad visibility,
 * checkout, analytics events, exchange codes, stats reports or cloud save calls. Replies go back
 * through SendMessgesS and SendMessgesI to the native methods. The constructor must run first. It
 * stores the shared static context and creates the cloud save, exchange code and stats helpers
 * that later cases use, and it pushes today's date to native code as message 2000.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import peldelin.AddOn.GTActivity;

import gts.exchangecode.ExchangeCode;
import gts.exchangecode.LtvNetManager;
import gts.gtscloud.CloudSave;
import gts.mombierush.full.en.all.google.MVZ;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Cocos2dxMessages {
	public static Context mContext;
	public static boolean s_isLogintoServer=false;
	public Cocos2dxMessages(Context context) 
	{
		mContext=context;
		
		SendMessgesI(2000,getDay());//获取当前日期
        sCSave=new CloudSave();
        s_ExchangeCode=new ExchangeCode();
        s_LtvNetManager=new LtvNetManager();
        s_LtvNetManager.init(context);
        
	}
	/**
	 * Packs the local date into a yyyyMMdd integer. For example, month 3 and day 5 become "03" and
	 * "05", so the result ends in 0305. The zero padding keeps every value eight digits long, so
	 * the numbers compare in date order.
	 */
	public int getDay() {
		long	 time = System.currentTimeMillis();
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
        // Calendar months start at 0, hence the plus one.
        int mMonth = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份 
        String smonth;
        if(mMonth<10)
        	smonth="0"+mMonth;
        else
        	smonth=""+mMonth;
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获得天数
        String sday;
        if(mDay<10)
        	sday="0"+mDay;
        else
        	sday=""+mDay;
        return Integer.parseInt(mYear+smonth+sday);

	}

	/**
	 * Holds the amount from the second @-field of a 9000 message. It is updated only when the
	 * payload has both fields.
	 */
	public static String s_payMoney="";//存放支付的米币
	private static native void SendMessageToNativeI(int type,int content);
	private static native void SendMessageToNativeS(int type,String content);
	 /**
	  * Returns 0 when a 9000 payload has no @ field, or when 90003 has already logged in. It
	  * returns 1 otherwise, including for unknown types.
	  */
	 public static int GetMessageFromNativeHandle(int type, String content) {
		switch (type) {
		case 3:
			content.equals("mainScene");
			break;
		case 2:
			((Cocos2dxActivity) mContext).finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
			
		case 1: {// open url
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(content));
			mContext.startActivity(i);
		}
        	 break;

         case 9000: //check out
        	 String[] paycode=content.split("@");
        	 if(paycode.length<2)
        		 return 0;
        	 s_payMoney=paycode[1];
        	 Cocos2dxActivity.buyGoldbyCheckOut(paycode[0]);
        	 break;
         case 17: // umeng
        	 doUMeng(content);
        	 break;
         case 6: // 谷歌play game的评分功能
        	 Intent intent = new Intent(Intent.ACTION_VIEW);
        	 intent.setData(Uri.parse("https://market.android.com/details?id="+mContext.getPackageName()));
        	 mContext.startActivity(intent);
        	 break;    	     
    	 case 1000://Ad show
    		 GTActivity.setAdVisible(true);
    		 break;
    	 case 1001://Ad hide
    		 GTActivity.setAdVisible(false);
    		 break;
    	 case 600://跳转到facebook主页
    		 Intent fbIntent = new Intent(Intent.ACTION_VIEW);
    		 fbIntent.setData(Uri.parse("http://www.facebook.com/example.page"));
    		 mContext.startActivity(fbIntent);
    		 break;
    	 case 110:
    		 Cocos2dxActivity.startTapJoy(0);
    		 break;
    	 case 200://Share
        	 Intent shareIntent=new Intent(Intent.ACTION_SEND);
        	 shareIntent.setType("text/plain");
        	 // The store link for this package is appended directly after the shared text, so any
        	 // spacing must come from the text itself.
        	 shareIntent.putExtra(Intent.EXTRA_TEXT,content+"https://market.android.com/details?id="+mContext.getPackageName());
        	 mContext.startActivity(shareIntent);
        	 break;
    	 case 300:
        	 Intent i = new Intent(Intent.ACTION_VIEW);
        	 i.setData(Uri.parse("https://market.android.com/details?id="+mContext.getPackageName()));
        	 mContext.startActivity(i);
        	 break;
    	 case 400:
    		 MVZ.postUcWebAd(400);
    		 break;
    	 case 471:
    		MVZ.postUcWebAd(471);
    		break;
    	 case 472:
    		MVZ.postUcWebAd(472);
    		break;
    	 case 500:// 发送版本号
    		 // Starts empty, so a failed package lookup still sends "Version " to native code.
    		 String versionName="";
    		 try
    		 {
    		   PackageManager pm=mContext.getPackageManager();
    		   PackageInfo pi=pm.getPackageInfo(mContext.getPackageName(), 0);
    		   versionName=pi.versionName;
    		  }catch (Exception e) {
    		    Log.e("VersionInfo", "Exception", e);
    		  }
    		 SendMessgesS(500,"Version "+versionName);
    		 break;
    	 case 451:
            	MVZ.postUserInfo(451,content);
        	 break;
    	 case 90000:
    		 // The payload is "code@channel". For example, "ABC@7" exchanges ABC on channel 7.
    		 String[] tempStr=content.split("@");
    		 String exchangeCode=tempStr[0];
    		 String channelId=tempStr[1];
    		 s_ExchangeCode.exchange(exchangeCode,channelId);
    		 break;
    	 case 90001:
    		 s_ExchangeCode.paymentOutlet(content);
    		 break;
    	 case 90002://pay 
    		 String[] temp=content.split("@");
    		 float price=Float.valueOf(temp[1]);
    		 s_LtvNetManager.payInfo("http://stats.example/log/server/pay.php",price);
    		 break;
    	 case 90003:
    		 // The static flag lets the login report go out once per process. Later 90003 messages
    		 // return 0 without a request.
    		 if(s_isLogintoServer)
    			 return 0;
    		 s_isLogintoServer=true;
    		 s_LtvNetManager.loginInfo("http://stats.example/log/server/login.php");
    		 break;
    	 case 10000://上传到云服务器
    		 // The id is stored on the shared CloudSave before each upload or restore call.
    		 sCSave.myId = content;
    		 sCSave.postFile();
    		 System.out.println("--------10000://-----------"+content);
    		 break;
    	 case 10001://从云服务器恢复
    		 sCSave.myId = content;
    		 sCSave.doRestore();
    		 System.out.println("--------10000://\ufffd\ufffd\u052d-----------"+content);
    		 break;
       default:
        	 break;
        }
        return 1;
    }
    /**
     * Sends a string reply to native code, logging before and after the native call.
     */
    public static void SendMessgesS(int type,String content)
    {	
    	System.out.println("----111111----content:"+content);
    	SendMessageToNativeS(type,content);
    	System.out.println("----22222222----content:"+content);
    }
    public static void SendMessgesI(int type,int content)
    {	
    	System.out.println("-----444444444---time:"+content);
    	SendMessageToNativeI(type,content);
    	System.out.println("----333333----content:"+content);
    }
    public static CloudSave sCSave;
    public static ExchangeCode s_ExchangeCode;//兑换码
    public static LtvNetManager s_LtvNetManager;
    /**
     * The payload is comma separated. One field is an event id, two fields add a single label, and
     * more fields are read as key,value pairs after the id. For example, "buy,item,sword,cost,5"
     * records event buy with item=sword and cost=5.
     */
    private static void doUMeng(String content){
    	String[] params = content.split(",");
    	if (params.length == 1) {
    		MobclickAgent.onEvent(mContext, params[0]);
    	}
    	else if (params.length == 2){
    		MobclickAgent.onEvent(mContext, params[0], params[1]);
    	}
    	else {
    		Map<String, String> map = new HashMap<String, String>();
    		// Builds (length-1)/2 pairs, so a trailing key with no value is dropped. For example,
    		// 4 fields give one pair.
    		for (int i=0; i<(params.length-1)/2; ++i) {
    			map.put(params[i*2+1], params[i*2+2]);
    		}
    		MobclickAgent.onEvent(mContext, params[0], map);
    	}
    }


}
