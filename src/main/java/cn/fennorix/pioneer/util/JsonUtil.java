package cn.fennorix.pioneer.util;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * Collects the entries of each element's "addProperties" array into one flat list, converted
     * to cls. Returns an empty list when the outer check fails or nothing qualifies.
     */
    public static  <T> List<T> parseList(String json,Class<T> cls){
        List<T> list = new ArrayList<>();
        com.b.a.e_2 gson = new com.b.a.e_2();

        com.b.a.o JsonParser = new com.b.a.o();
        com.b.a.j jsonefeefe = JsonParser.a(json);
        if (jsonefeefe.g()) {
            Iterable ary1 = (Iterable) jsonefeefe.l();
            for (com.b.a.m je1 : (Iterable<com.b.a.m>) ary1) {
                com.b.a.j addProperties = je1.a("addProperties");
                if (addProperties.g()) {
                    Iterable ja = (Iterable) addProperties.l();
                    for (com.b.a.m jeaa : (Iterable<com.b.a.m>) ja) {
                        T t = gson.a(jeaa, cls);
                        list.add(t);
                    }
                }

            }
        }

        return list;
    }

    public static <T> T parseObject(String json,Class<T> cls){

        com.b.a.e_2 gson = new com.b.a.e_2();

        return gson.a(json,cls);
    }

}
