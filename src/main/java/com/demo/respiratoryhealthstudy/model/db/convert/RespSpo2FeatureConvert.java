/*
 * Serializes a list of Spo2FeatureArr to a JSON string for one text column and parses it back,
 * using the shared Gson from GsonUtils.getSpecialGson. The Object overloads cast and forward, so
 * an argument of another type throws ClassCastException.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.google.gson.reflect.TypeToken;
import com.respiratory.algorithm.bean.Spo2FeatureArr;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class RespSpo2FeatureConvert{
    public Object	convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<Spo2FeatureArr>)entityProperty);
    }    public Object	convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String)databaseValue);
    }

    public String convertToDatabaseValue(List<Spo2FeatureArr> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }


    public List<Spo2FeatureArr> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type for Gson.
        Type type = new TypeToken<List<Spo2FeatureArr>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }
}
