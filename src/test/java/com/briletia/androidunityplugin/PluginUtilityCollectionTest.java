/*
 * Tests each static helper of PluginUtilityCollection under Robolectric. setUp builds a fresh
 * Activity for every test. Each test then changes the state that the helper reads before calling
 * it: Settings values, the telephony shadow, resource qualifiers or the SDK_INT field.
 * NotchActivity replaces the Activity's Resources with one that reports a chosen status bar
 * height, so the notch checks can be driven through both outcomes. The assertions record the
 * expected fallbacks: -1 for brightness that is not manual, 0 or false for no notch, and the
 * locale country when SIM and network give nothing usable.
 */
package com.briletia.androidunityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilityCollectionTest {

	/** An Activity whose resources report a chosen status bar height, as a notched device does. */
	public static class NotchActivity extends Activity {
		/**
		 * Static because Robolectric creates the Activity by reflection, so the value cannot be
		 * passed in. setUp does not reset it, so every test that reads it sets it first.
		 */
		static int statusBarHeight;

		@Override
		public Resources getResources() {
			// The wrapper reuses the base assets, metrics and configuration, so every lookup other
			// than the status bar height behaves exactly as before.
			final Resources base = super.getResources();
			return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public int getDimensionPixelSize(int id) {
					// Only the framework's "status_bar_height" dimen is overridden; any other id
					// falls through to the real value.
					return id == getIdentifier("status_bar_height", "dimen", "android") ? statusBarHeight : super.getDimensionPixelSize(id);
				}
			};
		}
	}

	private Activity activity;
	private ContentResolver resolver;
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		resolver = activity.getContentResolver();
		// The shadow lets tests set the SIM country, network country and phone type that the
		// country helpers read from the application context's TelephonyManager.
		telephony = shadowOf((TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void showLogWritesTaggedMessageEvenWhenEmpty() {
		PluginUtilityCollection.ShowLog("hello");
		PluginUtilityCollection.ShowLog("");
		// Every message is logged under the tag "Android Utility" with the prefix "<><><> : ". The
		// empty message still produces a second entry, at index 1.
		assertEquals("<><><> : hello", ShadowLog.getLogsForTag("Android Utility").get(0).msg);
		assertEquals("<><><> : ", ShadowLog.getLogsForTag("Android Utility").get(1).msg);
	}

	@Test
	public void showToastShowsLongPrefixedMessageEvenWhenEmpty() {
		PluginUtilityCollection.ShowToast("hello", activity);
		assertEquals("Android Utility <<>> hello", ShadowToast.getTextOfLatestToast());
		// The toast text carries the prefix "Android Utility <<>> " and uses LENGTH_LONG,
		// including for an empty message.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		PluginUtilityCollection.ShowToast("", activity);
		assertEquals("Android Utility <<>> ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notchIsNeverReportedFromSdk28() {
		// Even a 100 px status bar gives 0 and false at the run's default SDK level. The height
		// check only takes effect once the next test forces an older level.
		NotchActivity.statusBarHeight = 100;
		Activity notched = Robolectric.buildActivity(NotchActivity.class).setup().get();
		assertEquals(0, PluginUtilityCollection.IsGetNotchHeightDevice(notched));
		assertFalse(PluginUtilityCollection.IsNotchDeviceBoolean(notched));
	}

	@Test
	public void notchBelowSdk28NeedsMoreThan4pxOver24dp() {
		Activity notched = Robolectric.buildActivity(NotchActivity.class).setup().get();
		// Forcing SDK_INT to 27 selects the older-device branch. The baseline is 24 dp converted
		// at the current density.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
		int baseline = PluginUtilityCollection.convertDpToPixel(24);

		// The height must exceed the baseline by more than 4 px. For example, with a 24 px
		// baseline, 29 is returned as is and gives true, while 28 gives 0 and false.
		NotchActivity.statusBarHeight = baseline + 5;
		assertEquals(baseline + 5, PluginUtilityCollection.IsGetNotchHeightDevice(notched));
		assertTrue(PluginUtilityCollection.IsNotchDeviceBoolean(notched));

		NotchActivity.statusBarHeight = baseline + 4;
		assertEquals(0, PluginUtilityCollection.IsGetNotchHeightDevice(notched));
		assertFalse(PluginUtilityCollection.IsNotchDeviceBoolean(notched));
	}

	@Test
	public void appInstalledOrNotFindsOnlyInstalledPackages() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.installed";
		// Registering the package with the shadow PackageManager makes the lookup succeed. An
		// unknown name returns false rather than throwing.
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(PluginUtilityCollection.appInstalledOrNot(activity, "com.example.installed"));
		assertFalse(PluginUtilityCollection.appInstalledOrNot(activity, "com.example.unknown"));
	}

	@Test
	public void screenOrientationFollowsUserRotation() {
		// With USER_ROTATION unset the result is "portrait". The value 1 (Surface.ROTATION_90)
		// gives "landscape", and 0 gives "portrait" again.
		assertEquals("portrait", PluginUtilityCollection.getScreenOrientation(activity));
		Settings.System.putInt(resolver, Settings.System.USER_ROTATION, 1);
		assertEquals("landscape", PluginUtilityCollection.getScreenOrientation(activity));
		Settings.System.putInt(resolver, Settings.System.USER_ROTATION, 0);
		assertEquals("portrait", PluginUtilityCollection.getScreenOrientation(activity));
	}

	@Test
	public void orientationFlagIsTrueOnlyWhenAutoRotateIsOn() {
		// An unset ACCELEROMETER_ROTATION reads as auto-rotate off.
		assertFalse(PluginUtilityCollection.getOrientationFlag(activity));
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
		assertTrue(PluginUtilityCollection.getOrientationFlag(activity));
	}

	@Test
	public void brightnessIsManualPercentOrMinusOne() {
		// The default mode is not manual, so the result is -1. In manual mode a level of 255 gives
		// 255 * 100 / 255 = 100 percent. Switching to automatic returns -1 again, whatever level
		// is stored.
		assertEquals(-1, PluginUtilityCollection.DeviceBrightness(activity));
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
		assertEquals(100, PluginUtilityCollection.DeviceBrightness(activity));
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		assertEquals(-1, PluginUtilityCollection.DeviceBrightness(activity));
	}

	@Test
	public void deviceIdIsAndroidId() {
		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "1234abcd");
		// The Secure ANDROID_ID string is returned unchanged.
		assertEquals("1234abcd", PluginUtilityCollection.GetDeviceID(activity));
	}

	@Test
	public void checkOsVersionComparesWithRunningSdk() {
		assertTrue(PluginUtilityCollection.checkOsVersion(Build.VERSION.SDK_INT));
		assertFalse(PluginUtilityCollection.checkOsVersion(Build.VERSION.SDK_INT + 1));
	}

	@Test
	public void countryCodeComesFromSimThenNetworkThenLocale() {
		// Locale fr-CA, SIM "GB", network "DE". The SIM wins and is returned lowercased as "gb".
		// With the SIM empty, the network gives "de". With the three-letter codes "gbr" and "deu",
		// the SIM helper returns "" and getCountryCode falls back to the locale country, "CA",
		// uppercase as in the locale.
		RuntimeEnvironment.setQualifiers("fr-rCA");
		telephony.setSimCountryIso("GB");
		telephony.setNetworkCountryIso("DE");
		assertEquals("gb", PluginUtilityCollection.getCountryCodeFromSim(activity));
		assertEquals("gb", PluginUtilityCollection.getCountryCode(activity));

		telephony.setSimCountryIso("");
		assertEquals("de", PluginUtilityCollection.getCountryCode(activity));

		telephony.setSimCountryIso("gbr");
		telephony.setNetworkCountryIso("deu");
		assertEquals("", PluginUtilityCollection.getCountryCodeFromSim(activity));
		assertEquals("CA", PluginUtilityCollection.getCountryCode(activity));
	}

	@Test
	public void cdmaPhoneSkipsNetworkCountry() {
		RuntimeEnvironment.setQualifiers("fr-rCA");
		telephony.setSimCountryIso("");
		telephony.setNetworkCountryIso("DE");
		// On a CDMA phone the network country "DE" is skipped, so with an empty SIM the result
		// falls through to the locale's "CA".
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		assertEquals("", PluginUtilityCollection.getCountryCodeFromSim(activity));
		assertEquals("CA", PluginUtilityCollection.getCountryCode(activity));
	}

	@Test
	public void deviceLanguageIsSystemLocaleLanguage() {
		RuntimeEnvironment.setQualifiers("fr-rCA");
		// The language comes from the configured locale: fr-rCA gives "fr" without the region.
		assertEquals("fr", PluginUtilityCollection.GetDeviceLanguage(activity));
	}

	@Test
	public void convertDpToPixelScalesBySystemDensityAndRounds() {
		// 420 dpi is a density of 2.625, so 3 dp is 7.875 px. The assertion of 8 shows the result
		// is rounded, not truncated to 7.
		RuntimeEnvironment.setQualifiers("420dpi");
		assertEquals(8, PluginUtilityCollection.convertDpToPixel(3));
	}
}
