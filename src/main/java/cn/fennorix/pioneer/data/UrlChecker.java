/*
 * A pure parsing check: no connection is opened.
 */
package cn.fennorix.pioneer.data;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Checks a download address before it is handed to HttpURLConnection (the update APK, the start
 * pictures): it must parse as a URL with the http or https scheme and a host.
 */
public class UrlChecker {

    public static boolean isValidUrl(String url) {
        try {
            URL parsed = new URL(url);
            String protocol = parsed.getProtocol();
            // A file or ftp address parses but fails the scheme test. An http address with nothing
            // between the slashes has an empty host and fails too.
            return ("http".equals(protocol) || "https".equals(protocol))
                    && parsed.getHost() != null && parsed.getHost().length() > 0;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Same check as isValidUrl.
     */
    public static boolean isValid(String url) {
        return isValidUrl(url);
    }
}
