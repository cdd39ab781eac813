/*
 * Three user states with byte codes 0, 1 and 2. getType maps a byte back to its constant and
 * returns null when no code matches.
 */
package com.selrono.aiai.enums;

public enum AuthUserStateEnum {

    OFF_LINE(0), WAITING(1), ON_WORK(2);

    private byte type;

    AuthUserStateEnum(int type) {
        this.type = (byte) type;
    }

    public static AuthUserStateEnum getType(byte type) {
        for (AuthUserStateEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
