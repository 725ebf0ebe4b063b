/*
 * Serializes a List of Float to JSON text for one column and parses it back with the shared Gson
 * from GsonUtils.getSpecialGson. The Object overloads cast their argument and forward it to the
 * typed pair.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ListFloatConvert {
    public Object	convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<Float>)entityProperty);
    }    public Object	convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String)databaseValue);
    }

    public String convertToDatabaseValue(List<Float> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }


    public List<Float> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the Float element type into Gson, which a plain List class could
        // not.
        Type type = new TypeToken<List<Float>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }
}
