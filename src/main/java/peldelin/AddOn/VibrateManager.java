package peldelin.AddOn;

import android.os.Vibrator;

public class VibrateManager
{
	private Vibrator vibrator;

	public VibrateManager(Vibrator vibrator)
	{
		this.vibrator = vibrator;
	}

	public void start(int lVibrateTime)
	{
		vibrator.vibrate(lVibrateTime);
	}

	/** uRepeatTime is the index in the pattern to repeat from, or -1 to play it once. */
	public void start(long[] alVibrateTime, int uRepeatTime)
	{
		vibrator.vibrate(alVibrateTime, uRepeatTime);
	}

	public void stop()
	{
		vibrator.cancel();
	}
}
