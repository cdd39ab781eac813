/** Stand-in for the Getui push SDK: nothing is bound here, so unbinding an alias is accepted at once. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeq) {
        return true;
    }
}
