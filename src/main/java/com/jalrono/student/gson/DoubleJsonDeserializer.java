/*
 * Converts a JSON value to a Double for Gson without ever failing the parse: anything getAsDouble
 * rejects is logged with its JSON text and becomes 0.0.
 */
package com.jalrono.student.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalrono.student.util.TLog;

import java.lang.reflect.Type;

public class DoubleJsonDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        double d;
        try {
            d = json.getAsDouble();
        } catch (Exception e) {
            TLog.log("DoubleJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            // A non-numeric string such as "abc", or an object, reads as 0.0 here,
            // indistinguishable from a genuine zero.
            d = 0.0;
        }
        return d;
    }
}
