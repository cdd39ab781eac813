/** Stand-in for the Tencent IM SDK: message element types. */
package com.tencent;

public enum TIMElemType {
    Custom, GroupSystem
}
