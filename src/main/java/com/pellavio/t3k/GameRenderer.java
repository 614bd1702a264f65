/*
 * Connects GL surface callbacks to native rendering code. The constructor stores the context and
 * the display's full pixel size in static fields. onSurfaceCreated waits for the surface view's
 * device size, gathers GL and phone info, runs t3kMain.nativeInit, and then calls its own
 * nativeInit with the manufacturer code, the stored size and the version string. Resize and
 * per-frame callbacks go straight to native code.
 */
package com.pellavio.t3k;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
	/**
	 * Static so that t3kMain's static helpers (openBrowser, sendAppToBackground, Pause) can start
	 * activities through it; it is null until a renderer has been constructed.
	 */
	static public Context mContext = null;
	private static native void nativeInit(int manufacture, int w, int h, String strVersion);
	private static native void nativeResize(int x, int y);
	private static native void nativeRender();
	
	private static native void nativeDestroy();
	
    public static int m_iWidth = 0;
    public static int m_iHeight = 0;
    
    @SuppressLint("NewApi")
	public GameRenderer(Context context) 
    {
    	Log.i(t3kMain.LOG_TAG, "GameRenderer");
    	mContext = context;
    	    
    	// Needs t3kMain.m_sInstance to be set already; onCreate assigns it before building the GL
    	// view.
    	Display disp = t3kMain.m_sInstance.getWindowManager().getDefaultDisplay();
		Point p = new Point(0,0);
		// API 17+ uses getRealSize, API 13–16 calls the hidden getRawWidth/getRawHeight by
		// reflection, and older releases use getWidth/getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 
		{
			disp.getRealSize(p);
			m_iWidth = p.x;
			m_iHeight = p.y;
		} 
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) 
		{
			try 
			{
				Method m1 = Display.class.getMethod("getRawWidth");
				Method m2 = Display.class.getMethod("getRawHeight");
				int rawX = (Integer) m1.invoke(disp);
				int rawY = (Integer) m2.invoke(disp);
				p.set(rawX, rawY);
			} 
			catch (Exception e) 
			{
				// If reflection fails, p stays at (0,0), so both stored dimensions become 0.
				e.printStackTrace();
			}
		} 
		else 
		{
			p.set(disp.getWidth(), disp.getHeight());
		}
		m_iWidth = p.x;
		m_iHeight = p.y;
		
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
    	Log.i(t3kMain.LOG_TAG, "GameRenderer onSurfaceCreated");
    	
		// Polls every 50 ms, blocking the GL thread, until both device dimensions differ from -1.
		while(GameGLSurfaceView.mDevice_W == -1 ||  GameGLSurfaceView.mDevice_H == -1)
		{
			try
			{
				Thread.sleep(50);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		Log.i("GameRenderer", "GetPhoneInfo");
		// Runs here because GetPhoneInfo calls GLES10.glGetString, which needs the GL context
		// current on this thread.
		t3kMain.GetPhoneInfo();
		Log.i("GameRenderer", "GetPhoneInfo done");
		t3kMain.nativeInit();
		Log.i("GameRenderer", "nativeInit done");
		Log.i("GameRenderer", t3kMain.m_sVersion );
		nativeInit(t3kMain.getManufacture(), m_iWidth, m_iHeight, t3kMain.m_sVersion);
		
		Log.i("GameRenderer", "nativeInit with args");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
    	Log.i(t3kMain.LOG_TAG, "GameRenderer onSurfaceChanged");
        nativeResize(width, height);
    }

    @Override
    public void onSurfaceLost() 
    {
    }

    @Override
    public void onDrawFrame(GL10 gl) 
    {
        nativeRender();
    }
}
