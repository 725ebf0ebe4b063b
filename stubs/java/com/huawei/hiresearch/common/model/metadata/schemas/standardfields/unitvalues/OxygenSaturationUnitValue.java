// Stand-in for the HiResearch SDK's OxygenSaturationUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.OxygenSaturationUnit;

public class OxygenSaturationUnitValue extends UnitValue<Number, OxygenSaturationUnit> {
    public OxygenSaturationUnitValue(Number value, OxygenSaturationUnit unit) {
        super(value, unit);
    }
}
