/*
 * Serializes a list of TempFeatureArr to a JSON string for one text column and parses it back,
 * using the shared Gson from GsonUtils.getSpecialGson. The Object overloads cast and forward, so
 * an argument of another type throws ClassCastException.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.google.gson.reflect.TypeToken;
import com.respiratory.algorithm.bean.TempFeatureArr;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class RespTemperatureFeatureConvert{
    public Object	convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<TempFeatureArr>)entityProperty);
    }    public Object	convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String)databaseValue);
    }

    public String convertToDatabaseValue(List<TempFeatureArr> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }


    public List<TempFeatureArr> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type for Gson.
        Type type = new TypeToken<List<TempFeatureArr>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }
}
