// Stand-in for the HiResearch SDK's KcalUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;

public class KcalUnitValue extends UnitValue<Number, KcalUnit> {
    public KcalUnitValue(Number value, KcalUnit unit) {
        super(value, unit);
    }
}
