// Stand-in for the RSK printer SDK's PrinterManager (com.rsk.printerlibrary.PrinterManager). The
// printer is a device this machine does not have: openPort fails, and what the app sends to print
// goes nowhere.
package com.rsk.printerlibrary;

import com.rsk.printerlibrary.common.Printer_Params;

public class PrinterManager {

    private static final PrinterManager INSTANCE = new PrinterManager();

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    public void powerOn() {
    }

    public void powerOff() {
    }

    /** 0 when the port opened; -1: no printer device on dev. */
    public int openPort(String dev, int baud) {
        return -1;
    }

    public void closePort() {
    }

    public void PrintInit() {
    }

    public void PrintSetLayout(Printer_Params.ALIGN align) {
    }

    public void PrintFontMagnify(Printer_Params.TEXT_ENLARGE enlarge) {
    }

    public void PrintChars(String text) {
    }

    public void PrintLines(int lines) {
    }

    public void PrintQRPixel(int pixel) {
    }

    public void PrintQR(String content) {
    }

    public void PrintSet1DWidth(int width) {
    }

    public void PrintCode128(String content) {
    }

    public void printConcentration(int concentration) {
    }

    /** Bytes of version read into buffer: 0, since no device answers. */
    public int getVersion(byte[] buffer) {
        return 0;
    }
}
