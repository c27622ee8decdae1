/*
 * Plain data record for one line-chart point, with labels and tooltip text.
 */
package com.rensaren.parking_platform.gadget_view.line_chart;

public class DataBean {
    public String date;
    public int inY;
    public int pY;
    public String mX;
    public String passagewayIn;
    public String passagewayOut;
}
