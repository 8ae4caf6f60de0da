/*
 * Extends the base ad JSON with an auto-show value and any number of extra ad ids, each stored
 * under a prefixed key and written flat into the same object.
 */
package com.mimetra.app.config.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAdmobInterstitial extends BaseAdEntity {

    public final static String Entitny_Name = "ad.admob.interstitial";
    public final static String AutoShow = "autoshow";
    public final static String InRage_Prefix = "InRage__";
    public int mAutoShow;

    private HashMap<String, String> inRangeAdIds = new HashMap<String, String>();

    @Override
    public String getEntityName() {
        return Entitny_Name;
    }

    /**
     * Key "5" is stored as "InRage__5"; adding the same key again replaces its value.
     */
    public void addInRangeAdId(String key, String value) {
        inRangeAdIds.put(InRage_Prefix + key, value);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = super.toJSONObject();
        jo.put(AutoShow, mAutoShow);
        for (String key : inRangeAdIds.keySet()) {
            jo.put(key, inRangeAdIds.get(key));
        }
        return jo;
    }
}
