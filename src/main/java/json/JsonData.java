package json;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object built from string pairs, for the app's helper requests. */
public final class JsonData {
    private final JSONObject object = new JSONObject();

    public JsonData put(String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
