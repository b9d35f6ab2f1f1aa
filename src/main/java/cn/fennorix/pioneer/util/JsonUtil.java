/*
 * Gson helpers. parseList does not map the top-level array elements themselves; it gathers the
 * objects inside each element's addProperties array into one flat list.
 */
package cn.fennorix.pioneer.util;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * Example: [{"addProperties":[{..},{..}]},{"x":1}] yields two items, both from the first
     * element; the second element has no addProperties and adds nothing. A root that is not an
     * array returns an empty list. Every array element is cast to JsonObject, so each must be an
     * object.
     */
    public static  <T> List<T> parseList(String json,Class<T> cls){
        List<T> list = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();

        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        com.google.gson.JsonElement root = parser.parse(json);
        if (root.isJsonArray()) {
            Iterable elements = (Iterable) root.getAsJsonArray();
            for (com.google.gson.JsonObject element : (Iterable<com.google.gson.JsonObject>) elements) {
                com.google.gson.JsonElement addProperties = element.get("addProperties");
                if (addProperties != null && addProperties.isJsonArray()) {
                    Iterable properties = (Iterable) addProperties.getAsJsonArray();
                    for (com.google.gson.JsonObject property : (Iterable<com.google.gson.JsonObject>) properties) {
                        T t = gson.fromJson(property, cls);
                        list.add(t);
                    }
                }

            }
        }

        return list;
    }

    /**
     * Thin wrapper that creates a new Gson on every call.
     */
    public static <T> T parseObject(String json,Class<T> cls){

        com.google.gson.Gson gson = new com.google.gson.Gson();

        return gson.fromJson(json,cls);
    }

}
