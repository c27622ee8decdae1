/*
 * Holds a refund calculation: balance, money and operator name, all as text.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

public class RefundCalculationBean {

    public String balance;
    public String money;
    public String operatorName;
}
