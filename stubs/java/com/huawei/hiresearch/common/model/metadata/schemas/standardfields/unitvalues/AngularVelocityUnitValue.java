// Stand-in for the HiResearch SDK's AngularVelocityUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AngularVelocityUnit;

public class AngularVelocityUnitValue extends UnitValue<Number, AngularVelocityUnit> {
    public AngularVelocityUnitValue(Number value, AngularVelocityUnit unit) {
        super(value, unit);
    }
}
