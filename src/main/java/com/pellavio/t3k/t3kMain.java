/*
 * Runs the game Activity. It loads the T3K native library, copies bundled asset files to external
 * storage, shows a fullscreen GL view, and passes key, accelerometer and orientation input to
 * native code. Static methods report device facts (manufacturer code, texture compression format,
 * CPU, GPU, language) and perform platform actions (browser, background, Wi-Fi, interstitial ads,
 * exit). Most state is static and shared with GameRenderer. onCreate must fill m_sInstance and the
 * lowercase Build strings before the renderer reads them, and GetPhoneInfo sets iTextureFormat
 * once a GL context exists.
 */
package com.pellavio.t3k;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.Locale;

public class t3kMain extends Activity implements AdListener, SensorListener{
	static final String LOG_TAG = "T3K";
	
	/**
	 * Also copied as an asset; ReadFileFromAssets treats this file's presence on storage as a
	 * marker and skips files that already exist.
	 */
	static final String dataVersionCheck = "v1.0.9";

    /**
     * Runs when the class loads; if loading fails it only logs, and the first native call then
     * throws UnsatisfiedLinkError.
     */
    static
	{
		Log.i(LOG_TAG, "--START APP by loadLibrary--");
		
		try{
			System.loadLibrary("T3K");
		}
		catch( UnsatisfiedLinkError e){
			Log.e("JNI", "WARNING: Could not load so");
		}
	}
	
	/**
	 * Written by the phone state listener; onResume reads it to skip Wi-Fi setup during an
	 * off-hook call.
	 */
	static int m_callState = TelephonyManager.CALL_STATE_IDLE;
	
	public static boolean hasInitMediaPlayer = false;

	public static t3kMain		m_sInstance = null;
	
	public static String 		m_sManufacture = "";
	public static String 		m_sModel = "";
	public static String 		m_sProduct = "";
	public static String 		m_sVersion = "";
	
	public static int			iTextureFormat = 0;
	
	private static GLSurfaceView mGLView = null;
	private static WifiManager   mWifiManager;
	
	private SensorManager   mSensorManager ;
	/**
	 * Starts false, so sensor readings are dropped until onAccuracyChanged reports medium or high
	 * accuracy.
	 */
	private boolean sensorOk = false;
	
