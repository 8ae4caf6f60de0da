/*
 * Holds the section ids and enable flag shared by ad entries and writes them as JSON that
 * subclasses extend.
 */
package com.mimetra.app.config.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdEntity {

    public final static String Section_Id = "section_id";
    public final static String Enable = "enable";
    public final static String Section_Id_New_1 = "section_id_new_1";

    public abstract String getEntityName();

    public String mSectionId;
    public boolean mEnable;
    public String mSectionId_New_1;

    /**
     * With org.json, a null value removes the key, so unset section ids are left out.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put(Section_Id, mSectionId);
        jo.put(Enable, mEnable);
        jo.put(Section_Id_New_1, mSectionId_New_1);
        return jo;
    }
}
