// Stand-in for the Tencent IM SDK (com.tencent) TIMGroupSettings: a plain stand-in for an in-process chat
// service (no chat server); the default settings hold nothing the stand-in uses.
package com.tencent;

public class TIMGroupSettings {
}
