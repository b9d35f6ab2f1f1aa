/*
 * Exposes the agent key and ID taken from JNIUtil as constants.
 */
package cn.fennorix.pioneer.config;

import cn.fennorix.pioneer.util.JNIUtil;

public class AgentConfig {

    public static final String AGENT_KEY = JNIUtil.AGENTKEY;

    public static final String AGENT_ID = JNIUtil.AGENTID;

}
