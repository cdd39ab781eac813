/*
 * Event kinds carried by socket messages, each stored as a byte code from 1 to 13.
 */
package com.selrono.aiai.enums;

public enum SocketEnum {

    VIDEO(1), VIDEO_CANCEL(2), VIDEO_OVERTIME(3), REPLY(4), REPLY_CANCEL(5), VIDEO_END(6), VIDEO_CHAT(7),
    VIDEO_GIFT(8), CREATE_MORRA(9), MORRA_RESULT(10), FINISH_GAME(11), NEED_EVALUATE(12),
    NEED_UPDATE_USER_INFO(13);

    private byte type;

    SocketEnum(int type) {
        this.type = (byte) type;
    }

    public byte getType() {
        return type;
    }

    /**
     * Scans all values linearly. A byte outside 1 to 13, such as 0 or 14, returns null, so callers
     * must check for null.
     */
    public static SocketEnum getType(byte type) {
        for (SocketEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
