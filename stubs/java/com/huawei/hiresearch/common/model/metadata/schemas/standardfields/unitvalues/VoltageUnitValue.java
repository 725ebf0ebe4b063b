// Stand-in for the HiResearch SDK's VoltageUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;

public class VoltageUnitValue extends UnitValue<Number, VoltageUnit> {
    public VoltageUnitValue(Number value, VoltageUnit unit) {
        super(value, unit);
    }
}
