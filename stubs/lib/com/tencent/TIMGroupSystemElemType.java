/** Stand-in for the Tencent IM SDK: group system notice types. */
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE
}
