/*
 * Turns JSON text into an object of the given class, using a new Gson on each call and giving null
 * when parsing fails.
 */
package com.web.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    /**
     * What Gson reads from the text, or null where the text is no such JSON.
     */
    public static <T> T getObjFromJSON(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
