/*
 * Read-only wrapper around a single text content string.
 */
package com.selrono.aiai.model.chat;

public class ChatText {

    private String content;

    public String getContent() {
        return content;
    }
}
