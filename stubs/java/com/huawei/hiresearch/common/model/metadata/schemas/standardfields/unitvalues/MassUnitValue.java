// Stand-in for the HiResearch SDK's MassUnitValue: a value with its unit.
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * U is the unit type, e.g. MassUnitValue&lt;MassUnit&gt;.
 */
public class MassUnitValue<U extends Unit> extends UnitValue<Number, U> {
    public MassUnitValue(Number value, U unit) {
        super(value, unit);
    }
}
