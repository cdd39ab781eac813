/** Stand-in for the Easemob chat SDK: a message with its direction, sender, addressee and attributes. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        CMD
    }

    public enum ChatType {
        Chat
    }

    public Direct direct;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private String from;

    private EMMessage(Direct direct) {
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(Direct.RECEIVE);
    }

    /**
     * addBody, setReceipt, setChatType and setTo keep nothing in this stub, unlike the Easemob
     * SDK, whose message holds its body, addressee and chat type.
     */
    public void addBody(CmdMessageBody body) {
    }

    public void setReceipt(String receipt) {
    }

    public void setChatType(ChatType chatType) {
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setTo(String to) {
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
