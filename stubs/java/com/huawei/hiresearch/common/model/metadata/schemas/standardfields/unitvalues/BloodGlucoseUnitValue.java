// Stand-in for the HiResearch SDK's BloodGlucoseUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

public class BloodGlucoseUnitValue extends UnitValue<Number, BloodGlucoseUnit> {
    public BloodGlucoseUnitValue(Number value, BloodGlucoseUnit unit) {
        super(value, unit);
    }
}
