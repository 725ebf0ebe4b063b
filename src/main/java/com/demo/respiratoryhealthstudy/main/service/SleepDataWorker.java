/*
 * Runs as a WorkManager job that turns stored sleep records and raw respiratory-rate frames into
 * one respiratory-rate result per night. doWork converts its input seconds into a start timestamp
 * for analyzeSleepDays. analyzeSleepDays splits the sleep records into 24-hour windows and passes
 * each window through the native merge algorithm to get a single sleep start and end.
 * syncRespRateResult then looks up the stored result for that night's day key and calls
 * buildRespRateResult only when no result exists or the stored sleep times differ. Each built
 * result is saved and collected in respResults, which is handed to UploadData once every window is
 * processed.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.respiratory.algorithm.bean.SleepInput;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SleepDataWorker extends Worker {
    /**
     * Collects every result built during this worker's run. analyzeSleepDays passes it to
     * UploadData only when it is non-empty. Nothing here clears it, so repeated calls on one
     * instance accumulate results.
     */
    private List<RespRateResult> respResults = new ArrayList<>();
    private final String tag = SleepDataWorker.class.getSimpleName();

    public SleepDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 查询原始呼吸率表，生成呼吸率结果
     *
     * @param startTime     入睡时间
     * @param endTime       出睡时间
     * @param uploadEndTime 结果的开始时间戳（当天零点）
     */

    @SuppressLint("DefaultLocale")
    private void buildRespRateResult(long startTime, long endTime, long uploadEndTime) {
        LogUtils.i(tag, "查询原始呼吸率表...");
        //查询合适范围内的原始呼吸率数据
        List<RespRateData> rateData = RespRateDataDB.getInstance().synchronousQuery(startTime, endTime);
        LogUtils.i(tag, "查询的呼吸率原始数据：" + JSON.toJSONString(rateData));
        // With no raw rows, nothing is saved and respResults is left unchanged.
        if (rateData == null || rateData.size() == 0) {
            return;
        }

        //删除置信为0的帧数据
        for (int i = 0; i < rateData.size(); i++) {
            // Walks backwards so that removing index j from the rate array does not shift the
            // indexes still to be checked. The confidence array is left intact, so both arrays
            // must be index-aligned. Because j is an int, remove(j) removes by position, not by
            // value.
            for (int j = rateData.get(i).getConfidenceArr().size() - 1; j >= 0; j--) {
                if (rateData.get(i).getConfidenceArr().get(j) == 0) {
                    rateData.get(i).getRespRateDataArr().remove(j);
                }
            }
        }

        LogUtils.i(tag, "抛弃置信为0后的数据：" + JSON.toJSONString(rateData));
        RespRateResult respRateResult = new RespRateResult();
        //计算平均呼吸率和测量次数
        int num_all = 0;
        float freq_all = 0;
        for (int i = 0; i < rateData.size(); i++) {
            num_all = num_all + rateData.get(i).getRespRateDataArr().size();
            for (int j = 0; j < rateData.get(i).getRespRateDataArr().size(); j++) {
                freq_all += rateData.get(i).getRespRateDataArr().get(j);
            }
        }
        respRateResult.setMeasureNumber(num_all);
        if (num_all != 0) {
            // Locale.ROOT keeps a dot as the decimal separator so Float.parseFloat can read the
            // text back. Example: frames 15, 16 and 17.5 give 48.5 / 3 = 16.166..., which is
            // stored as 16.2. With no frames the average is left unset.
            respRateResult.setAveResp(Float.parseFloat(String.format(Locale.ROOT, "%.1f", freq_all / (float) num_all)));
        }
        //处理每小时的数据
        List<List<Float>> oneNight = new ArrayList<>();
        long hhour = endTime;
        //第一个小时的结束时间点（入睡一小时后的整点）
        long hhourFirst = TimeUtils.parseTime(TimeUtils.formatTime(startTime + 3600 * 1000, "yyyy-MM-dd HH") + ":00", "yyyy-MM-dd HH:mm");
        long temphFirst = hhourFirst;
        long hourStart = startTime;
        // Each pass fills one bucket [hourStart, temphFirst) with rows chosen by their start time.
        // Because rateData is non-empty here, exactly one bucket is added per pass, even when it
        // is empty. The loop stops once hourStart passes endTime: sleep from 23:20 to 02:10 builds
        // four buckets, the last covering 02:00 to 03:00.
        do {
            LogUtils.i(tag, "组装一天数据，组装开始时间：" + TimeUtils.formatTime(hourStart, "yyyy-MM-dd HH:mm") + ",结束时间(不含边界)：" + TimeUtils.formatTime(temphFirst, "yyyy-MM-dd HH:mm"));
            List<Float> oneHour = new ArrayList<>();
            for (int j = 0; j < rateData.size(); j++) {
                if ((rateData.get(j).getStartTimeStamp() >= hourStart) && (rateData.get(j).getStartTimeStamp() < temphFirst)) {
                    oneHour.addAll(rateData.get(j).getRespRateDataArr());
                }
                if (j == (rateData.size() - 1)) {
                    oneNight.add(oneHour);
                }
            }
            hourStart = temphFirst;
            temphFirst = temphFirst + 3600 * 1000;
        } while (hhour >= temphFirst - 3600 * 1000);
        LogUtils.i(tag, "oneNight:" + JSON.toJSONString(oneNight));
        //数据过滤，排序后去掉前10%和后10%
        List<List<Float>> oneNightFilter = new ArrayList<>();
        for (int i = 0; i < oneNight.size(); i++) {
            // Sorting in place lets the first and last elements serve as the bucket's minimum and
            // maximum later.
            Collections.sort(oneNight.get(i));
            if (oneNight.get(i).size() >= 10) {
                LogUtils.i(tag, "数量大于等于10，抛弃10%");
                // Trims the floor of 10% from each end. For 25 values, zuo is 2 and you is 23,
                // which keeps 21 values. subList returns a view over the sorted bucket, not a
                // copy.
                int zuo = (int) (oneNight.get(i).size() * 0.1);
                int you = oneNight.get(i).size() - (int) (oneNight.get(i).size() * 0.1);
                List<Float> filterList = oneNight.get(i).subList(zuo, you);
                oneNightFilter.add(filterList);
            } else {
                oneNightFilter.add(oneNight.get(i));
            }
        }
        LogUtils.i(tag, "过滤后的数据：" + JSON.toJSONString(oneNightFilter));
        if (oneNightFilter.size() == 0) {
            return;
        }
        //4、将每个小时的数据进行排序后的结果保存起来
        List<ItemResp> itemRespList = new ArrayList<>();
        for (int i = 0; i < oneNightFilter.size(); i++) {
            if (oneNightFilter.get(i) != null && oneNightFilter.get(i).size() > 0) {
                ItemResp resp = new ItemResp();
                resp.setMinValue(Float.parseFloat(String.format(Locale.ROOT, "%.1f", oneNightFilter.get(i).get(0))));
                resp.setMaxValue(Float.parseFloat(String.format(Locale.ROOT, "%.1f", oneNightFilter.get(i).get(oneNightFilter.get(i).size() - 1))));
                itemRespList.add(resp);
            } else {
                // A null keeps each entry at the same position as its hour bucket, so hours
                // without data still hold a slot in the stored list.
                itemRespList.add(null);
            }
        }
        //5、保存每个小时的最大最小值
        respRateResult.setItemRespList(itemRespList);
        //6、遍历每个小时的最大最小值，得到一晚上的最大最小值
        float max_item = 0;
        float min_item = 0;
        for (int i = 0; i < itemRespList.size(); i++) {

            if (itemRespList.get(i) != null) {
                // Both values at 0 mark that no bucket has been read yet, so the first non-null
                // entry seeds them. If every entry is null, both stay 0. Example: entries (min
                // 14.0, max 18.2) and (min 13.5, max 17.0) give a night minimum of 13.5 and a
                // maximum of 18.2.
                if (max_item == 0 && min_item == 0) {
                    max_item = itemRespList.get(i).getMaxValue();
                    min_item = itemRespList.get(i).getMinValue();
                }
                if (max_item < itemRespList.get(i).getMaxValue()) {
                    max_item = itemRespList.get(i).getMaxValue();
                }
                if (min_item > itemRespList.get(i).getMinValue()) {
                    min_item = itemRespList.get(i).getMinValue();
                }
            }
        }
        respRateResult.setMaxResp(Float.parseFloat(String.format(Locale.ROOT, "%.1f", max_item)));
        respRateResult.setMinResp(Float.parseFloat(String.format(Locale.ROOT, "%.1f", min_item)));
        //保存原始数据的健康编码、入睡时间和出睡时间
        respRateResult.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        respRateResult.setSleepStartTime(startTime);
        respRateResult.setSleepEndTime(endTime);
        // The day key from syncRespRateResult, not the sleep start, becomes the start timestamp.
        // This makes the unique id healthCode_key identical each time a night is rebuilt.
        respRateResult.setStartTimeStamp(uploadEndTime);

        respRateResult.setDataUniqueId(respRateResult.getHealthCode() + "_" + respRateResult.getStartTimeStamp());
        respRateResult.setLastUpdateTime(System.currentTimeMillis());
        LogUtils.i(tag, "呼吸结果入库数据：" + JSON.toJSONString(respRateResult));
        RespRateResultDB.getInstance().save(respRateResult);
        respResults.add(respRateResult);
    }


    /**
     * 查询呼吸率结果表，出入睡时间变化时重新生成结果
     *
     * @param startTime 入睡时间
     * @param endTime   出睡时间
     */

    private void syncRespRateResult(long startTime, long endTime) {
        LogUtils.i(tag, "查询呼吸率结果表，入睡时间：" + TimeUtils.formatMyTime(startTime) + ",出睡时间：" + TimeUtils.formatMyTime(endTime));
        // htime is the day key under which a night's result is stored and looked up. It is derived
        // only from endTime, so merges that end on the same day key map to the same stored result.
        long htime = TimeUtils.getDailyStartTime(TimeUtils.getEightOfOneDay(endTime)[1]);
        LogUtils.i(tag, "当天零点：" + TimeUtils.formatMyTime(htime));
        //1、查询结果表
        RespRateResult respRateResultResult = RespRateResultDB.getInstance().synchronousQuery(htime);
        if (respRateResultResult != null) {
            if (startTime == respRateResultResult.getSleepStartTime() && endTime == respRateResultResult.getSleepEndTime()) {
                //出入睡时间与已存的数据相同，不需要操作
                LogUtils.i(tag, "出入睡时间与已存的数据相同，不需要操作");
            } else {
                //出入睡不一致，重新查询
                LogUtils.i(tag, "出入睡不一致,查询原始数据库的范围是：" + TimeUtils.formatMyTime(respRateResultResult.getSleepStartTime()) + "-" + TimeUtils.formatMyTime(endTime));
                // On a mismatch the stored sleep start is kept and only the new end time is taken,
                // so the rebuilt range begins where the earlier result began.
                buildRespRateResult(respRateResultResult.getSleepStartTime(), endTime, htime);
            }
        } else {
            //没有数据，新增一条结果数据
            LogUtils.i(tag, "结果表无数据");
            buildRespRateResult(startTime, endTime, htime);
        }

    }

    /**
     * 查询当前时间的呼吸率结果
     *
     * @param date 起始时间
     */
    public void analyzeSleepDays(long date) {
        //查询一天中的的日间模式睡眠表中的数据
        List<SleepData> sleepDataList = SleepDataDB.getInstance().synchronousQueryList(date);
        LogUtils.i(tag, "查询的睡眠数据：" + JSON.toJSONString(sleepDataList));
        List<SleepInput> sleep_db_data = new ArrayList<>();
        // Millisecond times become whole seconds for the algorithm's input, which drops any
        // sub-second part.
        for (SleepData data : sleepDataList) {
            SleepInput sleepStateResult = new SleepInput(data.getEndType(),
                    data.getIndex(), (int) (data.getStartTime() / 1000), (int) (data.getEndTime() / 1000));
            sleep_db_data.add(sleepStateResult);
        }
        //按天划分睡眠数据
        long value = date + 24 * 60 * 60 * 1000;
        List<List<SleepInput>> dayList = new ArrayList<>();
        // As with the hourly buckets, a day is added only on the last element. An empty list
        // therefore yields no days and makes a single pass. The list is newest first, so the days
        // run up to the end of its first element, the latest night.
        do {
            LogUtils.i(tag, "分天过程的开始结束时间：" + TimeUtils.formatMyTime(date) + "->" + TimeUtils.formatMyTime(value));
            List<SleepInput> oneDay = new ArrayList<>();
            for (int i = 0; i < sleep_db_data.size(); i++) {
                // A record belongs to the window only when its start lies strictly inside the
                // window and its end lies within it, bounds included. A record that crosses a
                // window boundary is therefore left out of both windows. The 1000L factor makes
                // the multiplication run in long arithmetic.
                if (sleep_db_data.get(i).getEndTime() * 1000L >= date && sleep_db_data.get(i).getEndTime() * 1000L <= value && sleep_db_data.get(i).getStartTime() * 1000L < value && sleep_db_data.get(i).getStartTime() * 1000L > date) {
                    oneDay.add(sleep_db_data.get(i));
                }
                if (i == sleep_db_data.size() - 1) {
                    LogUtils.i(tag, "添加的一天的数据：" + JSON.toJSONString(oneDay));
                    dayList.add(oneDay);
                }
            }
            date = value;
            value = value + 24 * 60 * 60 * 1000;

        } while (sleep_db_data.size() > 0 && date < sleep_db_data.get(0).getEndTime() * 1000L);
        LogUtils.i(tag, "多天的睡眠数据是：" + JSON.toJSONString(dayList));
        //2、调用合并算法得到出睡时间和入睡时间
        for (int i = 0; i < dayList.size(); i++) {
            String json = GsonUtils.getSpecialGson().toJson(dayList.get(i));
            LogUtils.i(tag, "合并算法入参：" + json);
            // The native merge takes one window's records as JSON and returns a single SleepInput
            // as JSON. A window whose merged start or end is zero is skipped.
            String mergeSleepState = RespiratoryAlg.RespAppGetMergeSleepState(json);
            LogUtils.i(tag, "时间合并的算法结果：" + mergeSleepState);
            SleepInput result = GsonUtils.getSpecialGson().fromJson(mergeSleepState, new com.google.gson.reflect.TypeToken<SleepInput>() {
            }.getType());
            //3、利用两个时间查询该时间区间的关联数据库是否有数据
            if (result.getStartTime() != 0 && result.getEndTime() != 0) {
                syncRespRateResult(result.getStartTime() * 1000L, result.getEndTime() * 1000L);
            }
        }
        // Results reach UploadData only when at least one night was built or rebuilt during this
        // call.
        if (respResults != null && respResults.size() > 0) {
            UploadData.getInstance().setHiMap(7, respResults);
            UploadData.getInstance().setPMap(2, respResults);
        }


    }

    @NonNull
    @Override
    public Result doWork() {
        // The input holds seconds. A value of 0, which is also the default when the key is absent,
        // skips the analysis, but the work still reports success.
        int startTime = getInputData().getInt("startTime", 0);
        LogUtils.i(tag, "任务接收的时间是：" + TimeUtils.formatMyTime(startTime * 1000L));
        if (startTime != 0) {
            analyzeSleepDays(TimeUtils.getEightOfOneDay(startTime * 1000L)[0]);
        }
        return Result.success();
    }
}
