// Stand-in for the Tencent IM SDK (com.tencent) TIMConversationType: a plain stand-in for an in-process
// chat service (no chat server). Only Group conversations carry messages in the stand-in.
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
