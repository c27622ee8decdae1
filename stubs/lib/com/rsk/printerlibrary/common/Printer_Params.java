// Stand-in for the RSK printer SDK's Printer_Params (com.rsk.printerlibrary.common.Printer_Params):
// the layout and font-size choices the app passes to the printer.
package com.rsk.printerlibrary.common;

public class Printer_Params {

    public enum ALIGN {
        LEFT, CENTER, RIGHT
    }

    public enum TEXT_ENLARGE {
        NORMAL, HEIGHT_WIDTH_DOUBLE
    }
}
