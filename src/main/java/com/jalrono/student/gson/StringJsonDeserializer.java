/*
 * Converts a JSON value to a String for Gson without failing the parse: a primitive such as 5
 * gives "5", while anything getAsString rejects is logged and becomes null.
 */
package com.jalrono.student.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalrono.student.util.TLog;

import java.lang.reflect.Type;

public class StringJsonDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String d;
        try {
            d = json.getAsString();
        } catch (Exception e) {
            TLog.log("StringJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            // Unlike the numeric deserializers, the fallback here is null rather than a zero-like
            // value.
            d = null;
        }
        return d;
    }
}
