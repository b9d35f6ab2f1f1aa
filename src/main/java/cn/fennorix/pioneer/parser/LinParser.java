/*
 * Generic holder of a single list, addProperties, whose element type T is chosen where the class
 * is used.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class LinParser<T> {


    public List<T>
            addProperties;


}
