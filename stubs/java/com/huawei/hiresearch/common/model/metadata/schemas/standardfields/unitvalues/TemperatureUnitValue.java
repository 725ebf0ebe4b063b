// Stand-in for the HiResearch SDK's TemperatureUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

public class TemperatureUnitValue extends UnitValue<Number, TemperatureUnit> {
    public TemperatureUnitValue(Number value, TemperatureUnit unit) {
        super(value, unit);
    }
}
