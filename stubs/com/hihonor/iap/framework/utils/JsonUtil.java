/* Stand-in for Honor IAP's JSON helper: fills a new object's fields from the JSON keys of the same name. */
package com.hihonor.iap.framework.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> T parse(String json, Class<T> type) throws Exception {
        JSONObject object = new JSONObject(json);
        T result = type.newInstance();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                Field field = type.getDeclaredField(key);
                field.setAccessible(true);
                field.set(result, object.get(key));
            } catch (NoSuchFieldException e) {
                // a key the class does not hold
            }
        }
        return result;
    }
}
