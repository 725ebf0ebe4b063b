package com.huawei.hiresearch.common.model.metadata.schemas.base;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Schema标识 <br>
 *     Schema标识描述模型和外部引用之间的映射关系<br>
 *     Schema标识需要实现组件根据Schema标识自行实现外部引用映射解析<br>
 *         - 包括Schema是否适用解析<br>
 *         - 某些不支持的Schema的处理方式<br>
 */
public interface SchemaSupport {

    /**
     * 枚举命名空间
     */
    public static final String NAMESPACE_ENUMS = "enumeration";

    /**
     * 数据类型命名空间
     */
    public static final String NAMESPACE_BASICTYPES = "standard_basictypes";

    /**
     * 身体测量命名空间
     */
    public static final String NAMESPACE_BODYMEASURE = "standard_bodymeasure";

    /**
     * 传感器数据命名空间
     */
    public static final String NAMESPACE_SENSOR = "standard_sensor";

    /**
     * 健康指标命名空间
     */
    public static final String NAMESPACE_HEALTH = "standard_healthdata";

    /**
     * 运动数据命名空间
     */
    public static final String NAMESPACE_SPORTS = "standard_sportsdata";

    /**
     * 睡眠数据命名空间
     */
    public static final String NAMESPACE_SLEEP = "standard_sleepdata";


    /**
     * 获取Schema标识
     */
    @JSONField(serialize = false)
    SchemaId getSchemaId();

}
