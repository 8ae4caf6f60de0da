/*
 * Serializes three lists of waterfall tasks into one JSON object, one array per task kind. Each
 * task becomes an object that maps ad tags to their eCPM, plus a version bound.
 */
package com.mimetra.app.config.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWaterfallEntity {
    public final static String TAG = "AdWaterfall";

    public final static String TASK_LongLoad = "TaskLongLoad";
    public final static String TASK_Launch = "TaskLaunch";
    public final static String TASK_Normal = "TaskNormal";

    public Task[] mTaskNormal;
    public Task[] mTaskLaunch;
    public Task[] mTaskLongLoad;

    public static class Task {
        public final static String Support_Version_LargerThan = "support_version_lt";
        public int mVersionLt;

        private AdDefinition[] mAdInstance;

        /**
         * Must be called before toJSONObject, whose loop reads this array. Returns this so calls
         * can be chained.
         */
        public Task setAdInstances(AdDefinition[] ais) {
            mAdInstance = ais;
            return this;
        }

        public JSONObject toJSONObject() throws JSONException {
            JSONObject jo = new JSONObject();
            for (AdDefinition ai : mAdInstance) {
                jo.put(ai.mAdInstanceTag, ai.mEcpm);
            }
            // Written after the ad tags, so it wins if a tag equals this key; duplicate tags keep
            // the last eCPM.
            jo.put(Support_Version_LargerThan, mVersionLt);
            return jo;
        }
    }

    public static class AdDefinition {
        public String mAdInstanceTag;
        public int mEcpm;

        public AdDefinition(String adTag, int ecpm) {
            mAdInstanceTag = adTag;
            mEcpm = ecpm;
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put(TASK_Normal, toJSONArray(mTaskNormal));
        jo.put(TASK_Launch, toJSONArray(mTaskLaunch));
        jo.put(TASK_LongLoad, toJSONArray(mTaskLongLoad));

        return jo;
    }

    /**
     * All three task arrays must be set before serializing; an empty array yields an empty JSON
     * array.
     */
    private JSONArray toJSONArray(Task[] tasks) throws JSONException {
        JSONArray ja = new JSONArray();
        for (Task task : tasks) {
            ja.put(task.toJSONObject());
        }
        return ja;
    }
}
