/*
 * Holds a single cash sum value, kept as a String rather than a number.
 */
package com.rensaren.unmr.intelligent_pipe_stop_platform.fragment.my_rights.bean;

public class CashSumBean {
    public String cashSum;
}
