package com.demo.respiratoryhealthstudy.model.db.helper;

import respiratory.algorithm.model.bean.RriData;
import respiratory.algorithm.model.bean.Spo2Data;
import respiratory.algorithm.model.bean.TemperatureData;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;

/**
 * Used only through static methods to persist the raw samples of one active detection.
 */
public abstract class ActiveDetectionDBHelper {

    /**
     * Joins the current health code and the sample time. For example, code "H1" and time 1000 give
     * "H1_1000", so two samples with the same user and time share an id.
     */
    private static String buildDataId(long time) {
        return String.format("%s_%d", UserInfoManager.getInstance().getHealthCode(), time);
    }


    /**
     * A null sample is skipped and the others are still stored. Each stored sample is saved first
     * and then put in the active map under its own key, 20 to 23.
     */
    public static void saveInput(Spo2Data spo2Sample, RriData rriSample, respiratory.algorithm.model.bean.RespRateData respRateSample, TemperatureData tempSample) {

        if (respRateSample != null) {
            // Argument order differs between the beans: here the data id is third, while the other
            // beans take it later.
            RespRateData respRateData = new RespRateData(UserInfoManager.getInstance().getHealthCode(),
                respRateSample.getRespRateDataLen(),
                buildDataId(respRateSample.getTime()),
                respRateSample.getQualities(),
                respRateSample.getRespRates(),
                respRateSample.getTime(),
                0,
                false);

            RespRateDataDB.getInstance().save(respRateData);

            ActiveOriginalData.getInstance().setActiveMap(20, respRateData);
        }

        if (rriSample != null) {
            RriDataBean rriData = new RriDataBean(UserInfoManager.getInstance().getHealthCode(), rriSample.getRriDataLen(), rriSample.getQualities(),
                rriSample.getRriValues(), rriSample.getTime(), 0, buildDataId(rriSample.getTime()), false);

            RriDataBeanDB.getInstance().save(rriData);
            ActiveOriginalData.getInstance().setActiveMap(21,rriData);
        }

        if (spo2Sample != null) {
            Spo2DataBean spo2Data = new Spo2DataBean(UserInfoManager.getInstance().getHealthCode(), spo2Sample.getSpo2DataLen(),
                spo2Sample.getQualities(), spo2Sample.getSpo2Values(), spo2Sample.getTime(), 0, false, buildDataId(spo2Sample.getTime()));

            Spo2DataBeanDB.getInstance().save(spo2Data);
            ActiveOriginalData.getInstance().setActiveMap(22, spo2Data);
        }

        if (tempSample != null) {
            TempDataBean tempData = new TempDataBean(UserInfoManager.getInstance().getHealthCode(), tempSample.getBodyTemperature(),
                tempSample.getSkinTemperature(), tempSample.getAmbientTemperature(), tempSample.getQualities().get(0), tempSample.getTime(), 0, false, buildDataId(tempSample.getTime()));

            TempDataBeanDB.getInstance().save(tempData);
            ActiveOriginalData.getInstance().setActiveMap(23, tempData);

        }

    }
}
