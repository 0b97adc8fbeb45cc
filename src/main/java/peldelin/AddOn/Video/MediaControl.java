package peldelin.AddOn.Video;

import android.content.Context;
import android.widget.MediaController;

/** The playback controller of VideoManager. */
public class MediaControl extends MediaController
{
	public MediaControl(Context context)
	{
		super(context);
	}
}
