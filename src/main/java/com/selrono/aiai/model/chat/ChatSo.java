/*
 * Chat payload pairing an int content type with a content string.
 */
package com.selrono.aiai.model.chat;

public class ChatSo {

    private int contentType;
    private String content;

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
