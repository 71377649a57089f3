/*
 * Checks strings and converts any object to JSON and to a flat string map. Gson serializes the
 * object, org.json parses that text back, and serialize walks the keys recursively.
 */
package app.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Empty, or the text "null". */
    public static boolean isEmptyString(String s) {
        // Also treats the literal text "null", which String.valueOf gives for a null reference, as
        // empty.
        return isEmpty(s) || "null".equals(s);
    }

    /** The object's fields as JSON. */
    public static JSONObject toJson(Object obj) {
        try {
            return new JSONObject(new Gson().toJson(obj));
        } catch (JSONException e) {
            // Gson output that is not a JSON object, such as an array for a collection argument,
            // makes JSONObject throw, so the result is an empty object.
            return new JSONObject();
        }
    }

    /** The object's fields as request parameters; a nested map's entries are taken in. */
    public static Map<String, String> serialize(Object obj) {
        Map<String, String> map = new HashMap<>();
        put(map, toJson(obj));
        return map;
    }

    private static void put(Map<String, String> map, JSONObject json) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                // Nested objects are flattened into the same map, so when an inner and an outer
                // key share a name, whichever is visited last wins; arrays are stored as their
                // JSON text.
                put(map, (JSONObject) value);
            } else {
                map.put(key, String.valueOf(value));
            }
        }
    }
}
