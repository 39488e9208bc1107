/*
 * Converts a JSON value to an Integer for Gson without ever failing the parse: anything getAsInt
 * rejects is logged with its JSON text and becomes 0.
 */
package com.jalrono.student.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalrono.student.util.TLog;

import java.lang.reflect.Type;

public class IntegerJsonDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int d;
        try {
            d = json.getAsInt();
        } catch (Exception e) {
            TLog.log("IntegerJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            // A value such as "abc", or an object, reads as 0 here, the same as a genuine zero.
            d = 0;
        }
        return d;
    }
}
