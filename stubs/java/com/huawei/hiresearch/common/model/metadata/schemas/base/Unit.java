// Stand-in for the HiResearch SDK's unit interface: a unit serializes as its schema value (e.g. "cm").
package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;
import com.alibaba.fastjson.serializer.JSONSerializer;

import java.lang.reflect.Type;

public interface Unit extends JSONSerializable {

    String getSchemaValue();

    void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features);
}
