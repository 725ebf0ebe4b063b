/*
 * Serializes a List of ItemResp to JSON text for one column and parses it back with the shared
 * Gson from GsonUtils.getSpecialGson. The Object overloads cast their argument and forward it to
 * the typed pair.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ItemRespConvert {
    public Object	convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<ItemResp>)entityProperty);
    }    public Object	convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String)databaseValue);
    }

    public String convertToDatabaseValue(List<ItemResp> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }


    public List<ItemResp> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps ItemResp as the element type for Gson.
        Type type = new TypeToken<List<ItemResp>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }
}
