package com.jalrono.student.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrono.student.bean.Image;
import com.jalrono.student.gson.DoubleJsonDeserializer;
import com.jalrono.student.gson.FloatJsonDeserializer;
import com.jalrono.student.gson.ImageJsonDeserializer;
import com.jalrono.student.gson.IntegerJsonDeserializer;
import com.jalrono.student.gson.StringJsonDeserializer;

/**
 * 应用公共操作
 */
public final class AppOperator {

    /**
     * A Gson that reads unexpected values leniently: an unreadable number becomes 0, a number or
     * boolean for a String field becomes its text, an object or array for a String field null.
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringJsonDeserializer());
        gsonBuilder.registerTypeAdapter(int.class, new IntegerJsonDeserializer());
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerJsonDeserializer());
        gsonBuilder.registerTypeAdapter(double.class, new DoubleJsonDeserializer());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleJsonDeserializer());
        gsonBuilder.registerTypeAdapter(float.class, new FloatJsonDeserializer());
        gsonBuilder.registerTypeAdapter(Float.class, new FloatJsonDeserializer());
        gsonBuilder.registerTypeAdapter(Image.class, new ImageJsonDeserializer());
        return gsonBuilder.create();
    }
}
