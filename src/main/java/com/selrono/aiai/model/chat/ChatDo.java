/*
 * Holds a message body as an unparsed Gson JsonElement.
 */
package com.selrono.aiai.model.chat;

import com.google.gson.JsonElement;

public class ChatDo {

    private JsonElement body;

    public JsonElement getBody() {
        return body;
    }
}
