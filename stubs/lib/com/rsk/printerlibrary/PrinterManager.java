// Stand-in for the RSK printer SDK's PrinterManager (com.rsk.printerlibrary.PrinterManager). The
// printer is a device this machine does not have: openPort fails, and what the app sends to print
// is kept in order in a list a run can read (printed()).
package com.rsk.printerlibrary;

import com.rsk.printerlibrary.common.Printer_Params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterManager {

    /**
     * Everything sent to print, in order: "TEXT:<chars>", "QR:<content>", "CODE128:<content>",
     * "IMAGE:<w>x<h>" and "LINES:<n>".
     */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static final PrinterManager INSTANCE = new PrinterManager();

    private boolean powered;
    private boolean portOpen;
    private Printer_Params.ALIGN align = Printer_Params.ALIGN.LEFT;
    private Printer_Params.TEXT_ENLARGE enlarge = Printer_Params.TEXT_ENLARGE.NORMAL;
    private int qrPixel = 6;
    private int width1D = 2;
    private int concentration;

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    static void record(String entry) {
        PRINTED.add(entry);
    }

    /** What has been printed so far (the same list as PRINTED). */
    public List<String> printed() {
        return PRINTED;
    }

    public void powerOn() {
        powered = true;
    }

    public void powerOff() {
        powered = false;
    }

    /** 0 when the port opened; -1: no printer device on dev. */
    public int openPort(String dev, int baud) {
        portOpen = false;
        return -1;
    }

    public void closePort() {
        portOpen = false;
    }

    public void PrintInit() {
        align = Printer_Params.ALIGN.LEFT;
        enlarge = Printer_Params.TEXT_ENLARGE.NORMAL;
    }

    public void PrintSetLayout(Printer_Params.ALIGN align) {
        this.align = align;
    }

    public void PrintFontMagnify(Printer_Params.TEXT_ENLARGE enlarge) {
        this.enlarge = enlarge;
    }

    public void PrintChars(String text) {
        record("TEXT:" + text);
    }

    public void PrintLines(int lines) {
        record("LINES:" + lines);
    }

    public void PrintQRPixel(int pixel) {
        qrPixel = pixel;
    }

    public void PrintQR(String content) {
        record("QR:" + content);
    }

    public void PrintSet1DWidth(int width) {
        width1D = width;
    }

    public void PrintCode128(String content) {
        record("CODE128:" + content);
    }

    public void printConcentration(int concentration) {
        this.concentration = concentration;
    }

    /** Bytes of version read into buffer: 0, since no device answers. */
    public int getVersion(byte[] buffer) {
        return 0;
    }
}
