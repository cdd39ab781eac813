/*
 * Holds one order-info string, which is only read through its getter.
 */
package com.selrono.aiai.model.recharge;

public class AlipayModel {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
