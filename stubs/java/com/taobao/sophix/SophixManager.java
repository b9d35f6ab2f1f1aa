// Stand-in for the Taobao (Aliyun) Sophix hot-fix SDK (com.taobao.sophix): a plain stand-in. There is no
// patch server, so no patch is ever found or loaded; killProcessSafely ends the process as the SDK does.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Asks for a new patch: there is none, so nothing is loaded. */
    public void queryAndLoadNewPatch() {
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
