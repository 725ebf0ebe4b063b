/*
 * Collects records that have not yet reached HiResearch, hands them to this service, and uploads
 * each group through UserInfoManager, marking records as uploaded only after a success callback.
 * uploadHistoryToHiResearch queries each per-type database on a worker thread and builds a map
 * from an integer type code to a list of records. uploadToHiResearch copies that map into the
 * static dataCache and starts this service. decomposeMap drains dataCache entry by entry through
 * the inherited upload method and stops the service once the cache is empty.
 * uploadHiResearchObject switches on the same type codes, converts records with HiTransformTools
 * and, on success, sets each record's flag and saves it back to its database.
 */
package com.demo.respiratoryhealthstudy.model;

import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.bridge.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.research.HiInitiativeTestResult;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 上传数据至HiResearch
 */
public class UploadHiResearchService extends SyncService {
    /**
     * Log tag shared by every message in this class; it equals the simple class name,
     * "UploadHiResearchService".
     */
    protected static String tag = UploadHiResearchService.class.getSimpleName();
    /**
     * Static hand-off between the static entry points and the running service instance. Keys are
     * the type codes handled in uploadHiResearchObject (5 to 8 and 20 to 24), and values are what
     * was queued for each code. A later put for the same code replaces an earlier value that has
     * not yet been drained.
     */
    private static Map<Integer, Object> dataCache = new HashMap<>();

    /**
     * Scans every local table for records not yet uploaded and, if any exist, queues them and
     * starts the service. The work runs through ThreadUtil, so the database queries stay off the
     * calling thread and this method returns at once.
     */
    public static void uploadHistoryToHiResearch() {
        ThreadUtil.INST.excute(() -> {
            LogUtils.i(tag, "uploadHistoryToHiResearch run");
            //检查数据库中上次未传输完整的数据
            HashMap<Integer, Object> uploadMap = new HashMap<>();

            // Each block below adds a type only when its query returns at least one record, so the
            // map holds only types with pending work. For example, with three pending Spo2DataBean
            // rows, two SleepData rows and nothing else, the map ends as {22: three rows, 24: two
            // rows} with size 2.
            List<InitiativeTestResult> initiativeTestResults =
                    InitiativeTestResultDB.getInstance().queryNotUploadToHiResearch();
            if (initiativeTestResults.size() > 0) {
                // Code 5 is always queued as a List here, so uploadHiResearchObject takes the List
                // branch of case 5 for these records.
                uploadMap.put(5, initiativeTestResults);
            }

            List<AlgorithmResult> algorithmResultList =
                    AlgorithmResultDB.getInstance().queryNotUploadToHiResearch();
            if (algorithmResultList.size() > 0) {
                uploadMap.put(6, algorithmResultList);
            }

            List<RespRateResult> respRateResultList =
                    RespRateResultDB.getInstance().queryNotUploadToHiResearch();
            if (respRateResultList.size() > 0) {
                uploadMap.put(7, respRateResultList);
            }

            List<AlgorithmFeature> algorithmFeatureList =
                    AlgorithmFeatureDB.getInstance().queryNotUploadToHiResearch();
            if (algorithmFeatureList.size() > 0) {
                uploadMap.put(8, algorithmFeatureList);
            }

            List<RespRateData> respRateDatas =
                    RespRateDataDB.getInstance().queryNotUploadToHiResearch();
            if (respRateDatas.size() > 0) {
                // Codes 20 to 24 cover the per-sample tables below. Each code must stay paired
                // with the case label that casts its value back to the same element type.
                uploadMap.put(20, respRateDatas);
            }

            List<RriDataBean> rriDataBeans = RriDataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (rriDataBeans.size() > 0) {
                uploadMap.put(21, rriDataBeans);
            }

            List<Spo2DataBean> spo2DataBeans =
                    Spo2DataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (spo2DataBeans.size() > 0) {
                uploadMap.put(22, spo2DataBeans);
            }

            List<TempDataBean> tempDataBeans = TempDataBeanDB.getInstance().queryNotUploadToHiResearch();
            if (tempDataBeans.size() > 0) {
                uploadMap.put(23, tempDataBeans);
            }

            List<SleepData> sleepDatas = SleepDataDB.getInstance().queryNotUploadToHiResearch();
            if (sleepDatas.size() > 0) {
                uploadMap.put(24, sleepDatas);
            }

            LogUtils.i(tag, "重传数据map size：" + uploadMap.size());
            // An empty map starts no service, so a scan with nothing pending costs only the
            // queries.
            if (uploadMap.size() > 0) {
                uploadToHiResearch(uploadMap);
            }

        });
    }

