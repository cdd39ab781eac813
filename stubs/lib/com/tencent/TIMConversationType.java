/** Stand-in for the Tencent IM SDK: conversation types. */
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
