// Stand-in for the HiResearch SDK's LengthUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * U is the unit type, e.g. LengthUnitValue&lt;LengthUnit&gt;.
 */
public class LengthUnitValue<U extends Unit> extends UnitValue<Number, U> {
    public LengthUnitValue(Number value, U unit) {
        super(value, unit);
    }
}
