/*
 * Runs every public entry point of the plugin once, in the same way the C# scripts call them. The
 * Activity is built first and passed as the Context to each call that needs one. Each result goes
 * to standard output, so the plugin can be exercised without Unity. A temporary PNG is written
 * before the print request because doPrint takes a file path, not a bitmap.
 */
package com.briletia;

import android.app.Activity;
import android.graphics.Bitmap;

import com.briletia.androidunityplugin.PluginUtilityCollection;
import com.briletia.printdocumentsunity.PrintInUnity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part, which is not on this machine: hands the plugin an Activity and calls each
 * public entry point once, as the C# scripts do. Run with: mvn -B test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void run() throws Exception {
		// ShowLog returns nothing, so sending ShadowLog to System.out is the only way its Log
		// output appears in the console.
		ShadowLog.stream = System.out;
		// setup() takes the Activity through its lifecycle so it is ready to serve as the Context
		// for the plugin calls below.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		PluginUtilityCollection.ShowLog("hello from Unity");
		print("ShowLog", "(logged)");
		PluginUtilityCollection.ShowToast("hello from Unity", activity);
		// ShadowToast keeps the toast instead of showing it, so reading the latest text prints the
		// message that ShowToast built.
		print("ShowToast", ShadowToast.getTextOfLatestToast());
		print("IsGetNotchHeightDevice", PluginUtilityCollection.IsGetNotchHeightDevice(activity));
		print("IsNotchDeviceBoolean", PluginUtilityCollection.IsNotchDeviceBoolean(activity));
		// Looks up the running app's own package name, so the check has a real name to query.
		print("appInstalledOrNot", PluginUtilityCollection.appInstalledOrNot(activity, activity.getPackageName()));
		print("getScreenOrientation", PluginUtilityCollection.getScreenOrientation(activity));
		print("DeviceBrightness", PluginUtilityCollection.DeviceBrightness(activity));
		print("GetDeviceID", PluginUtilityCollection.GetDeviceID(activity));
		// PluginUtilityCollectionTest shows this is true when the argument equals the running
		// SDK_INT and false one level above.
		print("checkOsVersion", PluginUtilityCollection.checkOsVersion(28));
		print("getCountryCode", PluginUtilityCollection.getCountryCode(activity));
		print("getCountryCodeFromSim", PluginUtilityCollection.getCountryCodeFromSim(activity));
		print("GetDeviceLanguage", PluginUtilityCollection.GetDeviceLanguage(activity));
		print("getOrientationFlag", PluginUtilityCollection.getOrientationFlag(activity));
		print("convertDpToPixel", PluginUtilityCollection.convertDpToPixel(24));

		File image = File.createTempFile("unity", ".png");
		// deleteOnExit removes the image when the JVM exits, so repeated runs leave no files
		// behind.
		image.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A blank 60 by 40 bitmap, wider than it is tall. PNG is lossless, so the quality
			// value of 100 has no effect on the output.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// In PrintInUnityTest, a wide image given "Landscape" yields non-portrait media and a tall
		// image given "landscape" yields portrait media.
		PrintInUnity.doPrint(activity, image.getPath(), "UnityPrintJob", "Landscape");
		print("doPrint", "(requested)");
	}

	/**
	 * Prefixes each result with the name of the call, so the console output reads like a log on
	 * the Unity side.
	 */
	private static void print(String call, Object result) {
		System.out.println("Unity -> " + call + ": " + result);
	}
}
