/** Stand-in for the Easemob chat SDK: the body of a command message. */
package com.easemob.chat;

public class CmdMessageBody {

    public CmdMessageBody(String action) {
    }
}
