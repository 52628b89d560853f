/*
 * Wraps one shared Gson instance to parse a JSON object or array into typed values, turning any
 * failure into a null return after printing the stack trace.
 */
package app.tracking;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String str, Class<T> clazz) {
        try {
            return (T) GSON.fromJson(str, (Class) clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Input must be a top-level JSON array; an empty array yields an empty list, while a non-array
     * or any element that fails to map yields null rather than a partial list.
     */
    public static <T> List<T> fromJsonList(String str, Class<T> clazz) {
        List arrayList = new ArrayList();
        try {
            Iterator it = JsonParser.parseString(str).getAsJsonArray().iterator();
            while (it.hasNext()) {
                arrayList.add(GSON.fromJson((JsonElement) it.next(), (Class) clazz));
            }
            List<T> result = arrayList;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
