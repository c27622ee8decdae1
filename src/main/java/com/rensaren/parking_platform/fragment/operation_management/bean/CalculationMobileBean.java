/*
 * An empty class with no fields or behaviour, so instances carry no data.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

public class CalculationMobileBean {
}
