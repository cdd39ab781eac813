/*
 * Registers its single instance as TIMManager's refresh listener when first requested; both
 * refresh callbacks have empty bodies.
 */
package com.selrono.aiai.IM.listener;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.List;

/**
 * 腾讯云Listener
 */
public class MCTIMRefreshListener implements TIMRefreshListener {

    private static volatile MCTIMRefreshListener instance;

    private MCTIMRefreshListener() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static MCTIMRefreshListener getInstance() {
        if (instance == null) {
            // Locks on MCTIMMessageListener's class, the same lock the other listeners'
            // getInstance methods use.
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMRefreshListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {

    }
}
