/*
 * Holds the engine's saved values in a Properties map that is loaded from the save file when
 * constructed. Getters and setters touch only that map, so changes reach the file only when
 * writeDataToFile rewrites it.
 */
package peldelin.AddOn;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps the engine's values by type and index. writeDataToFile stores them in the save file in
 * the app's private files, which is read back when the manager is created.
 */
public class SaveManager
{
	public static final String scSaveFileName = "gamedata.sav";

	private Context context;
	/**
	 * Keys are a type letter plus the index, so index 1 keeps a float f1, an int i1 and a string
	 * s1 apart.
	 */
	private Properties data = new Properties();

	public SaveManager(Context context)
	{
		this.context = context;
		try {
			FileInputStream in = context.openFileInput(scSaveFileName);
			data.load(in);
			in.close();
		} catch (IOException e) {
			// With no file yet, the map stays empty and every getter returns its default.
			Log.e("trace", "no save file yet");
		}
	}

	public float getData(int uIndex, float fGetValue)
	{
		String s = data.getProperty("f" + uIndex);
		return s == null ? fGetValue : Float.parseFloat(s);
	}

	public void updateData(int uIndex, float fValue)
	{
		data.setProperty("f" + uIndex, Float.toString(fValue));
	}

	public int getData(int uIndex, int nGetValue)
	{
		String s = data.getProperty("i" + uIndex);
		return s == null ? nGetValue : Integer.parseInt(s);
	}

	public void updateData(int uIndex, int nValue)
	{
		data.setProperty("i" + uIndex, Integer.toString(nValue));
	}

	public String getData(int uIndex, String sGetValue)
	{
		return data.getProperty("s" + uIndex, sGetValue);
	}

	public void updateData(int uIndex, String sValue)
	{
		data.setProperty("s" + uIndex, sValue);
	}

	public void writeDataToFile()
	{
		try {
			// Rewrites the whole file from the current map.
			FileOutputStream out = context.openFileOutput(scSaveFileName, Context.MODE_PRIVATE);
			data.store(out, null);
			out.close();
		} catch (IOException e) {
			Log.e("trace", "writeDataToFile failed", e);
		}
	}
}
