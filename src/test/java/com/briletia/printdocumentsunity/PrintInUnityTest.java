/*
 * Checks that PrintInUnity.doPrint hands the PrintManager a job named by its third argument, with
 * media orientation that follows the decoded image's shape. Robolectric has no print service, so a
 * shadow replaces PrintManager.print and stores the job name and attributes in static fields for
 * the assertions. writePng writes real PNG files into a per-test temporary folder so doPrint has
 * images to decode.
 */
package com.briletia.printdocumentsunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintInUnityTest.CapturingPrintManager.class)
public class PrintInUnityTest {

	/** Robolectric has no print service: this shadow keeps the last job handed to the PrintManager. */
	@Implements(PrintManager.class)
	public static class CapturingPrintManager {
		static String jobName;
		static PrintAttributes attributes;

		@Implementation
		protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes printAttributes) {
			// Each call overwrites both fields, so the assertions always read the most recent job.
			jobName = printJobName;
			attributes = printAttributes;
			return null;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String writePng(int width, int height) throws Exception {
		// TemporaryFolder deletes the file after the test, so each call gets a fresh, unique path.
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void printsDecodedImageAsNamedJobShapedLikeTheImage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// The second argument is the image path, and the path-like third argument is used only as
		// the job name. A 300 by 200 image gives non-portrait media.
		PrintInUnity.doPrint(activity, writePng(300, 200), "/sdcard/wide.png", "Landscape");
		assertEquals("/sdcard/wide.png", CapturingPrintManager.jobName);
		assertFalse(CapturingPrintManager.attributes.getMediaSize().isPortrait());

		// A 200 by 300 image with lowercase "landscape" gives portrait media: the tall image is
		// matched by a portrait page.
		PrintInUnity.doPrint(activity, writePng(200, 300), "/sdcard/tall.png", "landscape");
		assertEquals("/sdcard/tall.png", CapturingPrintManager.jobName);
		assertTrue(CapturingPrintManager.attributes.getMediaSize().isPortrait());
	}
}
