// Stand-in for the HiResearch SDK's shared Gson (Joda DateTime written as ISO-8601 text).
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

public final class GsonUtils {
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                @Override
                public void write(JsonWriter out, DateTime value) throws IOException {
                    out.value(value == null ? null : value.toString());
                }

                @Override
                public DateTime read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return DateTime.parse(in.nextString());
                }
            })
            .create();

    private GsonUtils() {
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
