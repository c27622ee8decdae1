/*
 * Carries an int code posted over EventBus; RechargeRecordActivity posts 1 once its parking lots
 * have loaded.
 */
package com.rensaren.parking_platform.fragment.operation_management.activity.recharge_record;

public class RechargeRecordEvent {
    private int rechargeRecordEvent;

    public RechargeRecordEvent(int rechargeRecordEvent) {
        this.rechargeRecordEvent = rechargeRecordEvent;
    }

    public int getRechargeRecordEvent() {
        return rechargeRecordEvent;
    }

    public void setRechargeRecordEvent(int rechargeRecordEvent) {
        this.rechargeRecordEvent = rechargeRecordEvent;
    }
}
