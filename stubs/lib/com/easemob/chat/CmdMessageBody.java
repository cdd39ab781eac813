/** Stand-in for the Easemob chat SDK: the body of a command message. */
package com.easemob.chat;

public class CmdMessageBody {

    private final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
