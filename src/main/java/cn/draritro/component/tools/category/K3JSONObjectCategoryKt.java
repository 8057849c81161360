/*
 * Null-safe key check: false when the object or the key is null, otherwise whatever JSONObject.has
 * reports.
 */
package cn.draritro.component.tools.category;

import org.json.JSONObject;

public final class K3JSONObjectCategoryKt {
    private K3JSONObjectCategoryKt() {
    }

    public static boolean hasJsonKey(JSONObject json, String key) {
        return json != null && key != null && json.has(key);
    }
}
