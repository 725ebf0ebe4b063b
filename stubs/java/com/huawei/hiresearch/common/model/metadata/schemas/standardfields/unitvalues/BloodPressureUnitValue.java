// Stand-in for the HiResearch SDK's BloodPressureUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

public class BloodPressureUnitValue extends UnitValue<Number, BloodPressureUnit> {
    public BloodPressureUnitValue(Number value, BloodPressureUnit unit) {
        super(value, unit);
    }
}
