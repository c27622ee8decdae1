/*
 * Carries one cash sum, kept as text rather than a number.
 */
package com.rensaren.parking_platform.fragment.my_rights.bean;

public class CashSumBean {

    public String cashSum;


}
