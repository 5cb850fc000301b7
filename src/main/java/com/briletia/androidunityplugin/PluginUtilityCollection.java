/*
 * Static helpers that a Unity game calls with its Activity to read device facts and show messages.
 * No fields are kept, so methods can be called in any order. Both notch checks compare the status
 * bar against convertDpToPixel(24). getCountryCode and getCountryCodeFromSim share
 * GetCountryCodeFromTelePhony, and getCountryCode falls back to the system locale when telephony
 * gives nothing usable.
 */
package com.briletia.androidunityplugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class PluginUtilityCollection {

	/**
	 * Logs at info level under a fixed tag and marker so plugin lines can be filtered.
	 */
	public static void ShowLog(String message) {

		Log.i("Android Utility", "<><><> : "+message);
	}
	
	public static void ShowToast(String message, Context context) {

		Toast.makeText(context, "Android Utility <<>> " + message,
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Returns the status bar height in pixels when it exceeds 24dp by more than 4 px, else 0; from
	 * API 28 it always returns 0. At 480 dpi 24dp is 72 px, so an 84 px bar returns 84 and a 75 px
	 * bar returns 0.
	 */
	public static int IsGetNotchHeightDevice(Activity activity){
		// below OS 28 a status bar clearly taller than the standard 24dp is taken as a notch
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
					// get status bar height
		    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		    // A zero id means the platform dimen was not found, so 0 is returned.
		    if ( resourceId > 0 ) {
		    	int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		    	Log.i("Android Utility : ","<><><> : "+"StatusBar Height : "+ statusBarHeight);
		    	Log.i("Android Utility : ","<><><> : "+"Ideal Device Pixels  for Status bar :"+convertDpToPixel(24));
		    	if (statusBarHeight > convertDpToPixel(24) && statusBarHeight - convertDpToPixel(24) > 4) {
		    		return statusBarHeight;
		    	}
		    }
		   }
		return 0;
		
	}
	
	
	/**
	 * Same test as IsGetNotchHeightDevice but as a boolean; API 28 and up, a missing dimen or a
	 * small gap all give false.
	 */
	public static boolean IsNotchDeviceBoolean(Activity activity){
		
		// below OS 28 a status bar clearly taller than the standard 24dp is taken as a notch
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
					// get status bar height
		   int statusBarHeight = 0;
		    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		    if ( resourceId > 0 ) {
		    	statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		    	Log.i("Android Utility","<><><> : "+"StatusBar Height : "+ statusBarHeight);
		    	Log.i("Android Utility","<><><> : "+"Ideal Device Pixels for Status bar :"+convertDpToPixel(24));
		    	if (statusBarHeight > convertDpToPixel(24)) {
		    		if(statusBarHeight - convertDpToPixel(24) > 4){
		    			return true;
		    		}else{
		    			// difference too small to count as a notch
		    			return false;
		    		}
		    	}

		    }
		    return false;
		   }else{
			   
			   return false;
		   }
		
	}
	
	 public static boolean appInstalledOrNot(Activity activity,String uri) {
		    PackageManager pm = activity.getPackageManager();
		    boolean app_installed = false;
		    try {
		        // getPackageInfo throws NameNotFoundException when no package has this name, which
		        // becomes false.
		        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		        app_installed = true;
		    }
		    catch (PackageManager.NameNotFoundException e) {
		        app_installed = false;
		    }
		    return app_installed ;
		}
	
	/**
	 * A USER_ROTATION of 90 or 270 degrees is reported as "landscape"; 0, 180 or a missing setting
	 * leaves the "portrait" default.
	 */
	public static String getScreenOrientation(Activity activity){
        String orientation = "portrait";
        try {
             // USER_ROTATION holds a rotation index 0 to 3, so an odd index means 90 or 270
             // degrees.
             if (Settings.System.getInt(activity.getContentResolver(), Settings.System.USER_ROTATION) % 2 != 0) {
                 orientation = "landscape";
             }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return orientation;
    }
	
	/**
	 * Returns manual brightness as a percent, or -1 when automatic mode is on or any read fails.
	 */
	public static int DeviceBrightness(Activity activity){
		int brightness =-1;
		try {
			int brightnessMode = Settings.System.getInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		     if(brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
		    	 Log.i("Android Utility","<><><> : Brightness SCREEN_BRIGHTNESS_MODE_AUTOMATIC");
		    	 brightness = -1;
		     }else{
		    	 // The default passed for a missing SCREEN_BRIGHTNESS is the mode value just read.
		    	 brightness = Settings.System.getInt(activity.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightnessMode);
		    	 // Multiplying first keeps precision: 128 gives 12800 / 255 = 50, while 128 / 255
		    	 // would be 0.
		    	 brightness = brightness * 100;
		    	 brightness = brightness / 255;
		    	 Log.i("Android Utility","<><><> : Brightness SCREEN_BRIGHTNESS_MODE_MANUAL : "+brightness);
		     }
		} catch (Exception e) {
			Log.i("Android Utility","<><><> : "+e.toString());
		}
		return brightness;
	}
	
	public static String GetDeviceID(Activity activity) {
		 
		
		  return  Settings.Secure.getString(activity.getContentResolver(),
		                                                Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * True when the running API level is at least checkVersion.
	 */
	public static boolean checkOsVersion(int checkVersion){
		if(android.os.Build.VERSION.SDK_INT >= checkVersion){
			return true;
		}else{
			return false;
		}
	}
	
	
	@SuppressWarnings("deprecation")
	public static String getCountryCode(Activity activity){
		String countryCode = PluginUtilityCollection.GetCountryCodeFromTelePhony(activity.getApplicationContext());
    	// An empty result or "NA" in any case falls back to the first locale's country, which
    	// Locale.getCountry gives in uppercase, unlike the lowercase telephony code.
    	if(countryCode.isEmpty())
        {
			Locale locale = null;
			// From API 24 the system locale list is read; older versions use the app
			// configuration's locale.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = Resources.getSystem().getConfiguration().getLocales().get(0);
			} else {
				locale = activity.getApplicationContext().getResources().getConfiguration().locale;
			}
            countryCode = locale.getCountry();
        }else if(countryCode.equalsIgnoreCase("NA")){
			Locale locale = null;
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = Resources.getSystem().getConfiguration().getLocales().get(0);
			} else {
				locale = activity.getApplicationContext().getResources().getConfiguration().locale;
			}
			countryCode = locale.getCountry();
		}
    	return countryCode;
	}
	
	/**
	 * Tries the SIM country, then the network country on non-CDMA phones, keeping only
	 * two-character codes lowercased with Locale.US; otherwise, or on any exception, returns an
	 * empty string.
	 */
	static String GetCountryCodeFromTelePhony(Context context) {
        String countryCode = "";
        try
        {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                // query first getSimCountryIso()
                countryCode = tm.getSimCountryIso();
                if (countryCode != null && countryCode.length() == 2){
                    return countryCode.toLowerCase(Locale.US);
                }

                // network country is only queried for non-CDMA devices
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
                {
                    countryCode = tm.getNetworkCountryIso();
                    if (countryCode != null && countryCode.length() == 2){
                    	return countryCode.toLowerCase(Locale.US);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // fall through to the empty code
        }
        return "";
    }
	
	public static String getCountryCodeFromSim(Activity activity){
		return GetCountryCodeFromTelePhony(activity.getApplicationContext());
    	
	}

	public static String GetDeviceLanguage(Activity activity) {

		Locale locale = null;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = Resources.getSystem().getConfiguration().getLocales().get(0);
		} else {
			locale = activity.getResources().getConfiguration().locale;
		}
		return locale.getLanguage();
	}
	
	public static boolean getOrientationFlag(Activity activity){
		// ACCELEROMETER_ROTATION is 1 when auto-rotate is on; a missing setting defaults to 0,
		// giving false.
		if(Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)==1){
			return true;
		} else{
			return false;
		}
	}

	/**
	 * Scales by densityDpi / 160 from the system metrics and rounds, so 24dp at 420 dpi gives 63
	 * px.
	 */
	public static int convertDpToPixel(float dp) {
		return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));

	}


}
