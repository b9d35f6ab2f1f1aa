// Stand-in for the Tencent IM SDK (com.tencent) TIMElemType: a plain stand-in for an in-process chat
// service (no chat server), with the element types the stand-in has.
package com.tencent;

public enum TIMElemType {
    Invalid, Text, Custom
}
