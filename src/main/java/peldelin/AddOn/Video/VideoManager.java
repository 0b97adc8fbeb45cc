package peldelin.AddOn.Video;

import android.content.Context;
import android.widget.VideoView;

/** The view that plays the engine's videos. */
public class VideoManager extends VideoView
{
	public VideoManager(Context context)
	{
		super(context);
	}

	public void setMediaControl(MediaControl mediaControl)
	{
		setMediaController(mediaControl);
	}
}
