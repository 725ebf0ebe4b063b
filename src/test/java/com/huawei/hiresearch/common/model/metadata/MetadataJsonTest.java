/*
 * Serialises schema model objects with fastjson, then parses the text back into a JSONObject to
 * read single keys. One test builds a body temperature with a body location, a unit value and a
 * time frame. The other builds an RRI reading and a list holding one risk-level enum.
 */
package com.huawei.hiresearch.common.model.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

import org.junit.Test;

import java.util.Collections;

/**
 * Uploaded records are written through fastjson: standard fields keep their schema names, units
 * and enums write their schema values, and the schema id stays out.
 */
public class MetadataJsonTest {

    @Test
    public void measureKeepsSchemaNamesAndUnitValues() {
        BodyTemperature temperature = new BodyTemperature.Builder(BodyLocation.LEFT_WRIST,
                new TemperatureUnitValue(36.568, TemperatureUnit.C_OF_TEMPERATURE)).setTimeFrame(1000L).build();

        // The round trip through toJSONString and parseObject checks the keys actually written,
        // not the Java getters.
        JSONObject json = JSON.parseObject(JSON.toJSONString(temperature));

        assertEquals("left wrist", json.getString("bodyLocation"));
        // The Celsius unit is written as its symbol, not as its enum constant name.
        assertEquals("℃", json.getJSONObject("bodyTemperature").getString("unit"));
        // A delta of 0 requires exactly 36.568 to come back.
        assertEquals(36.568, json.getJSONObject("bodyTemperature").getDoubleValue("value"), 0);
        assertEquals(1000L, json.getJSONObject("timeFrame").getLongValue("timestamp"));
        // schemaId must be absent both at the top level and inside the nested unit value.
        assertFalse(json.containsKey("schemaId"));
        assertFalse(json.getJSONObject("bodyTemperature").containsKey("schemaId"));
    }

    @Test
    public void enumsAndUnitsWriteSchemaValues() {
        JSONObject rri = JSON.parseObject(JSON.toJSONString(new RRI.Builder(850).build()));

        assertEquals("ms", rri.getJSONObject("rri").getString("unit"));
        assertEquals(850, rri.getJSONObject("rri").getIntValue("value"));
        // An enum inside a list is written as its lower-case schema value.
        assertEquals("[\"low\"]", JSON.toJSONString(Collections.singletonList(RespiratoryRiskLevel.low)));
    }
}
