package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** Stand-in for the engine's GL view: it draws nothing and keeps the text field it is given. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	Cocos2dxEditText textField;

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
	}

	public void setTextField(Cocos2dxEditText textField)
	{
		this.textField = textField;
	}
}
