package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the engine's text field: an EditText that keeps the GL view it types into. */
public class Cocos2dxEditText extends EditText
{
	Cocos2dxGLSurfaceView mainView;

	public Cocos2dxEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setMainView(Cocos2dxGLSurfaceView mainView)
	{
		this.mainView = mainView;
	}
}
