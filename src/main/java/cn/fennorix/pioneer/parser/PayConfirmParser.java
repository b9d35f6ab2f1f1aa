/*
 * Holds addProperties, a list of ConfirmDetailParser entries, each with a key, mode, action type
 * and remaining count.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class PayConfirmParser {
    public class ConfirmDetailParser {
        public String cdkey;

        public String dataMode;
        public String actionType;
        //"剩余数量","999999999999"
        public String dataCount;
    }

    public List<ConfirmDetailParser> addProperties;
}
