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
        com.google.gson.Gson gson = new com.google.gson.Gson();

        com.google.gson.JsonParser JsonParser = new com.google.gson.JsonParser();
        com.google.gson.JsonElement jsonefeefe = JsonParser.parse(json);
        if (jsonefeefe.isJsonArray()) {
            Iterable ary1 = (Iterable) jsonefeefe.getAsJsonArray();
            for (com.google.gson.JsonObject je1 : (Iterable<com.google.gson.JsonObject>) ary1) {
                com.google.gson.JsonElement addProperties = je1.get("addProperties");
                if (addProperties != null && addProperties.isJsonArray()) {
                    Iterable ja = (Iterable) addProperties.getAsJsonArray();
                    for (com.google.gson.JsonObject jeaa : (Iterable<com.google.gson.JsonObject>) ja) {
                        T t = gson.fromJson(jeaa, cls);
                        list.add(t);
                    }
                }

            }
        }

        return list;
    }

    public static <T> T parseObject(String json,Class<T> cls){

        com.google.gson.Gson gson = new com.google.gson.Gson();

        return gson.fromJson(json,cls);
    }

}
