package cn.fennorix.pioneer.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * A URL split into parts. urlParams starts as an empty map, so a new instance never holds null
 * there.
 */
public class UrlParser {
    public String urlFull; //URL全地址
    public String urlPath; //URL路径
    public String urlParam; //URL参数 'param1=val1&param2=val2'
    public Map<String, String> urlParams = new HashMap<>(); //URL参数 {param1=>val1}
}
