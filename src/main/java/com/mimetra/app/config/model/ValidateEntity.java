/*
 * Produces a fixed marker object whose "finish" key holds the value "real_finish", under the
 * entity name for config validation.
 */
package com.mimetra.app.config.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateEntity {

    public final static String Entitny_Name = "config.validation";

    public final static String Finish = "finish";
    public final static String finish = "real_finish";

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put(Finish, finish);
        return jo;
    }

    public String getEntityName() {
        return Entitny_Name;
    }
}
