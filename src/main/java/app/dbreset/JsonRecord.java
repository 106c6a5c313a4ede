/*
 * Model with nullable key, version and timestamp fields. The JSON constructor hands the object to
 * the inherited readJson and wraps any exception it throws in a RuntimeException.
 */
package app.dbreset;

import org.json.JSONObject;

import model.JsonModel;

public final class JsonRecord extends JsonModel {
    public String key = null;
    public Integer version = null;
    public Long timestamp = null;

    public JsonRecord(JSONObject json) {
        try {
            readJson(json);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public JsonRecord() {}
}
