package params;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON object tree; put(name, value) adds a member, toString() gives the JSON text. */
public class ParamSet extends JSONObject {

    public ParamSet(String json) throws JSONException {
        super(json);
    }
}
