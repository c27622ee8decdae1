/*
 * Holds a fee calculation result: the total, balances before and after, old and new expiry, and
 * expiry changes per carport.
 */
package com.rensaren.parking_platform.fragment.operation_management.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = {"unused"})
public class CalculationBean implements Serializable {

    public String totalMoney;
    public String beforeMoney;
    public String afterMoney;
    public String oldExpire;
    public String newExpire;
    public List<CarportDateMsgListBean> carportDateMsgList;

    // A non-static inner class, so each instance holds a reference to an enclosing
    // CalculationBean.
    public class CarportDateMsgListBean implements Serializable {
        public int carportId;
        public String carportNo;
        public String newExpire;
        public String oldExpire;
    }
}
