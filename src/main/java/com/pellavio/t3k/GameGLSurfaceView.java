package com.pellavio.t3k;

import android.content.Context;

/**
 * The game's view: renders through a GameRenderer and publishes its size, which
 * GameRenderer.onSurfaceCreated waits for.
 */
public class GameGLSurfaceView extends GLSurfaceView
{
	public static int mDevice_W = -1;
	public static int mDevice_H = -1;

	public GameGLSurfaceView(Context context)
	{
		super(context);
		setRenderer(new GameRenderer(context));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		mDevice_W = w;
		mDevice_H = h;
	}
}
