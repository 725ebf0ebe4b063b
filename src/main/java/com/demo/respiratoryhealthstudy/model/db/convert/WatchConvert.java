/*
 * Serializes a Device to JSON text for one column and parses it back with the shared Gson from
 * GsonUtils.getSpecialGson. The Object overloads cast and forward to the typed pair, so an
 * argument of another runtime type throws ClassCastException.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.wearengine.device.Device;

import java.lang.reflect.Type;

public class WatchConvert {
    public Object	convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Device)entityProperty);
    }    public Object	convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String)databaseValue);
    }

    public String convertToDatabaseValue(Device entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }


    public Device convertToEntityProperty(String databaseValue) {
        Type type = new TypeToken<Device>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }
}
