/*
 * Payment methods with int codes 1 and 2. getPayWay maps a code back to its constant, or returns
 * null when none matches.
 */
package com.selrono.aiai.enums;

public enum PayWay {

    WX_PAY(1), ALI_PAY(2);

    private int type;

    PayWay(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static PayWay getPayWay(int type) {
        for (PayWay e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
