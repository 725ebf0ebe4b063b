/*
 * Serializes a List of Integer to JSON text for one column and parses it back with the shared Gson
 * from GsonUtils.getSpecialGson. The Object overloads cast their argument and forward it to the
 * typed pair.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ListIntConvert {
    public Object	convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<Integer>)entityProperty);
    }    public Object	convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String)databaseValue);
    }

    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }


    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the Integer element type into Gson, which a plain List class could
        // not.
        Type type = new TypeToken<List<Integer>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }
}
