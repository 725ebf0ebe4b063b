// Stand-in for the HiResearch SDK's DurationUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * U is the unit type, e.g. DurationUnitValue&lt;DurationUnit&gt;.
 */
public class DurationUnitValue<U extends Unit> extends UnitValue<Number, U> {
    public DurationUnitValue(Number value, U unit) {
        super(value, unit);
    }
}
