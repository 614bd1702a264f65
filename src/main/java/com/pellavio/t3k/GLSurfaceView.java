package com.pellavio.t3k;

import android.content.Context;

/**
 * The framework's GLSurfaceView with a Renderer that is also told when its surface is lost.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	public interface Renderer extends android.opengl.GLSurfaceView.Renderer
	{
		void onSurfaceLost();
	}

	public GLSurfaceView(Context context)
	{
		super(context);
	}
}
