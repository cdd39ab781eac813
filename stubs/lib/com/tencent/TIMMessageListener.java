/** Stand-in for the Tencent IM SDK: listener for new messages. */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
