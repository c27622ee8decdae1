// Stand-in for the RSK printer SDK's ESC command set (com.rsk.printerlibrary.ESC). As with no
// device, images sent to print go nowhere and status reads get no answer.
package com.rsk.printerlibrary;

import android.graphics.Bitmap;

import com.rsk.printerlibrary.common.Printer_Params;

public class ESC {

    private static final ESC INSTANCE = new ESC();

    public static ESC getInstance() {
        return INSTANCE;
    }

    public void setFontEnlarge(Printer_Params.TEXT_ENLARGE enlarge) {
        PrinterManager.getInstance().PrintFontMagnify(enlarge);
    }

    /** Returns 0. */
    public int printImage(Bitmap bitmap) {
        return 0;
    }

    /** Bytes of black-mark status read into buffer: 0, since no device answers. */
    public int getBlackStatus(byte[] buffer) {
        return 0;
    }

    /** 1 when the printer answered the status request; -1: the request failed (no device). */
    public int getStatusInfo(byte[] buffer, int length) {
        return -1;
    }
}
