/*
 * Builds an Image from a JSON object's thumb, href, h and w members, converting each through the
 * Gson context so the same Gson's registered adapters apply. A non-object, a value that
 * Image.check rejects, and any exception all yield null rather than an error, so a bad image entry
 * drops out instead of failing the whole parse.
 */
package com.jalrono.student.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrono.student.bean.Image;
import com.jalrono.student.util.TLog;

import java.lang.reflect.Type;

public class ImageJsonDeserializer implements JsonDeserializer<Image> {

    @Override
    public Image deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context)
            throws JsonParseException {
        try {
            if (json.isJsonObject()) {
                Image image = new Image();
                JsonObject jsonObject = json.getAsJsonObject();
                image.setThumb(context.deserialize(jsonObject.get("thumb"), String.class));
                image.setHref(context.deserialize(jsonObject.get("href"), String.class));
                image.setH(context.deserialize(jsonObject.get("h"), int.class));
                image.setW(context.deserialize(jsonObject.get("w"), int.class));
                if (Image.check(image)) {
                    return image;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // The JSON text is logged at error level here, while the numeric deserializers use
            // TLog.log.
            TLog.error("ImageJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            return null;
        }
    }

}