	/**
	 * Tracks the phone call state.
	 */
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener()
    {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
			String _stateString = "UNKNOWN";
			switch (state) 
			{
			case TelephonyManager.CALL_STATE_IDLE:
				_stateString = "IDLE";
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				_stateString = "Offhook";
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				_stateString = "Ringing (" + incomingNumber + ")";
				break;
			}
			
			// Stores the raw TelephonyManager constant, not the display string built above.
			m_callState = state; 
			
			Log.i(LOG_TAG, "****************onCallStateChanged(), state = " + _stateString );
			
			super.onCallStateChanged(state, incomingNumber);
		}
    };

	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Creates the app's data directory under the package name if it is absent.
		File dir = new File( "/data/data/" + getPackageName() );
	    if( !dir.exists() ) 
	    {
	    	dir.mkdir();
	    }
	    
	    ReadFileFromAssets( "bin0.data" );
	    ReadFileFromAssets( "bin1.data" );
	    ReadFileFromAssets( "bin2.data" );
	    
	    ReadFileFromAssets( "bin0" );
	    ReadFileFromAssets( "bin1" );
	    ReadFileFromAssets( "bin2" );
	    
	    // The marker is copied last, so if a first run is cut short the marker is missing and all
	    // six files are copied again on the next launch.
	    ReadFileFromAssets( dataVersionCheck );
	    
		Log.i(LOG_TAG, "------- Game::onCreate(), start  ------");
		super.onCreate(savedInstanceState);

		// Lowercased so the substring checks in getManufacture, DisablePlaylist and
		// isNeedInvertTouchZone match regardless of case.
		t3kMain.m_sManufacture = Build.MANUFACTURER.toLowerCase();
		t3kMain.m_sModel       = Build.MODEL.toLowerCase();
		t3kMain.m_sProduct     = Build.PRODUCT.toLowerCase();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Placed before setContentView, because Android accepts window features only before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		m_sInstance = this;
		
		// Can be null when the package lookup fails, and that null then reaches GameRenderer's
		// nativeInit.
		m_sVersion = getVersionName(m_sInstance, this.getClass());
		Log.i(LOG_TAG, "version " + m_sVersion);

		mGLView = new GameGLSurfaceView(this);

		setContentView(mGLView);
		
		m_TelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Keeps m_callState current until onDestroy or CleanUp unregisters the listener.
		m_TelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		m_TelephonyManager.getDeviceId();
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Starts loading the first interstitial so showAds has one ready.
		makeAd(); 
		
	}
	
	static public String getSDFolder()
	{
		// Builds the path "<external storage root>/gamestudio/T3K", where asset copies are placed.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "gamestudio" + "/" + "T3K";
	}
	
	/**
	 * Returns null when the package manager raises NameNotFoundException.
	 */
	public static String getVersionName(Context context, Class cls) 
	{
		String ret = null;
		
		try 
		{
			ComponentName comp = new ComponentName(context, cls);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			ret = pinfo.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
		}
		
		return ret;
    }
	
	/**
	 * Returns 1 when external storage is neither mounted nor mounted read-only, and 0 when it can
	 * be read.
	 */
	public int hasSDCard() 
	{
		String status = Environment.getExternalStorageState();

		if (!Environment.MEDIA_MOUNTED.equals(status)
				&& !Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
			return 1;
		}

		return 0;
	}

	
	@Override
	protected void onPause() {
		Log.i(LOG_TAG, "onPause");
		// Blocks the UI thread, polling every 20 ms, until native code reports it can be
		// interrupted; only then are the activity and the GL view paused.
		while( nativeCanInterrupt() == 0 )
		{			
			try
			{
				Thread.sleep(20);
			}
			catch (Exception e)
			{
			}
		}		
		super.onPause();
		mGLView.onPause();

	}

	@Override
	protected void onResume() {
		Log.i(LOG_TAG, "onResume");
		
		super.onResume();
		mGLView.onResume();
		
		// The Wi-Fi manager is fetched only outside an off-hook call; while it is null,
		// isWifiEnabled returns 0 and enableWifi does nothing.
		if(m_callState != TelephonyManager.CALL_STATE_OFFHOOK)
		{
			if (mWifiManager == null)
			{
				mWifiManager = (WifiManager) t3kMain.this.getSystemService(
														Context.WIFI_SERVICE );
			}
			
			System.gc();
			
		}
		
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Uses the legacy SensorListener API with a bitmask of both sensors; it registers on each
		// resume and unregisters in onStop.
		mSensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER | SensorManager.SENSOR_ORIENTATION);
	}
	
	@Override
	protected void onRestart() 
	{
		Log.i(LOG_TAG, "onRestart");
		super.onRestart();
	}
	
	@Override
	protected void onStart() 
	{
		Log.i(LOG_TAG, "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{	
		Log.i(LOG_TAG, "onStop");
		// Releases the sensors and the Wi-Fi manager so that no callbacks or Wi-Fi calls happen
		// while the activity is stopped.
		if(mSensorManager != null)
		{
			mSensorManager.unregisterListener(this);
			mSensorManager = null;
		}		
		mWifiManager = null;
		super.onStop();
	
	}

	@Override
	protected void onDestroy() 
	{
		if(m_TelephonyManager != null)
		{
			m_TelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		mPhoneStateListener = null;
		super.onDestroy();
		
		// The AdView is destroyed only if it was assigned.
		if(adView != null) adView.destroy();
	}
	
	public void onSensorChanged( int sensor, float[] values) 
	{
		     // Synchronizes on the activity so sensor forwarding does not overlap with another
		     // block that locks the same object.
		     synchronized (this) 
		     {
		    	 if ( sensor == SensorManager.SENSOR_ACCELEROMETER && sensorOk ) 
		    	 {
		    		 nativeAccelerator( values[0], values[1], values[2]);
		    	 }
		    	 else if( sensor == SensorManager.SENSOR_ORIENTATION && sensorOk) 
		    	 {
		    		 nativeOrientation( values[0], values[1], values[2]);
		    	 }
		     }
	}

	public void onAccuracyChanged( int sensor, int accuracy) 
	{
		// Any accuracy other than high or medium, including low or unreliable, turns forwarding
		// off until a better accuracy is reported.
		if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) 
	 	{
			sensorOk = true;
		}
		else
		{
			sensorOk = false;
		}
	}
	
	public static void openBrowser(String _url)
	{
		// A null or empty URL is ignored; launch failures, such as no matching activity, are
		// caught and printed.
		if (_url != null && _url.length() > 0) 
		{
			try 
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
				GameRenderer.mContext.startActivity(i);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void sendAppToBackground()
	{		
		// Code 5 comes from a manufacturer string containing "sharp"; those devices go to the home
		// screen by intent, while all others move the task to the back.
		if(getManufacture() == 5)
		{
			Intent myIntent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME);
		    
			GameRenderer.mContext.startActivity(myIntent);
		}
		else
		{
			t3kMain.m_sInstance.moveTaskToBack(true);	
		}	
	}
	
	/**
	 * Sends the app to the background, unregisters listeners, clears the static references and
	 * then ends the whole process, so no later lifecycle callbacks run.
	 */
	public static void Exit()
	{
		mGLView = null;
		
		t3kMain.sendAppToBackground();
		t3kMain.m_sInstance.CleanUp();
		
		m_TelephonyManager = null;
		t3kMain.m_sInstance = null;
		
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean onSearchRequested()
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent msg) 
	{
		// Volume and camera keys return false so the system handles them; with the music stream
		// set in onCreate, volume keys change game audio. Every other key goes to native code and
		// is consumed.
		if (KeyCode != KeyEvent.KEYCODE_VOLUME_UP && KeyCode != KeyEvent.KEYCODE_VOLUME_DOWN && KeyCode != KeyEvent.KEYCODE_CAMERA)
		{
			if (KeyCode == KeyEvent.KEYCODE_MENU || KeyCode == KeyEvent.KEYCODE_SEARCH)
			{
				// Tracking menu and search presses lets a long press reach onKeyLongPress, which
				// consumes it.
				msg.startTracking();
			}

			t3kMain.nativeOnKeyDown(KeyCode);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onKeyUp(int KeyCode, KeyEvent msg) 
	{
	    if (KeyCode != KeyEvent.KEYCODE_VOLUME_UP && KeyCode != KeyEvent.KEYCODE_VOLUME_DOWN && KeyCode != KeyEvent.KEYCODE_CAMERA) 
	    {
	    	t3kMain.nativeOnKeyUp(KeyCode);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyLongPress (int KeyCode, KeyEvent event)
	{
		return true;
	}
	
	
	public static int isWifiEnabled()
	{
		// Converted to an int, 1 or 0, rather than returned as a boolean.
		return mWifiManager != null && mWifiManager.isWifiEnabled() ? 1 : 0 ;
	}

	/**
	 * Changes the Wifi state, 0 = disabled, any other value = enabled
	 */
	public static void enableWifi( int state )
	{
		// Exceptions from setWifiEnabled, such as a missing permission, are swallowed, so the
		// caller gets no result.
		try
		{
			if ( mWifiManager != null )
			{
				
				if ( state != 0 ) 
				{
					mWifiManager.setWifiEnabled(true);
				}
				else
				{
					mWifiManager.setWifiEnabled(false);
					
				}			
			}
		}
		catch( Exception e )
		{
		
		}
	}
	
	public native static void nativeInit();
	
	private native static int nativeCanInterrupt();
	public native static void nativeGetInfo( String strManufacturer, String strModel, String strProduct, String strVersion);

	private native static void nativeOnKeyDown( int keyCode );	
	private native static void nativeOnKeyUp(int keyCode);
	private native static void nativeOrientation( float pitch, float roll, float azimuth);
	private native static void nativeAccelerator( float x, float y, float z );
	
	public static void Pause()
	{
		// Sends the user to the home screen through GameRenderer.mContext without finishing the
		// activity.
		Intent myIntent = new Intent(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_HOME);
	    
		GameRenderer.mContext.startActivity(myIntent);
	}
	
	public static int DisablePlaylist()
	{
		// Returns 1 when the lowercase model contains any of the four listed substrings.
		if( (t3kMain.m_sModel.indexOf("sgh-t959") != -1) ||
			(t3kMain.m_sModel.indexOf("gt-i9000") != -1) ||
			(t3kMain.m_sModel.indexOf("sc-02b") != -1) ||
			(t3kMain.m_sModel.indexOf("shw-m110s") != -1) )
		{
			return 1;
		}
		else
		{
			return 0;
		}	
	}
	
	public static void launchIGP(int gameID)
	{

	}
	
	public static String GetPhoneLanguage()
	{
		Log.i(LOG_TAG, "------- GetPhoneLanguage" );

		Locale loc = Locale.getDefault();
		// Chinese gives "zho", so a device set to Chinese in CN returns "zh-Hans" and any other
		// country returns "zh-Hant"; other locales return the two-letter code, such as "en".
		String currentLang = loc.getISO3Language();
		String currentCountry = loc.getCountry();
		
		Log.i(LOG_TAG, "------- GetPhoneLanguage currentLang="+currentLang + ", " + loc.getLanguage() + ", "+ currentCountry);
		
		if(currentLang.compareTo("zho") == 0)
		{
			if(currentCountry.compareTo("CN") == 0)
			{
				return "zh-Hans";
			}
			else
			{
				return "zh-Hant";
			}
		}
		else
		{
			return loc.getLanguage();
		}
	}
	
	/**
	 * Static so that Exit can clear it; it is assigned in onCreate.
	 */
	public static TelephonyManager  m_TelephonyManager;
	
	/**
	 * Repeats the unregistering done by onStop and onDestroy so Exit can release everything before
	 * ending the process.
	 */
	public void CleanUp()
	{
		if(mSensorManager != null)
		{
			mSensorManager.unregisterListener(this);
			mSensorManager = null;
		}
		
		mWifiManager = null;
		
		try
		{
			if(m_TelephonyManager != null)
			{
				m_TelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
		}
		catch(Exception e)
		{}
	}
	
	public static boolean isNeedGcOnFrame()
	{
        return false;
	}
	
	public static boolean isNeedUsedTouchZone()
	{
        return false;
	}
	
	public static boolean isNeedInvertTouchZone()
	{
		// Returns true when the lowercase model contains any of the three listed substrings.
		if( (t3kMain.m_sModel.indexOf("droid2") != -1) ||
			(t3kMain.m_sModel.indexOf("milestone2") != -1)||
			(t3kMain.m_sModel.indexOf("motoa953") != -1))
		return true;
		
		return false;
	}

	public static int getManufacture()
	{
		Log.i(LOG_TAG, "getManufacture() m_sModel " + t3kMain.m_sModel);
		// Motorola is checked first, so model "milestone2" returns 7 before the "mb525" test; an
		// HTC device returns 6 only when the model contains "t-mobile g2" and the product contains
		// "htc_vision", otherwise 3. An unmatched manufacturer returns 0.
		if( t3kMain.m_sManufacture.indexOf("motorola") != -1)
		{
			if(isNeedInvertTouchZone())
			{
				return 7;
			}
			if( t3kMain.m_sModel.indexOf("mb525") != -1)
			{
				return 8;
			}
			else
			{
				return 1;
			}
		}
		else
		if(t3kMain.m_sManufacture.indexOf("samsung") != -1)
		{
			return 2;
		}
		else
		if(t3kMain.m_sManufacture.indexOf("htc") != -1)
		{
			if( (t3kMain.m_sModel.indexOf("t-mobile g2") != -1) &&
				(t3kMain.m_sProduct.indexOf("htc_vision") != -1))
			{
				return 6;				
			}
			else
			{
				return 3;
			}
		}
		else
		if(t3kMain.m_sManufacture.indexOf("sony") != -1)
		{
			return 4;
		}
		else
		if(t3kMain.m_sManufacture.indexOf("sharp") != -1)
		{
			return 5;
		}
		else
		{
			return 0;
		}
	}
	
	public static long GetCurrentTime()
	{
		return System.currentTimeMillis();
	}
	
	public static int GetTextureFormat()
	{
		// Returns whatever GetPhoneInfo stored: 0 if that method has not run or found no listed
		// extension.
		Log.i(LOG_TAG, "GetTextureCompress " + iTextureFormat );
		return iTextureFormat;
	}

	public static void PrintDebug( String str )
	{
		Log.i(LOG_TAG, str);
	}
	
    // get device informations
	public static String 		sManufacturer = "";
	public static String 		sModel = "";
	public static String 		sCPU = "";
	public static float			fBogoMIPS = 0;
	public static float			fCPUFreq = 0;
	public static String 		sGPU = "";
	
	public static String GetPhoneManufacturer()
	{
		return sManufacturer;
	}
	
	public static String GetPhoneModel()
	{
		return sModel;
	}
	
	public static String GetPhoneCPUName()
	{
		return sCPU;
	}
		
	public static float GetPhoneCPUFreq()
	{
		return fCPUFreq;
	}
	
	public static String GetPhoneGPUName()
	{
		return sGPU;
	}
	
	public static void GetPhoneInfo()
	{
		// GET GL INFO
		Log.i(LOG_TAG, "GetPhoneInfo" );
		
		try
		{
			// Checked in priority order PVRTC, ATC, DXT1, ETC1, giving 1–4; the first match wins,
			// so a GPU with both PVRTC and ETC1 gets 1.
			String strExtensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);		
			Log.i(LOG_TAG, strExtensions );
			// Find PVR
			if(strExtensions.indexOf("GL_IMG_texture_compression_pvrtc", 0) >= 0)
			{
				Log.i(LOG_TAG, "Using PVR compress" );
				iTextureFormat = 1;
			}
			else 
			// Find ATC
			if(strExtensions.indexOf("GL_AMD_compressed_ATC_texture", 0) >= 0)
			{
				Log.i(LOG_TAG, "Using ATC compress" );
				iTextureFormat = 2;
			}
			else
			// Find DXT
			if(strExtensions.indexOf("GL_EXT_texture_compression_dxt1", 0) >= 0)
			{
				Log.i(LOG_TAG, "Using DXT compress" );
				iTextureFormat = 3;
			}
			else
			// EXT
			if(strExtensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture", 0) >= 0)
			{
				Log.i(LOG_TAG, "Using EXT compress" );
				iTextureFormat = 4;
			}
			else
			{
				Log.i(LOG_TAG, "Using Unknown compress" );
			}
		}
		catch(Exception e)
		{
			// Any failure here, including a null extension string, leaves iTextureFormat unchanged
			// and the method continues with the other probes.
			Log.i(LOG_TAG, "GetPhoneTextureCompress Error " + e.getMessage());
		}
		
		//-------------------------------------------------------------------------
	    // Post informations	
		
		String result;

	    // get manufacturer
	    sManufacturer = Build.MANUFACTURER;
	    Log.i(LOG_TAG, "Manufacturer: " + sManufacturer );

	    // get model
	    sModel = Build.MODEL;
	    Log.i(LOG_TAG, "Model: " + sModel );
	    Log.i(LOG_TAG, "Device: " + Build.DEVICE );

	    // get GPU info
	    sGPU = GLES10.glGetString(GLES10.GL_RENDERER);
	    Log.i(LOG_TAG, "GL_RENDERER: " + sGPU );
	    Log.i(LOG_TAG, "GL_VENDOR: " + GLES10.glGetString(GLES10.GL_VENDOR) );
	    Log.i(LOG_TAG, "GL_VERSION: " + GLES10.glGetString(GLES10.GL_VERSION) );
		
	    // get CPU info
	    try
	    {
		    FileReader mFileReader = new FileReader(new File("/proc/cpuinfo"));
		    LineNumberReader lnreader = new LineNumberReader(mFileReader);

		    while ((result = lnreader.readLine()) != null) 
		    {
		    	if (result.indexOf("Processor") == 0)
		    	{
		    		// Keeps the trimmed text after the first colon, so "Processor : ARMv7 rev 2"
		    		// becomes "ARMv7 rev 2"; only lines starting exactly with "Processor" or
		    		// "BogoMIPS" count.
		    		sCPU = result.substring(result.indexOf(":") + 1).trim();
		    		Log.i(LOG_TAG, "CPU: " + sCPU );
		    		continue;
		    	}
		    	if (result.indexOf("BogoMIPS") == 0)
		    	{
		    		fBogoMIPS = Float.valueOf(result.substring(result.indexOf(":") + 1).trim());
		    		Log.i(LOG_TAG, "BogoMIPS: " + fBogoMIPS );
		    	}
		    }
		    lnreader.close();
		    mFileReader.close();
	    }
	    catch (IOException e) 
	    {
	       Log.i(LOG_TAG, e.getMessage() );
	    }
		
	    // get CPU frequence
	    try
	    {
		    FileReader mFileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
		    LineNumberReader lnreader = new LineNumberReader(mFileReader);
		    // The current frequency and the minimum frequency below are only logged, not stored.
		    Log.i(LOG_TAG, "scaling_cur_freq: " + lnreader.readLine() );
		    lnreader.close();
		    mFileReader.close();
	    }
	    catch (IOException e) 
	    {
	       Log.i(LOG_TAG, e.getMessage() );
	    }
	    
	    try
	    {
		    FileReader mFileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
		    LineNumberReader lnreader = new LineNumberReader(mFileReader);
		    Log.i(LOG_TAG, "cpuinfo_min_freq: " + lnreader.readLine() );
		    lnreader.close();
		    mFileReader.close();
	    }
	    catch (IOException e) 
	    {
	       Log.i(LOG_TAG, e.getMessage() );
	    }
	    
	    try
	    {
		    FileReader mFileReader = new FileReader(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
		    LineNumberReader lnreader = new LineNumberReader(mFileReader);
		    // fCPUFreq holds the trimmed first line of cpuinfo_max_freq, as a float, in the file's
		    // own units.
		    fCPUFreq = Float.valueOf(lnreader.readLine().trim());
		    Log.i(LOG_TAG, "cpuinfo_max_freq: " + lnreader.readLine() );
		    lnreader.close();
		    mFileReader.close();
	    }
	    catch (IOException e) 
	    {
	       Log.i(LOG_TAG, e.getMessage() );
	    }
	    
	    // get mem info
	    try
	    {
		    FileReader mFileReader = new FileReader(new File("/proc/meminfo"));
		    LineNumberReader lnreader = new LineNumberReader(mFileReader);

		    // Every meminfo line is logged; nothing is parsed or stored.
		    while ((result = lnreader.readLine()) != null) 
		    {
		        Log.i(LOG_TAG, result);
		    }
		    lnreader.close();
		    mFileReader.close();
	    }
	    catch (IOException e) 
	    {
	       Log.i(LOG_TAG, e.getMessage() );
	    }
	}
	
    private void ReadFileFromAssets(String filename)
    {    	
		AssetManager assetManager = getAssets();
		
		try {
		    assetManager.list("");
		} catch (IOException ex) {
		    Log.e("tag", "I/O exception", ex);
		}
				
		// A file is copied unless it already exists, is non-empty and the marker file also exists.
		File versionCheck = new File( getSDFolder() + "/" + dataVersionCheck );
		
		File file = new File( getSDFolder() + "/" + filename );
		
		Log.i(LOG_TAG, "file " + file.getName() + " will be copying..." );
		
		if(file.exists() && file.length() > 0 && versionCheck.exists() )
		{
			Log.i(LOG_TAG, "file " + file.getName() + " exists!" );
		}
		else
		{
			File SDFolder = new File(t3kMain.getSDFolder());

			if (!SDFolder.exists())
			{
				// Creates "gamestudio" and then "T3K" beneath it, so the copy target's parent
				// exists.
				File extSDRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "gamestudio");
			    extSDRoot.mkdirs();
			    
			    extSDRoot = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "gamestudio", "T3K");
			    extSDRoot.mkdirs();
			}
			
			// Try-with-resources closes both streams even if the copy fails; errors are only
			// logged.
			try (InputStream in = assetManager.open(filename);
				FileOutputStream out = new FileOutputStream(file.getAbsolutePath()))
			{
				Log.i(LOG_TAG, "file " + file.getName() + " start to copy..." );
				
				copyFile( in, out );
				Log.i(LOG_TAG, "file " + file.getName() + " has been copied!" );

				out.flush();
			} 
			catch (Exception e) 
			{
			    Log.e("tag", e.getMessage());
			}
		}
    }
    
    private void copyFile(InputStream in, OutputStream out) throws IOException 
    {
		// Copies in 1024-byte chunks and writes only the count actually read, so a short final
		// chunk adds no extra bytes.
		byte[] buffer = new byte[1024];
		int read;
		
		while((read = in.read(buffer)) != -1)
		{
		  out.write(buffer, 0, read);
		}
    } 
    
    //--- ADs ---
    private AdView adView;
    public boolean m_bAdReady = false;

    static public InterstitialAd m_adInterstitial = null;
    
    public static void showAds()
    {
    	// Shows only an interstitial that exists and has finished loading; otherwise the call does
    	// nothing.
    	if(m_adInterstitial!=null && m_adInterstitial.isReady())
    	{
        	m_adInterstitial.show();
    	}
    }
	@Override
	public void onDismissScreen(Ad ad) {
		// Each dismissal creates and loads a fresh interstitial for the next showAds.
		makeAd(); 
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	@Override
	public void onPresentScreen(Ad ad) {
	}
	@Override
	public void onReceiveAd(Ad ad) {
	}
	
	public void makeAd()
	{
		/* Create an ad. */
		m_adInterstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		m_adInterstitial.setAdListener(this);
		m_adInterstitial.loadAd(new AdRequest());		

	}
}
