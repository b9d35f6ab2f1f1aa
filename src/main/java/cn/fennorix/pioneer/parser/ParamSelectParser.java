/*
 * Pairs a filter name with an int state.
 */
package cn.fennorix.pioneer.parser;

/**
 * 筛选请求参数类
 */

public class ParamSelectParser {
    // 参数名
    public String name;
    //选定特征
    public int state;

    /**
     * Declaring this constructor removes the implicit no-arg one, so each instance needs a name
     * and a state.
     */
    public ParamSelectParser(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