    /**
     * Queues the given type-to-records map and starts this service to process it. The entries are
     * copied into the static dataCache rather than put in the Intent, so the lists are not
     * parcelled. The caller's map itself is not kept.
     */
    public static void uploadToHiResearch(HashMap<Integer, Object> uploadMap) {
        Intent intent = new Intent(App.getInstance(), UploadHiResearchService.class);
        // Upload type 19 is passed as an extra under key_upload_type for the service side to read.
        intent.putExtra("key_upload_type", 19);
        for (Map.Entry<Integer, Object> entry : uploadMap.entrySet()) {
            // Entries already cached under other codes stay in place. An entry with the same code
            // is overwritten by the new value.
            dataCache.put(entry.getKey(), entry.getValue());
        }

        LogUtils.i(tag, "startService HiResearch");
        // From Android 8.0 (API 26), an app in the background may not start a plain service, so
        // startForegroundService is used there. A service started this way must call
        // startForeground within the system time limit, or the system stops it with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            App.getInstance().startForegroundService(intent);
        } else {
            App.getInstance().startService(intent);
        }
    }

    /**
     * Drains the cache: each entry is handed to the inherited upload method with its type code and
     * value, and is then removed.
     */
    @Override
    protected void decomposeMap() {
        Iterator<Map.Entry<Integer, Object>> iterator = dataCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Object> entry = iterator.next();
            upload(entry.getKey(),entry.getValue());
            // Removal goes through the iterator, because removing from dataCache directly while
            // iterating its entry set would throw ConcurrentModificationException. Each entry is
            // removed as soon as upload returns, before any asynchronous callback may have fired,
            // so the cache does not track completion.
            iterator.remove();
            LogUtils.i(tag, "next:" + iterator.hasNext());
        }

        // After a full drain the cache is empty, so the service stops without waiting for any
        // pending upload callbacks.
        if (dataCache.isEmpty()) {
            LogUtils.i(tag, "关闭服务");
            stopSelf();
        }
    }


    /**
     * Returns the queued value for a type code. It returns null once decomposeMap has removed that
     * entry, or if the code was never queued.
     */
    @Override
    protected Object getData(int type) {
        return dataCache.get(type);
    }

    /**
     * Converts one queued group into HiResearch objects and uploads it. The type code selects both
     * the element type for the cast and the database whose save records the success. Codes without
     * a case fall to default and do nothing beyond the log line above.
     */
    @Override
    protected void uploadHiResearchObject(int type, Object object) {
        LogUtils.i(tag, "uploadHiResearchObject:" + type);
        //按数据类型转换并上传，成功后标记为已上传
        switch (type) {
            case 5:
                // Code 5 accepts either a List, as queued by uploadHistoryToHiResearch, or a
                // single InitiativeTestResult handled in the else branch.
                if (object instanceof List) {
                    LogUtils.i(tag, "来自智能表同步的主动测量数据List");
                    List<InitiativeTestResult> results = (List<InitiativeTestResult>) object;
                    ArrayList<HiInitiativeTestResult> hiParamDatas = new ArrayList<>();
                    hiParamDatas.addAll(HiTransformTools.parseFromInitiativeTestResultList(results));
                    // An empty conversion result skips the network call, so nothing in this group
                    // is marked as uploaded.
                    if (hiParamDatas.size() > 0) {
                        LogUtils.i(tag, "上传到HiResearch的主动测量结果数据:"
                                + JSON.toJSONString(hiParamDatas));
                        UserInfoManager.getInstance().uploadMetadataList((List) hiParamDatas, new UserInfoManager.UploadCallback() {
                            @Override
                            public void uploadSuccess() {
                                LogUtils.i(tag, "主动测量结果上传HiResearch成功");
                                // The flags are set on the same objects that were queued, and then
                                // the whole list is saved back. Only this success path changes the
                                // stored state, so a failed group stays unmarked in the database.
                                for (InitiativeTestResult result : results) {
                                    result.setUploadToHiResearch(true);
                                }
                                InitiativeTestResultDB.getInstance().saveList(results);
                            }

                            @Override
                            public void uploadFail(String msg) {
                                // Failure is only logged; nothing here schedules a retry.
                                LogUtils.i(tag, "HiResearch上传主动测量结果数据失败：" + msg);
                            }
                        });
                    }
                } else {
                    InitiativeTestResult resultDb = (InitiativeTestResult) object;
                    HiInitiativeTestResult result = HiTransformTools.parseFromInitiativeTestResult(resultDb);
                    // A null conversion skips the upload and leaves the record unmarked.
                    if (result != null) {
                        LogUtils.i(tag, "上传到HiResearch的主动测量结果数据:"
                                + JSON.toJSONString(result));
                        UserInfoManager.getInstance().uploadMetadata(result,
                                new UserInfoManager.UploadCallback() {
                                    @Override
                                    public void uploadSuccess() {
                                        LogUtils.i(tag, "主动测量结果上传HiResearch成功");
                                        // Only this one record is marked, and it is stored with
                                        // save rather than saveList.
                                        resultDb.setUploadToHiResearch(true);
                                        InitiativeTestResultDB.getInstance().save(resultDb);
                                    }

                                    @Override
                                    public void uploadFail(String msg) {
                                        LogUtils.i(tag, "HiResearch上传主动测量结果数据失败：" + msg);
                                    }
                                });
                    }
                }
                break;
            case 6:
                // The value is cast without an instanceof check, so every code other than 5
                // expects a List of the matching element type.
                List<AlgorithmResult> algorithmResultDBList = (List<AlgorithmResult>) object;
                ArrayList hiAlgorithmResultList = new ArrayList<>();
                hiAlgorithmResultList.addAll(HiTransformTools.parseFromAlgorithmResult(algorithmResultDBList));
                if (hiAlgorithmResultList.size() > 0) {
                    LogUtils.i(tag, "上传到HiResearch的算法结果数据是:" + JSON.toJSONString(hiAlgorithmResultList));
                    // The raw ArrayList is passed to uploadMetadataList. Its elements are whatever
                    // parseFromAlgorithmResult produced.
                    UserInfoManager.getInstance().uploadMetadataList(hiAlgorithmResultList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "算法结果上传成功:" + System.currentTimeMillis());
                            // The flag loop walks the original list, so every source record is
                            // marked, including any that produced no converted entry.
                            for (AlgorithmResult result : algorithmResultDBList) {
                                result.setUploadToHiResearch(true);
                            }
                            AlgorithmResultDB.getInstance().saveList(algorithmResultDBList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传周期算法结果数据失败：" + msg);

                        }
                    });
                }
                break;
            case 7:
                // Same flow for respiratory-rate results: cast, convert, log, then upload only if
                // the conversion is non-empty.
                List<RespRateResult> respRateResultDBList = (List<RespRateResult>) object;
                ArrayList hiRespRateResultList = new ArrayList<>();
                hiRespRateResultList.addAll(HiTransformTools.parseFromRespRateResult(respRateResultDBList));
                LogUtils.i(tag, "上传到HiResearch的呼吸率结果数据是:"
                        + JSON.toJSONString(respRateResultDBList));
                if (hiRespRateResultList.size() > 0) {
                    UserInfoManager.getInstance().uploadMetadataList(hiRespRateResultList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "算法结果上传成功");
                            // Only after success are the respiratory-rate result rows flagged and
                            // written back together with saveList.
                            for (RespRateResult respRateResult : respRateResultDBList) {
                                respRateResult.setUploadToHiResearch(true);
                            }
                            RespRateResultDB.getInstance().saveList(respRateResultDBList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传呼吸率结果失败：" + msg);

                        }
                    });
                }
                break;
            case 8:
                // Same flow for algorithm features: on success, every row in the queued list is
                // flagged and saved through AlgorithmFeatureDB.
                List<AlgorithmFeature> algorithmFeatureDBList = (List<AlgorithmFeature>) object;
                ArrayList hiRespCycleFeatures = new ArrayList<>();
                hiRespCycleFeatures.addAll(HiTransformTools.parseFromAlgorithmFeature(algorithmFeatureDBList));
                if (hiRespCycleFeatures.size() > 0) {
                    LogUtils.i(tag, "上传到HiResearch的周期算法特征数据是:" + JSON.toJSONString(hiRespCycleFeatures));
                    UserInfoManager.getInstance().uploadMetadataList(hiRespCycleFeatures, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "算法特征上传成功");
                            for (AlgorithmFeature algorithmFeature : algorithmFeatureDBList) {
                                algorithmFeature.setUploadToHiResearch(true);
                            }
                            // Saving the whole list writes back the flag change made on each
                            // queued object.
                            AlgorithmFeatureDB.getInstance().saveList(algorithmFeatureDBList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传周期算法特征失败：" + msg);
                        }
                    });
                }
                break;
            case 20:
                // From this case on, the log runs before the size check, so an empty conversion is
                // still logged, as the string "[]".
                List<RespRateData> respRateDataList = (List<RespRateData>) object;
                ArrayList hiRespRateList = new ArrayList<>();
                hiRespRateList.addAll(HiTransformTools.parseFromRespList(respRateDataList));
                LogUtils.i(tag, "上传到HiResearch的呼吸率数据:" + JSON.toJSONString(hiRespRateList));
                if (hiRespRateList.size() > 0) {
                    UserInfoManager.getInstance().uploadMetadataList(hiRespRateList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "呼吸率HiResearch上传成功");
                            for (RespRateData rateData : respRateDataList) {
                                rateData.setUploadToHiResearch(true);
                            }
                            // The respiratory-rate sample rows are persisted with their new flag
                            // only here, in the success callback.
                            RespRateDataDB.getInstance().saveList(respRateDataList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传呼吸率原始数据失败：" + msg);
                        }
                    });
                }
                break;
            case 21:
                // RriDataBean rows follow the code 20 flow: convert, log, upload if non-empty,
                // then flag and save on success.
                List<RriDataBean> rriDataBeanList = (List<RriDataBean>) object;
                ArrayList rriList = new ArrayList<>();
                rriList.addAll(HiTransformTools.parseFromRriList(rriDataBeanList));
                LogUtils.i(tag, "上传到HiResearch的Rri数据:" + JSON.toJSONString(rriList));
                if (rriList.size() > 0) {
                    UserInfoManager.getInstance().uploadMetadataList(rriList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "Rri HiResearch上传成功");
                            for (RriDataBean rriData : rriDataBeanList) {
                                rriData.setUploadToHiResearch(true);
                            }
                            // Writes the flagged RriDataBean list back through RriDataBeanDB.
                            RriDataBeanDB.getInstance().saveList(rriDataBeanList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传Rri原始数据失败：" + msg);

                        }
                    });
                }
                break;
            case 22:
                // Spo2DataBean rows follow the same flow, and success is recorded through
                // Spo2DataBeanDB.
                List<Spo2DataBean> spo2DataBeanList = (List<Spo2DataBean>) object;
                ArrayList spoList = new ArrayList<>();
                spoList.addAll(HiTransformTools.parseFromSpoList(spo2DataBeanList));
                LogUtils.i(tag, "上传到HiResearch的Spo数据:" + JSON.toJSONString(spoList));
                if (spoList.size() > 0) {
                    UserInfoManager.getInstance().uploadMetadataList(spoList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "Spo HiResearch上传成功");
                            for (Spo2DataBean spo2DataBean : spo2DataBeanList) {
                                spo2DataBean.setUploadToHiResearch(true);
                            }
                            // The whole queued Spo2DataBean list is saved, including rows whose
                            // conversion produced nothing.
                            Spo2DataBeanDB.getInstance().saveList(spo2DataBeanList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传Spo原始数据失败：" + msg);

                        }
                    });
                }
                break;
            case 23:
                // TempDataBean rows follow the same flow, and success is recorded through
                // TempDataBeanDB.
                List<TempDataBean> tempDataBeanList = (List<TempDataBean>) object;
                ArrayList tempList = new ArrayList<>();
                tempList.addAll(HiTransformTools.parseFromTempList(tempDataBeanList));
                LogUtils.i(tag, "上传到HiResearch的温度数据:" + JSON.toJSONString(tempList));
                if (tempList.size() > 0) {
                    UserInfoManager.getInstance().uploadMetadataList(tempList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "温度 HiResearch上传成功");
                            for (TempDataBean tempDataBean : tempDataBeanList) {
                                tempDataBean.setUploadToHiResearch(true);
                            }
                            // Writes the flagged temperature rows back in one saveList call.
                            TempDataBeanDB.getInstance().saveList(tempDataBeanList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传温度原始数据失败：" + msg);

                        }
                    });
                }
                break;
            case 24:
                // SleepData rows follow the same flow, and success is recorded through
                // SleepDataDB.
                List<SleepData> sleepDataBeanList = (List<SleepData>) object;
                ArrayList sleepList = new ArrayList<>();
                sleepList.addAll(HiTransformTools.parseFromSleepList(sleepDataBeanList));
                LogUtils.i(tag, "上传到HiResearch的睡眠数据:" + JSON.toJSONString(sleepList));
                if (sleepList.size() > 0) {
                    UserInfoManager.getInstance().uploadMetadataList(sleepList, new UserInfoManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            LogUtils.i(tag, "睡眠 HiResearch上传成功");
                            for (SleepData sleepData : sleepDataBeanList) {
                                sleepData.setUploadToHiResearch(true);
                            }
                            // saveList writes back the same list that was queued under code 24.
                            SleepDataDB.getInstance().saveList(sleepDataBeanList);
                        }

                        @Override
                        public void uploadFail(String msg) {
                            LogUtils.i(tag, "HiResearch上传睡眠原始数据失败：" + msg);

                        }
                    });
                }
                break;
            // Codes with no case here are ignored silently, and no record is marked for them.
            default:
                break;
        }
    }

}
