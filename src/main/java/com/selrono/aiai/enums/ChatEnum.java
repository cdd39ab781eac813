/*
 * Chat content kinds with int codes 1 and 2. The static getType maps a code back to its constant,
 * or returns null when none matches.
 */
package com.selrono.aiai.enums;

public enum ChatEnum {

    TEXT(1), GIFT(2);

    private int type;

    ChatEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static ChatEnum getType(int type) {
        for (ChatEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
