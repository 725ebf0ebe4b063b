// Stand-in for the HiResearch SDK's AccelerationUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AccelerationUnit;

public class AccelerationUnitValue extends UnitValue<Number, AccelerationUnit> {
    public AccelerationUnitValue(Number value, AccelerationUnit unit) {
        super(value, unit);
    }
}
