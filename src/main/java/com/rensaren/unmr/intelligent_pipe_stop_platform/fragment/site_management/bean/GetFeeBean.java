/*
 * Holds a fee result for one vehicle: plate, order number, out time, an integer amount and a
 * record id.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.site_management.bean;

import java.io.Serializable;

public class GetFeeBean implements Serializable {

    public String outTime;
    public int amount;
    public String payUseEnum;
    public String plate;
    public String orderNo;
    public String color;
    public long recordId;


    /**
     * ColorBean pairs a color string with an int value and a description.
     */
    public static class ColorBean implements Serializable {

        public String color;
        public int value;
        public String desc;
    }
}
