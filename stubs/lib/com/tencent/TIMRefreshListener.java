/** Stand-in for the Tencent IM SDK: listener for conversation refreshes. */
package com.tencent;

import java.util.List;

public interface TIMRefreshListener {

    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
