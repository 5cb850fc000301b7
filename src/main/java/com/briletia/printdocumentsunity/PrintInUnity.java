/*
 * Decodes an image file to a bitmap and prints it fill-scaled through the support PrintHelper.
 */
package com.briletia.printdocumentsunity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.print.PrintHelper;

public class PrintInUnity {

    public static void doPrint(Activity unityActivity, String localFilePath, String sdCardFilePath, String orientation){

        PrintHelper printHelper = new PrintHelper(unityActivity);
        // Only an exact, case-sensitive "Landscape" selects landscape; anything else prints
        // portrait.
        if(orientation.equals("Landscape")){
            printHelper.setOrientation(PrintHelper.ORIENTATION_LANDSCAPE);
        }else{
            printHelper.setOrientation(PrintHelper.ORIENTATION_PORTRAIT);
        }

        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FILL);
        Bitmap bitmap= BitmapFactory.decodeFile(localFilePath);
        // The sdCardFilePath string is only the print job's name here.
        printHelper.printBitmap(sdCardFilePath, bitmap);
    }

}
