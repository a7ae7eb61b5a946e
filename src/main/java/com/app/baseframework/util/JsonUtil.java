package com.app.baseframework.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘要：  Json解析工具（Gson）
 */
public class JsonUtil {

    private static final Gson mGson = new Gson();

    /**
     * Parses json into cls. When the text is a JSON array, each element is parsed into cls and a
     * List of them is returned. The caller picks the result type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getClazzByGson(String json, Class cls) {
        if (json != null && json.trim().startsWith("[")) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(mGson.fromJson(element, cls));
            }
            return (T) list;
        }
        return (T) mGson.fromJson(json, cls);
    }

    /**
     * 对象转json字符串
     */
    public static String getJsonStringByGson(Object obj) {
        return mGson.toJson(obj);
    }

    /**
     * Gives the value of key in the JSON object json as text: an object or array as its JSON
     * text, a primitive as its string. Null when json is not an object or the key is missing or
     * null.
     */
    public static String parserJsonString(String json, String key) {
        JsonElement root = new JsonParser().parse(json);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonElement value = root.getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
