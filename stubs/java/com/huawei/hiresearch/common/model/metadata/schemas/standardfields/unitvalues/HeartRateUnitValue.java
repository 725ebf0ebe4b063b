// Stand-in for the HiResearch SDK's HeartRateUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * Heart rate has one unit, "beats/min".
 */
public class HeartRateUnitValue extends UnitValue<Number, String> {
    public static final String BEATS_PER_MINUTE = "beats/min";

    public HeartRateUnitValue(Number value) {
        super(value, BEATS_PER_MINUTE);
    }
}
