/*
 * Gson type token that captures the generic AlgResult type, for reading JSON into that class.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import com.breathstudy.createpneucoughalg.bean.AlgResult;
import com.google.gson.reflect.TypeToken;

class AlgResultHolder extends TypeToken<AlgResult> {

    AlgResultHolder(AlgResultActivity2 activity) {
    }

}
