/*
 * Carries one fee result for a plate, with amount, order number and exit time.
 */
package com.rensaren.parking_platform.fragment.site_management.bean;

import java.io.Serializable;

public class GetFeeBean implements Serializable {

    public int amount;
    public String color;
    public String orderNo;
    public String outTime;
    public String payUseEnum;
    public String plate;
    /**
     * A long; storing it in an int can truncate large ids.
     */
    public long recordId;

    public static class ColorBean implements  Serializable{

        public String color;
        public String desc;
        public int value;
    }
}
