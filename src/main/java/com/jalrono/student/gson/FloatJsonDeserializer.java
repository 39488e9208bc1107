/*
 * Converts a JSON value to a Float for Gson without ever failing the parse: anything getAsFloat
 * rejects is logged with its JSON text and becomes 0.0f.
 */
package com.jalrono.student.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalrono.student.util.TLog;

import java.lang.reflect.Type;

public class FloatJsonDeserializer implements JsonDeserializer<Float> {

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        float d;
        try {
            d = json.getAsFloat();
        } catch (Exception e) {
            TLog.log("FloatJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            // A non-numeric string such as "abc", or an object, reads as 0.0f here,
            // indistinguishable from a genuine zero.
            d = 0.0f;
        }
        return d;
    }
}
