package params;

import com.google.gson.Gson;

import org.json.JSONException;

/** Turns an object into a JSON object tree (its serialized fields). */
public class ParamFactory {

    public ParamSet toTree(Object src) {
        try {
            return new ParamSet(new Gson().toJson(src));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
