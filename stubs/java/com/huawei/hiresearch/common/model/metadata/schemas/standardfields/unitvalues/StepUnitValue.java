// Stand-in for the HiResearch SDK's StepUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;

public class StepUnitValue extends UnitValue<Integer, StepUnit> {
    public StepUnitValue(Integer steps) {
        super(steps, StepUnit.STEPS_OF_UNIT);
    }
}
