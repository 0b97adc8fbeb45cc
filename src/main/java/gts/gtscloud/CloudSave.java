package gts.gtscloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxMessages;

import peldelin.AddOn.GTNetManager;
import peldelin.AddOn.SaveManager;

/**
 * Posts the save file to the studio's cloud under myId, or restores it from there. The engine
 * gets "1" when it is done and "0" when it failed, under the message type that asked.
 */
public class CloudSave
{
	public static final String scCloudUrl = "http://stats.example/cloud/save.php?id=";
	public String myId;

	private static File getSaveFile()
	{
		return Cocos2dxMessages.mContext.getFileStreamPath(SaveManager.scSaveFileName);
	}

	public void postFile()
	{
		final String sUrl = scCloudUrl + GTNetManager.encode(myId);
		new Thread() {
			public void run() {
				boolean bDone = false;
				try {
					bDone = GTNetManager.request(sUrl, GTNetManager.readFile(getSaveFile())) != null;
				} catch (IOException e) {
					e.printStackTrace();
				}
				Cocos2dxMessages.SendMessgesS(10000, bDone ? "1" : "0");
			}
		}.start();
	}

	public void doRestore()
	{
		final String sUrl = scCloudUrl + GTNetManager.encode(myId);
		new Thread() {
			public void run() {
				boolean bDone = false;
				byte[] saved = GTNetManager.request(sUrl, null);
				try {
					if (saved != null) {
						FileOutputStream out = new FileOutputStream(getSaveFile());
						out.write(saved);
						out.close();
						bDone = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				Cocos2dxMessages.SendMessgesS(10001, bDone ? "1" : "0");
			}
		}.start();
	}
}
