/*
 * Two auth states with int codes 0 and 20, read through getType.
 */
package com.selrono.aiai.enums;

public enum AuthStateEnum {

    NOT_AUTH(0), AUTH(20);

    private int type;

    AuthStateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
