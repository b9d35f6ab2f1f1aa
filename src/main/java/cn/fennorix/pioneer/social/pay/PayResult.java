/*
 * Parses the raw result string of a payment call into its resultStatus and result values, reading
 * each key={value} pair once; other keys such as memo are dropped.
 */
package cn.fennorix.pioneer.social.pay;

/**
 * The string PayTask.pay returns, taken apart: it is a list of key={value} pairs joined by ';',
 * e.g. resultStatus={9000};memo={};result={partner="..."&success="true"&sign="..."}.
 * resultStatus "9000" means paid, "8000" still being confirmed; anything else failed or was
 * cancelled. A key that is missing leaves its value null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Pairs end in "}", so only a ';' right after a '}' separates them; values may hold ';'.
        for (String pair : rawResult.split("(?<=\\});")) {
            int open = pair.indexOf("={");
            if (open < 0) {
                continue;
            }
            String key = pair.substring(0, open);
            // Cuts the closing brace: in resultStatus={9000} open is 12, so the value is the
            // substring from 14 to 18, which is 9000.
            int end = pair.endsWith("}") ? pair.length() - 1 : pair.length();
            String value = pair.substring(open + 2, end);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
