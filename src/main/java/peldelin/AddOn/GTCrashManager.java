package peldelin.AddOn;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes an uncaught crash's stack trace to the crash file in the app's private files, and
 * uploads that file to the studio's crash server when the player agrees.
 */
public class GTCrashManager implements Thread.UncaughtExceptionHandler
{
	public static final String scCrashUrl = "http://stats.example/log/server/crash.php";
	public static boolean bExistGTSCrash = false;
	public static boolean bCheckEnable = false;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private static File getCrashFile()
	{
		return new File(GTActivity.context.getFilesDir(), "gtscrash.log");
	}

	public void init()
	{
		bExistGTSCrash = getCrashFile().exists();
		bCheckEnable = true;
		// Installed once a process: a new start of the activity keeps the handler it has.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (!(defaultHandler instanceof GTCrashManager))
			Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex)
	{
		try {
			PrintStream out = new PrintStream(new FileOutputStream(getCrashFile()));
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			Log.e("trace", "crash file not written", e);
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}

	/** Posts the crash file off the main thread; bDelete removes it once the server took it. */
	public void uploadCrashFile(final boolean bDelete)
	{
		new Thread() {
			public void run() {
				File file = getCrashFile();
				try {
					if (GTNetManager.request(scCrashUrl, GTNetManager.readFile(file)) != null && bDelete)
						file.delete();
				} catch (IOException e) {
					Log.e("trace", "crash file not uploaded", e);
				}
			}
		}.start();
	}
}
