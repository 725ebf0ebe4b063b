package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.serializer.JSONSerializable;
import com.alibaba.fastjson.serializer.JSONSerializer;

import java.lang.reflect.Type;

/**
 * 标准 - 枚举值接口 <br>
 *     SchemaEnumValue描述
 *     <ul>
 *         <li>标准枚举值</li>
 *           <li>标准枚举值拥有自己的Schema</li>
 *           <li>标准枚举值使用自己的序列化方法</li>
 *     </ul>
 */
public interface SchemaEnumValue extends JSONSerializable {

    /**
     * 枚举值序列化
     * @return 枚举值的序列化值
     */
    public String getSchemaValue();

    /**
     * 枚举值序列化方法
     * @param serializer - 序列化写入器
     * @param object - 序列化对象
     * @param fieldType - 字段类型
     * @param features - 序列化方式
     */
    void write(JSONSerializer serializer, Object object, Type fieldType, int features);

}
