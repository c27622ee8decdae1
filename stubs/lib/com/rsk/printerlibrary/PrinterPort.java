// Stand-in for the RSK printer SDK's PrinterPort (com.rsk.printerlibrary.PrinterPort), the raw
// serial port of the printer. With no device there, control bytes go nowhere and reads get none.
package com.rsk.printerlibrary;

public class PrinterPort {

    public static void sendCtl(byte[] data, int length) {
    }

    /** Bytes read into buffer: 0, since no device answers. */
    public static int read(byte[] buffer, int length) {
        return 0;
    }
}
