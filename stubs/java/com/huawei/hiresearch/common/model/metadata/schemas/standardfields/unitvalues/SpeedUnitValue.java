// Stand-in for the HiResearch SDK's SpeedUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;

public class SpeedUnitValue extends UnitValue<Number, SpeedUnit> {
    public SpeedUnitValue(Number value, SpeedUnit unit) {
        super(value, unit);
    }
}
