/*
 * Drives a health-data sync with a connected watch: it sends time-ranged sync commands built by
 * TlvParser, takes replies through onReceiveMsg, turns them into result beans in the inherited
 * featureList, and hands the outcome to the most recently added listener on the main thread.
 * HiWearConfig.isIntelligent picks one of two paths. Without it, each reply is a TLV message whose
 * items are grouped into one-minute windows, and a continuation command follows from just past the
 * last item until totalEndTime is reached. With it, the watch answers with files whose name picks
 * the data type and whose JSON content is parsed with Gson. A confirmed send arms the inherited
 * overtimeTask, whose overtime callback retries from retryStartTime and then returns partial data
 * or a failure. Temperature runs as three sub-types in sequence merged minute by minute, and log
 * files (type 2300001) are copied out under their own timer.
 */
package com.study.wearlink.repository;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.tlv.core.DictionaryInfo;
import com.tlv.core.PieSliceData;
import com.tlv.core.TlvEncoder;
import com.tlv.core.TlvParser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.base.BaseHiWearManager;
import com.study.wearlink.callback.EmptyFileListener;
import com.study.wearlink.model.dataparse.ActiveDataParser;
import com.study.wearlink.model.dataparse.MeasureManager;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.SleepStateBean2;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.study.wearlink.util.DataTools;
import com.study.wearlink.util.TimeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * 健康数据同步: 发送同步指令, 处理手表返回的消息和文件
 */
public class HealthRepository<T> extends BaseRepository implements HiWearKitSyncManager.OnReceiveMsgListener, BaseRepository.OverTimeListener, BaseRepository.OverTimeLogListener, EmptyFileListener {
    //规避短时间内收到相同文件
    private final Map<Integer, Long> dataCompare = new HashMap<>();
    /**
     * Whole sync range set by startSync; processCurrFeature measures progress against it and each
     * temperature sub-type restarts from it, while executeSyncByTime's parameters of the same
     * names shadow these fields for the segment being sent.
     */
    long totalStartTime;
    long totalEndTime;
    /**
     * Packet counter within one data type, used in the logs; startSync and each temperature
     * sub-type switch reset it to 1.
     */
    private int syncNum = 1;
    /**
     * Data type being synced; it is rewritten from parsed replies, file names and the temperature
     * chain, and it selects the reply timeout, the parse branch and the type id reported to the
     * listener.
     */
    public int digitTypeId;
    /**
     * Seconds: pingTimeoutSeconds bounds the ping, commandTimeoutSeconds the first command, and
     * nextCommandTimeoutSeconds each continuation command.
     */
    private int pingTimeoutSeconds = 30;
    private int commandTimeoutSeconds = 30;
    private int nextCommandTimeoutSeconds = 30;

    /**
     * Reply timeouts in ms armed by postTimeTaskWithConnected: timeMillis without isIntelligent,
     * smartTimeMillis with it, smartTimeMillisLog for type 2300001 and for the log timer in
     * readSmartLogZip.
     */
    private int timeMillis = 10000;
    private int smartTimeMillis = 60000;
    private int smartTimeMillisLog = 60 * 1000;
    /**
     * Window in ms within which isRepeatData drops a second file of the same type.
     */
    private int repeatTime = 100;
    private TextView textView;
    /**
     * Builds sync commands and parses TLV replies; clearObject sets it to null, after which
     * startSync and both send paths return early.
     */
    private TlvParser repository = new TlvParser();

    //单listener时 维护
    private LinkedList<HiWearKitSyncManager.OnHiWearSyncListener> listeners = new LinkedList<>();

    /**
     * Hex text of recently sent commands, used by processRepeatSwitch to hold back an identical
     * command; it is cleared on every send failure and retry so the same command can go out again.
     */
    private List<String> switchList = new ArrayList<>();
    /**
     * Cache limit for switchList and resultList; processRepeatSwitch removes entries at
     * removeIndex (the oldest) while the list is larger.
     */
    private final int numCache = 10;
    private final int removeIndex = 0;
    /**
     * Hex text of recent replies checked by processRepeatResult and trimmed from the front;
     * startSync clears it.
     */
    private LinkedList<String> resultList = new LinkedList<>();
    /**
     * Retries spent in the current sync: overtime retries while it is below 3, and a send error
     * with code 206 sets it straight to 3 so the next overtime reports instead of retrying.
     */
    int retryTime = 0;
    /**
     * Start of the last segment actually sent, so a retry resumes there instead of at the start of
     * the whole range.
     */
    private long retryStartTime = 0;
    /**
     * overtime retries or reports sync results only while this is true; startSync sets it back to
     * true.
     */
    public boolean isAgreement = true;
    /**
     * Destination root for copied log files; readSmartLogZip adds a folder named from logSyncTime
     * under it.
     */
    String outPath = FileUtils.getFilePath(HiWearApp.getContext()) + "/xlogs/syncLog";
    //健康子id 代表 TOTAT ,实时
    private final int[] digitTypes = {600001, 700001, 800001, 900001, 1000001, 1100001, 900001};
    private boolean isPeriod;


    /**
     * Installs a process-wide RxJava error handler that only logs, so an error that can no longer
     * be delivered, such as a second signal after a timeout has ended a stream, is logged rather
     * than rethrown; then registers this object for both timeout callbacks.
     */
    public HealthRepository() {
        RxJavaPlugins.setErrorHandler(throwable -> LogUtils.e(TAG, "RxJavaPlugins:" + Log.getStackTraceString(throwable)));
        LogUtils.i(TAG, "HealthRepository 初始化");
        setOvertimeTask(this);//超时任务
        setOvertimeLogTask(this);//超时任务 日志
    }

    /**
     * Registers this object with the sync manager's file receiver, so replies reach onReceiveMsg
     * and onEmptyFile.
     */
    public void initListener() {
        HiWearKitSyncManager.getInstance().initFileReceiver(this);
        LogUtils.i(TAG, "HealthRepository this.initListener:" + this);
    }


    /**
     * Null and duplicate listeners are ignored; the list acts as a stack because the forList
     * methods notify only its last element.
     */
    private void addListener(HiWearKitSyncManager.OnHiWearSyncListener t) {
        if (!listeners.contains(t) && t != null) {
            listeners.add(t);
            LogUtils.i(TAG, "add listener=" + t + ";\n" + "listeners=" + listeners.size() + ";" + listeners);
        }
    }

    /**
     * Only the last-added listener is told, on the main thread, and nothing is sent while
     * connectState is not 2, the value every connection check in this class treats as connected.
     */
    private void forListOnFailed(Exception throwable) {
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                if (HiWearKitManager.getInstance().connectState != 2) {
                    LogUtils.i(TAG, "连接断开不返回 forListOnSuccess:" + throwable + ";receiver=" + receiver);
                    return;
                }
                postOnMainUi(() -> receiver.onHiWearSyncFailed(throwable));
            }
        }
    }

    /**
     * Unlike the success and failure paths, progress is posted without checking the connection
     * state.
     */
    private void forListOnProgress(int progress) {
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                postOnMainUi(() -> receiver.onProgress(progress));
            }
        }
    }

    //返回命令以及健康子类型td
    private void forListOnSuccess(int command, int dataType, List<T> list) {
        // command is 1010 when a type finished and 1012 where only partial data is returned; the
        // list object itself is posted, so changes made to featureList before the main thread runs
        // the callback are seen by the listener.
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                if (HiWearKitManager.getInstance().connectState != 2) {
                    LogUtils.i(TAG, "连接断开不返回 forListOnSuccess:" + command + ";receiver=" + receiver);
                    return;
                }
                postOnMainUi(() -> receiver.onHiWearSyncSuccess(command, dataType, list));
                LogUtils.i(TAG, "receiver:" + receiver);
            }
        }
    }

    /**
     * Receives the outcome of a log sync; forSyncLogResult is its only caller.
     */
    HiWearKitSyncManager.OnSyncLogListener logListener;

    public void setSyncLogListener(HiWearKitSyncManager.OnSyncLogListener syncLogListener) {
        logListener = syncLogListener;
    }

    /**
     * state 0 means success and any other value failure; either way the pending log timer is
     * removed on the main thread, so an expiring timer cannot report the same log sync again.
     */
    private void forSyncLogResult(int state) {
        if (logListener != null) {
            postOnMainUi(new Runnable() {
                @Override
                public void run() {
                    if (state == 0) {
                        logListener.onLogSyncSuccess();
                    } else {
                        logListener.onLogSyncFailed();
                    }
                    mHandler.removeCallbacks(overtimeLogTask);
                }
            });
        }
    }


    /**
     * For hex text starting "1103" the characters at 2 and 3 are "03", read as decimal 3, giving
     * digitTypes[3] = 900001. "0A" fails to parse and "07" lies past the seven entries; both
     * return -1, as do null, empty and too-short text.
     */
    private int getDigitType(String hex) {
        if (hex == null || hex.length() == 0) {
            return -1;
        }
        try {
            String str = hex.substring(2, 4);
            int key = Integer.parseInt(str);
            return digitTypes[key];
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * Sends one continuation command for the segment given by the parameters. It stops on cancel,
     * a cleared repository, a disconnected watch, or when processRepeatSwitch already holds the
     * identical command bytes. The ping goes out with no listener and is not awaited, the command
     * follows on a new thread, and a confirmed send arms the reply timer; the reply itself comes
     * later through onReceiveMsg, and the stream fails if the send does not answer within
     * nextCommandTimeoutSeconds.
     */
    @SuppressLint("CheckResult")
    public void executeSyncByTime(long totalStartTime, long totalEndTime) {
        if (isCancel) {
            LogUtils.i(TAG, "主动取消,停止发指令 isCancel=" + isCancel);
            return;
        }
        if (repository == null) {
            LogUtils.e(TAG, "executeSyncByTime  repository=null");
            return;
        }
        if (HiWearKitManager.getInstance().connectState != 2) {
            LogUtils.e(TAG, "断开连接不发同步消息 executeSyncByTime:" + digitTypeId);
            return;
        }

        byte[] sendCmd = repository.buildSyncCommand(1, digitTypeId, totalStartTime, totalEndTime);
        // A repeat is dropped before retryStartTime changes, so a retry still targets the segment
        // that was really sent.
        boolean isRepeat = processRepeatSwitch(sendCmd);
        LogUtils.i(TAG, "executeSyncByTime isRepeat=" + isRepeat);
        if (isRepeat) {
            LogUtils.i(TAG, "有多个重复指令,不发送当前指令:" + TlvEncoder.toHex(sendCmd));
            return;
        }
        // Recorded only after the duplicate check passes, so overtime resumes at this segment.
        this.retryStartTime = totalStartTime;
        LogUtils.i(TAG, "继续同步" + "第" + syncNum + "包数据: " + digitTypeId + ";" + "start=" + totalStartTime + "---" + TimeUtils.formatTime(totalStartTime) + ":" + totalStartTime % 1000L + ";end=" + totalEndTime + "---" + TimeUtils.formatTime(totalEndTime) + ":" + totalEndTime % 1000L);
        Observable.<Long>create(emitter -> new Thread(() -> {
            //ping
            HiWearKitSyncManager.getInstance().syncPing(null);
            HiWearKitSyncManager.getInstance().sendMsg(sendCmd, new HiWearKitSyncManager.OnSendMsgListener() {
                @Override
                public void onSendMsgError(int code) {
                    LogUtils.i(TAG, "继续同步指令发送失败 :" + code);
                    Exception throwable = new Exception("同步指令发送失败");
                    emitter.onError(throwable);
                    // Code 206 sets retryTime to 3 so overtime skips its retries and reports
                    // partial data or failure at once.
                    if (code == 206) {
                        retryTime = 3;
                        overtime();
                    }
                    emitter.onComplete();
                }

                @Override
                public void onSendMsgSuccess() {
                    LogUtils.i(TAG, "同步指令发送成功 Third:" + totalStartTime + "---" + TimeUtils.formatTime(totalStartTime) + ":" + totalStartTime % 1000L + ";end=" + totalEndTime + "---" + TimeUtils.formatTime(totalEndTime) + ":" + totalEndTime % 1000L);
                    // The timer is armed only after the send is confirmed; a failed send is
                    // handled by onSendMsgError instead.
                    postTimeTaskWithConnected();
                    emitter.onNext(0L);
                    emitter.onComplete();
                }
            });
        }).start()).timeout(nextCommandTimeoutSeconds, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {
                // Errors here, including the nextCommandTimeoutSeconds timeout, are not retried. Clearing
                // switchList lets a later identical command go out.
                retryTime++;
                mHandler.removeCallbacks(overtimeTask);
                switchList.clear();
                LogUtils.i(TAG, "executeSyncByType 继续同步失败:" + Log.getStackTraceString(e));
                LogUtils.i(TAG, "executeSyncByType 继续同步失败:不重试第" + retryTime + "次");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second stage of startSync, fed with pingFunc's value. A value equal to PING_SUCCESS sends
     * the first command for the stored whole range and, once the send is confirmed, arms the reply
     * timer and passes that value on. Any other value is taken as a ping error code, wrapped in a
     * WearEngineException and reported to the listener as a failure.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public ObservableSource<Long> executeSyncByType(Long o) {
        return Observable.<Long>create(emitter -> new Thread(() -> {
            // Returning without emitting leaves the stream to end through the commandTimeoutSeconds timeout.
            if (repository == null) {
                LogUtils.e(TAG, "executeSyncByType  repository=null");
                return;
            }
            if (HiWearKitManager.getInstance().connectState != 2) {
                LogUtils.e(TAG, "断开连接不发同步消息 executeSyncByType:" + digitTypeId);
                return;
            }
            if (o == PING_SUCCESS) {
                long startTime = totalStartTime;
                // The stored range is read at send time, so it holds the values startSync set just
                // before.
                long endTime = totalEndTime;
                byte[] sendCmd = repository.buildSyncCommand(1, digitTypeId, startTime, endTime);
                LogUtils.i(TAG, HiWearConfig.isIntelligent ? "智能表ping成功:" : "跳过ping");
                HiWearKitSyncManager.getInstance().sendMsg(sendCmd, new HiWearKitSyncManager.OnSendMsgListener() {
                    @Override
                    public void onSendMsgError(int code) {
                        LogUtils.i(TAG, "启动同步指令发送失败 :" + code);
                        Throwable throwable = new Throwable("同步指令发送失败");
                        emitter.onError(throwable);
                        if (code == 206) {
                            // Same rule as the continuation path: 206 makes the next overtime
                            // report instead of retry.
                            retryTime = 3;
                            overtime();
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onSendMsgSuccess() {
                        LogUtils.i(TAG, "同步指令发送成功 digitTypeId=" + digitTypeId + ";" + "second " + "start=" + totalStartTime + "---" + TimeUtils.formatTime(totalStartTime) + ":" + totalStartTime % 1000L + ";end=" + totalEndTime + "---" + TimeUtils.formatTime(totalEndTime) + ":" + totalEndTime % 1000L);
                        postTimeTaskWithConnected();
                        emitter.onNext(o);
                        emitter.onComplete();
                    }
                });
            } else {
                WearEngineException wearEngineException = new WearEngineException(Math.toIntExact(o));
                LogUtils.i(TAG, "ping failed: code=200! onComplete");
                forListOnFailed(wearEngineException);
                // Completing without a value ends the flatMap normally, so startSync's subscriber
                // sees no error for a failed ping; the failure reaches the listener only through
                // forListOnFailed above.
                emitter.onComplete();
            }

        }).start()).timeout(commandTimeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Arms overtimeTask only while connected and while the task exists: 60000 ms for logs
     * (2300001), otherwise 60000 ms with isIntelligent and 10000 ms without. postDelayed queues
     * another run rather than replacing one, which is why the heartbeat path removes the task
     * before re-arming.
     */
    final void postTimeTaskWithConnected() {
        if (HiWearKitManager.getInstance().connectState == 2) {
            if (overtimeTask != null) {
                //日志超时
                if (digitTypeId == 2300001) {
                    mHandler.postDelayed(overtimeTask, smartTimeMillisLog);
                } else {
                    mHandler.postDelayed(overtimeTask, HiWearConfig.isIntelligent ? smartTimeMillis : timeMillis);
                }
                return;
            }
        }
        LogUtils.i(TAG, "断开连接,不发超时任务connectState=" + HiWearKitManager.getInstance().connectState);
    }


    /**
     * Called only with a non-empty item list, as processSportMessage checks. While the last item
     * is before totalEndTime it reports progress, groups the items and requests the next segment
     * from 1000 ms after that item; otherwise the type is done and processNextFeature takes over.
     * Example: range 0..10000 with the last item at 2500 gives 25.00, progress 25, and a request
     * for 3500..10000.
     */
    private void processCurrFeature(DictionaryInfo dictionaryInfo) {

        int listSize = dictionaryInfo.getItems().size();

        long lastDataTime = dictionaryInfo.getItems().get(listSize - 1).getTimestamp();
        if (lastDataTime < totalEndTime) {
            try {
                long progress = lastDataTime - totalStartTime;//当前走了多少
                long totalProgress = totalEndTime - totalStartTime;
                // US symbols keep the decimal point a dot, so Double.parseDouble can read the text
                // back whatever the device locale.
                DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                decimalFormat.setMaximumFractionDigits(2);
                decimalFormat.setMinimumFractionDigits(2);
                // A third of the range gives 33.333..., formatted as 33.33 and cast to 33.
                double currProgress = Double.parseDouble(decimalFormat.format(progress * 100.0 / totalProgress));
                forListOnProgress((int) currProgress);
                LogUtils.i(TAG, "同步进度2:" + currProgress);
                divideDataFor1min(dictionaryInfo);
                //继续同步
                syncNum++;
                executeSyncByTime(1000L + lastDataTime, totalEndTime);
            } catch (Exception e) {
                forListOnProgress(0);
                LogUtils.i(TAG, "进度计算异常:" + "lastDataTime=" + lastDataTime + ";" + "totalStartTime=" + totalStartTime + ";" + "totalEndTime=" + totalEndTime + "\n" + Log.getStackTraceString(e));
                forListOnFailed(new Exception("时间戳异常"));
            }
        } else {
            LogUtils.i(TAG, "ListStruct().size()> 0:" + totalEndTime);
            processNextFeature(dictionaryInfo);
        }
    }

    /**
     * Closes out the current type: divideDataFor1min groups its items and sets digitTypeId to the
     * reply's type, which processLast then uses as the grouping key. The three temperature
     * sub-types run as a chain, 900001 then 1000001 then 1100001, each over the full range from
     * syncNum 1, and only the last reports 1010 with featureList; any other type reports 1010 at
     * once.
     */
    private void processNextFeature(DictionaryInfo dictionaryInfo) {
        int currDatayType = dictionaryInfo.getDataType();
        divideDataFor1min(dictionaryInfo);
        if (currDatayType == 900001) {
            processLast();
            digitTypeId = 1000001;//肤温
            syncNum = 1;
            executeSyncByTime(totalStartTime, totalEndTime);
        } else if (currDatayType == 1000001) {
            processLast();
            digitTypeId = 1100001;//环境温
            syncNum = 1;
            executeSyncByTime(totalStartTime, totalEndTime);
        } else if (currDatayType == 1100001) {
            processLast();
            forListOnProgress(100);
            LogUtils.i(TAG, "同步进度3 温度都同步完成,返回文件:" + 100);
            forListOnSuccess(1010, dictionaryInfo.getDataType(), featureList);
        } else {
            processLast();

            forListOnProgress(100);
            LogUtils.i(TAG, "同步进度4 " + digitTypeId + "同步完成,返回文件:" + 100);
            forListOnSuccess(1010, dictionaryInfo.getDataType(), featureList);
        }
    }


    /**
     * Adds temperatureBeans only when all three temperature queues hold data; otherwise
     * featureList goes out as partial data (1012) or, when empty, a failure listing the three
     * queues.
     */
    private void processTempTotal() {

        if (bodyTempBean.size() > 0 && skinTempBean.size() > 0 && ambTempBean.size() > 0) {
            featureList.addAll(temperatureBeans);
        } else {
            Exception exception = new Exception("温度数据获取异常,bodyTempBean=" + bodyTempBean + ";skinTempBean=" + skinTempBean + ";ambTempBean=" + ambTempBean);
            if (featureList.size() > 0) {
                forListOnProgress(100);
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.e(TAG, "同步失败,返回部分数据:" + "digitTypeId=" + digitTypeId + ";featureList=" + featureList);
            } else {
                forListOnFailed(exception);
            }
        }
    }


    //1分钟拆包
    protected void divideDataFor1min(DictionaryInfo dictionaryInfo) {
        if (dictionaryInfo == null) {
            return;
        }
        LogUtils.i(TAG, "组装出1分钟,不足的放缓存里");
        List<PieSliceData> items = dictionaryInfo.getItems();
        int size = items.size();
        int dataType = dictionaryInfo.getDataType();
        // An empty reply closes the pending group at once, since no later item will arrive to
        // close it.
        if (items.size() == 0 && linkedStructs1min.size() > 0) {
            processStructsTo1minBean(dataType);
            linkedStructs1min.clear();
        }
        // digitTypeId follows the reply's type, so processLast and later timeouts act on it.
        digitTypeId = dataType;
        if (size > 0) {
            totalStructs.addAll(items);
        }
        // A group closes when an item lies more than 60000 ms after the group's first item. Items
        // at 0, 30000, 60000 and 61000 give the group 0, 30000, 60000, because 0 + 60000 is not
        // less than 60000, and 61000 opens a new group; the last group stays in linkedStructs1min
        // for the next reply or processLast.
        while (totalStructs.peek() != null) {
            PieSliceData current = totalStructs.poll();
            if (linkedStructs1min.size() > 0) {
                PieSliceData first = linkedStructs1min.peek();
                //与缓存中第一条相差超过1分钟, 先处理缓存
                if (first != null && current != null && first.getTimestamp() + 60000L < current.getTimestamp()) {
                    processStructsTo1minBean(dataType);
                    linkedStructs1min.clear();
                }
            }
            linkedStructs1min.add(current);
        }
    }


    /**
     * divideDataFor1min drains totalStructs, so the usual path is the else branch, which turns the
     * last, possibly short, group into beans. The first branch applies the same 60000 ms rule to
     * anything still in totalStructs and then flushes the final group.
     */
    protected void processLast() {
        if (totalStructs.size() > 0) {
            LogUtils.i(TAG, "处理缓存剩余的数据");
            //处理最后
            while (totalStructs.peek() != null) {
                PieSliceData currentTemperature = totalStructs.poll();
                // A null entry ends the draining; what is grouped so far is still flushed below.
                if (currentTemperature == null) {
                    break;
                }
                if (linkedStructs1min.size() > 0) {
                    //当前第一个温度
                    PieSliceData pieSliceData = linkedStructs1min.peek();
                    if (pieSliceData.getTimestamp() + 60000L >= currentTemperature.getTimestamp()) {
                        //不超过1分钟
                        linkedStructs1min.add(currentTemperature);
                    } else {
                        processStructsTo1minBean(digitTypeId);
                        linkedStructs1min.clear();
                        linkedStructs1min.add(currentTemperature);
                    }
                } else {
                    linkedStructs1min.add(currentTemperature);
                }
            }
            processStructsTo1minBean(digitTypeId);
        } else {
            if (linkedStructs1min.size() > 0) {
                LogUtils.i(TAG, "处理最后不足1分钟的数据");
                processStructsTo1minBean(digitTypeId);
            }
        }
    }


    /**
     * Turns the current group into beans with DataTools according to key and empties the group; an
     * empty group or key 0 does nothing. Body and skin temperature results are only queued, while
     * respiration, RRI, SpO2 and sleep results go straight into featureList.
     */
    protected void processStructsTo1minBean(int key) {
        if (linkedStructs1min == null || linkedStructs1min.size() == 0 || key == 0) {
            return;
        }
        List list = null;
        switch (key) {
            case 900001: {
                list = DataTools.processTemperatureData(key, linkedStructs1min);
                bodyTempBean.addAll(list);
                break;
            }
            case 1000001: {
                list = DataTools.processTemperatureData(key, linkedStructs1min);
                skinTempBean.addAll(list);
                break;
            }
            case 1100001: {
                list = DataTools.processTemperatureData(key, linkedStructs1min);
                ambTempBean.addAll(list);
                //整合成单个完整的数据
                TemperatureBean bean = new TemperatureBean();
                TemperatureBean body = bodyTempBean.poll();
                if (body != null) {
                    bean.setBodyTemperature(body.getBodyTemperature());
                    bean.setBodyConfidence(body.getBodyConfidence());
                }
                TemperatureBean skin = skinTempBean.poll();
                if (skin != null) {
                    bean.setSkinTemperature(skin.getSkinTemperature());
                    bean.setSkinConfidence(skin.getSkinConfidence());
                }
                TemperatureBean amb = ambTempBean.poll();
                if (amb != null) {
                    bean.setAmbientTemperature(amb.getAmbientTemperature());
                    bean.setAmbientConfidence(amb.getAmbientConfidence());
                    bean.setStartTemperaTimeStamp(amb.getStartTemperaTimeStamp());
                }
                featureList.add(bean);
                break;
            }
            case 600001: {
                list = DataTools.processRespData(linkedStructs1min);
                // Respiration and SpO2 results are added only when the list is non-null and
                // non-empty.
                if (list != null && list.size() > 0) {
                    featureList.addAll(list);
                }
                break;
            }
            case 800001: {
                list = DataTools.processSpo2Data(linkedStructs1min);
                if (list != null && list.size() > 0) {
                    featureList.addAll(list);
                }
                break;
            }
            case 700001: {
                list = DataTools.processRriData(linkedStructs1min);
                featureList.addAll(list);
                break;
            }
            case 1200001: {
                list = DataTools.processSleepData(linkedStructs1min);
                featureList.addAll(list);
                break;
            }
            default: {
                // Unknown types pass the raw items into featureList unchanged.
                for (PieSliceData structBean : linkedStructs1min) {
                    featureList.add(structBean);
                }
                break;
            }
        }
        linkedStructs1min.clear();
    }

    /**
     * 接收Message消息:
     * 返回分包收包
     */
    private void processSportMessage(Message message) {
        // A null or empty message ends the sync with featureList as partial data (1012); with
        // nothing collected it returns without telling the listener.
        if (message == null || message.getData() == null || message.getData().length <= 0) {
            if (featureList.size() > 0) {
                forListOnProgress(100);
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.e(TAG, "message空,返回部分数据:" + "digitTypeId=" + digitTypeId + ";featureList=" + featureList);
            }
            return;
        }

        // On cancel the listener gets a copy, because featureList is cleared right after the post
        // is queued.
        if (isCancel) {
            if (featureList.size() != 0) {
                forListOnSuccess(1012, digitTypeId, new ArrayList<>(featureList));
                LogUtils.i(TAG, "主动取消,停止处理消息,返回已同步数据 isCancel=" + isCancel);
                featureList.clear();
            } else {
                LogUtils.i(TAG, "主动取消,停止处理消息,已同步缓存为空 isCancel=" + isCancel);
            }
            return;
        }
        LogUtils.i(TAG, "tlv onReceiveMsg:" + TlvEncoder.toHex(message.getData()));
        // A reply that does not parse is ignored.
        DictionaryInfo dictionaryInfo = repository.parse(message.getData());
        if (dictionaryInfo != null) {
            int digitType = dictionaryInfo.getDataType();
            LogUtils.i(TAG, "tlv digitID=" + digitType + ";dictionaryInfo=" + dictionaryInfo);
            // A reply with items continues or finishes the current type; one without items means
            // the watch has nothing more for it.
            if (dictionaryInfo.getItems().size() > 0) {
                processCurrFeature(dictionaryInfo);
            } else {
                LogUtils.i(TAG, "ListStruct().size()= 0:" + totalEndTime);
                processNextFeature(dictionaryInfo);
            }
        }
    }

    /**
     * 处理智能表实时数据
     */
    private void processIntelligentMsg(Message message) {
        if (isCancel) {
            return;
        }
        // Real-time frames bypass the sync state: the type comes from getDigitType, the first four
        // hex characters are dropped, and the rest goes to the matching ActiveDataParser method
        // and on to MeasureManager; any other type, including -1, is ignored.
        final String hex = TlvEncoder.toHex(message.getData());
        LogUtils.i(TAG, "智能表 同步实时接收:" + hex);
        int key = getDigitType(hex);
        String dataAll = hex.substring(4);
        switch (key) {
            case 600001: {
                RespFrameData frameData = ActiveDataParser.parseResp(dataAll);
                MeasureManager.getInstance().setRespData(frameData);
                break;
            }
            case 700001: {
                RriFrameData frameData = ActiveDataParser.parseRri(dataAll);
                MeasureManager.getInstance().setRriData(frameData);
                break;
            }
            case 800001: {
                Spo2FrameData frameData = ActiveDataParser.parseSpo2(dataAll);
                MeasureManager.getInstance().setSpo2Data(frameData);
                break;
            }
            case 900001: {
                TempFrameData frameData = ActiveDataParser.parseTotalTemp(dataAll);
                MeasureManager.getInstance().setmTempFrameData(frameData);
                break;
            }
            default:
                break;
        }

    }

    /**
     * 接收文件:
     */
    private void processFileMessage(Message message) {
        // Handles a file reply after onReceiveMsg has set digitTypeId from the file name. Log
        // files go to readSmartLogZip; any other file is read as sanitized JSON, parsed with Gson
        // into the bean list for its type, placed in a cleared featureList, reported as 1010, and
        // then deleted. An IOException or JsonParseException reports failure instead.
        File file = message.getFile();
        try {
            String path = file.getCanonicalPath();
            String canonicalPath;
            // 2300001 comes from a resp_zip, .wav or .zip name; such files are copied, not parsed.
            if (digitTypeId == 2300001) {
                readSmartLogZip(path);
                return;
            } else {
                canonicalPath = FileUtils.checkFilePath(path);

            }
            StringBuilder builder = readFile(canonicalPath);
            Gson jsonHelper = new Gson();
            // A null result from readFile or empty text counts as a failed file sync for this
            // type.
            if (builder == null || builder.toString().length() == 0) {
                forListOnFailed(new Exception(digitTypeId + "文件同步失败"));
                return;
            }
            JsonSanitizer.sanitize(builder.toString());
            List dataList;
            StringBuilder decodeBuilder = new StringBuilder();
            decodeBuilder.append(builder);
            String logStr = decodeBuilder.toString();
            // Only the first 990 characters of content longer than 1000 are logged.
            if (logStr.length() > 1000) {
                String contentLog = logStr.substring(0, 990);
                LogUtils.d(TAG, "同步的文件 digitTypeId=" + digitTypeId + ";打印部分content=" + contentLog);
            } else {
                LogUtils.d(TAG, "同步的文件 digitTypeId=" + digitTypeId + ";content=" + logStr);
            }
            // Cleared so the result holds this file alone, unlike the message path, which
            // accumulates over many segments.
            featureList.clear();
            TypeToken baseItemHolder;
            switch (digitTypeId) {
                //呼吸率
                case 600001: {
                    baseItemHolder = new TypeToken<List<RespRateBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    List<RespRateBean> temp = new ArrayList<>();
                    // Each parsed bean is copied through its constructor with the same fields
                    // before it is added; the later cases do the same through clone and cloneAlg.
                    for (RespRateBean bean : (List<RespRateBean>) dataList) {
                        RespRateBean respRateBean = new RespRateBean(bean.getRespRateDataLen(), bean.getRespRateDataArrStr(), bean.getConfidenceArrStr(), bean.getStartTimeStamp(), bean.getDataType());
                        temp.add(respRateBean);
                    }
                    featureList.addAll(temp);
                    break;
                }
                case 700001: {
                    baseItemHolder = new TypeToken<List<RriDataBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    List<RriDataBean> temp = new ArrayList<>();
                    for (RriDataBean bean : (List<RriDataBean>) dataList) {
                        RriDataBean rriDataBean = new RriDataBean(bean.getRriDataLen(), bean.getRriDataArrStr(), bean.getSqiResultArrStr(), bean.getStartTimeStamp(), bean.getDataType());
                        temp.add(rriDataBean);
                    }
                    featureList.addAll(temp);
                    break;
                }
                case 800001: {
                    baseItemHolder = new TypeToken<List<Spo2DataBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    List<Spo2DataBean> temp = new ArrayList<>();
                    for (Spo2DataBean bean : (List<Spo2DataBean>) dataList) {
                        Spo2DataBean spo2DataBean = new Spo2DataBean(bean.getSpo2DataLen(), bean.getSpo2DataArrStr(), bean.getSpo2SqiArrStr(), bean.getStartTimeStamp(), bean.getDataType());
                        temp.add(spo2DataBean);
                    }
                    featureList.addAll(temp);
                    break;
                }
                case 900001: {
                    baseItemHolder = new TypeToken<List<TemperatureBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());

                    for (TemperatureBean temperatureBean : (List<TemperatureBean>) dataList) {
                        //旧温度
                        temperatureBean.setBodyConfidence(temperatureBean.getConfidence());
                        temperatureBean.setSkinConfidence(temperatureBean.getConfidence());
                        temperatureBean.setAmbientConfidence(temperatureBean.getConfidence());
                        temperatureBean.setStartTemperaTimeStamp(temperatureBean.getStartTimeStamp());
                        temperatureBean.setStartTimeStamp(temperatureBean.getStartTimeStamp());
                        temperatureBean.setDataType(temperatureBean.getDataType());
                    }
                    // Reported as 1100001, the last temperature sub-type, as the message path and
                    // onEmptyFile also report temperature.
                    digitTypeId = 1100001;
                    featureList.addAll(dataList);
                    break;
                }
                case 1200001: {
                    baseItemHolder = new TypeToken<List<SleepStateBean2>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    List<SleepStateBean> temp = new ArrayList<>();
                    for (SleepStateBean2 bean : (List<SleepStateBean2>) dataList) {
                        SleepStateBean sleepStateBean = new SleepStateBean(bean.getStartTime(), bean.getEndTime(), bean.getEndType(), bean.getIndex(), bean.getDataType());
                        temp.add(sleepStateBean);
                    }
                    featureList.addAll(temp);
                    break;
                }
                case 2000001: {
                    baseItemHolder = new TypeToken<List<ActiveResultBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    featureList.addAll(dataList);
                    break;
                }
                case 2100001: {
                    baseItemHolder = new TypeToken<List<AlgorithmResultBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    List<AlgorithmResultBean> temp = new ArrayList<>();
                    for (AlgorithmResultBean bean : (List<AlgorithmResultBean>) dataList) {
                        AlgorithmResultBean algorithmResultBean = bean.clone();
                        temp.add(algorithmResultBean);
                    }
                    featureList.addAll(temp);
                    break;
                }
                case 2200001: {
                    baseItemHolder = new TypeToken<List<AlgFeatureBean>>() {
                    };
                    dataList = (List) jsonHelper.fromJson(JsonSanitizer.sanitize(builder.toString()), baseItemHolder.getType());
                    List<AlgFeatureBean> temp = new ArrayList<>();
                    for (AlgFeatureBean bean : (List<AlgFeatureBean>) dataList) {
                        AlgFeatureBean algFeatureBean = bean.cloneAlg();
                        temp.add(algFeatureBean);
                    }
                    featureList.addAll(temp);
                    break;
                }
                // Any other type reports success with an empty list, since featureList was cleared
                // above.
                default: {
                    break;
                }
            }
            forListOnProgress(100);
            forListOnSuccess(1010, digitTypeId, featureList);
            // The file is deleted only after the listener post is queued; an exception above
            // leaves it in place.
            File file1 = new File(canonicalPath);
            if (file1.exists()) {
                boolean delete = new File(canonicalPath).delete();
                LogUtils.i(TAG, "文件:" + canonicalPath + ";同步完成,删除结果:" + delete);
            }
        } catch (IOException e) {
            e.printStackTrace();
            forListOnFailed(e);
        } catch (JsonParseException e) {
            e.printStackTrace();
            forListOnFailed(e);
        }
    }

    /**
     * 获取各列表中最小的非空长度
     */
    protected Integer getMinSize(List<T>... currentListBean) {
        // Starts from the first non-empty list's size and then takes any smaller size, so sizes 0,
        // 3, 2 give 2 and 3, 0 gives 0; a null or empty argument array gives 0.
        if (currentListBean == null || currentListBean.length == 0) {
            return 0;
        }
        int minSize = 0;
        for (List<T> current : currentListBean) {
            if (minSize == 0 && current.size() > 0) {
                minSize = current.size();
            }
            if (minSize > current.size()) {
                minSize = current.size();
            }
        }
        LogUtils.i(TAG, "getMinSize=" + minSize);
        return minSize;
    }

    /**
     * Reads the file line by line and joins the lines without separators, then passes the text
     * through JsonSanitizer; any exception is printed and null returned, which processFileMessage
     * treats as a failed sync. Both readers are closed in finally.
     */
    private StringBuilder readFile(String filePath) {

        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(new FileInputStream(filePath));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                Result.append(line);
            }
            LogUtils.i(TAG, "read path=" + filePath + ";builder.length=" + Result.length());
            String content = JsonSanitizer.sanitize(Result.toString());
            return new StringBuilder(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    /**
     * Entry point for every reply. With isIntelligent, a file (type 2) cancels the reply timer,
     * sets digitTypeId from the file name, is dropped when the same type arrived within repeatTime
     * ms, and otherwise goes to processFileMessage; a byte message (type 1) starting with 8B04
     * restarts the reply timer, and other byte messages are not handled here. Without
     * isIntelligent, every message cancels the timer and goes to processSportMessage.
     */
    @Override
    public void onReceiveMsg(Message message) {
        if (message != null) {
            LogUtils.i(TAG, "返回消息类型:" + (message.getType() == 1 ? "字节消息" : "文件") + ";this.listener=" + this + ";message=" + message);
            if (HiWearConfig.isIntelligent) {
                if (message.getType() == 2) {
                    mHandler.removeCallbacks(overtimeTask);
                    String path = message.getFile().getPath();
                    LogUtils.i(TAG, "文件1 id=" + digitTypeId + "; 文件path=" + path);
                    getTypeIdFromPath(path);

                    LogUtils.i(TAG, "文件2 id=" + digitTypeId + "; 文件path=" + path);

                    //规避收到相同文件
                    if (isRepeatData()) {
                        LogUtils.i(TAG, "短时间收到2次,不返回");
                        return;
                    }
                    processFileMessage(message);
                } else if (message.getType() == 1) {
                    final String hex = TlvEncoder.toHex(message.getData());
                    if (hex.startsWith("8B04")) {//心跳返回
                        LogUtils.i(TAG, "收到心跳:" + hex);
                        mHandler.removeCallbacks(overtimeTask);
                        postTimeTaskWithConnected();
                        LogUtils.i(TAG, "postDelayed->overtimeTask: " + "overTimeListener=" + overTimeListener);
                    }
                }
            } else {
                mHandler.removeCallbacks(overtimeTask);
                processSportMessage(message);
            }
        }
    }

    /**
     * Keyed by digitTypeId with the time of the last accepted file. A file within 100 ms of that
     * time returns true and leaves the stored time unchanged; a later one replaces it. Example:
     * files of one type at 1000 and 1050 ms, the second is dropped; one at 1200 ms is accepted and
     * stored. Without isIntelligent it returns false and stores nothing.
     */
    private boolean isRepeatData() {
        //加工处理(相同文件不重复)
        if (HiWearConfig.isIntelligent) {
            if (dataCompare.get(digitTypeId) != null) {//有缓存 对比
                long timeNow = System.currentTimeMillis();
                long timeRec = dataCompare.get(digitTypeId);
                if (Math.abs(timeNow - timeRec) < repeatTime) {//时间短收到多次
                    LogUtils.i(TAG, "收到2次,文件id:" + digitTypeId + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                    return true;
                } else {
                    LogUtils.i(TAG, "收到2次,间隔大于 " + repeatTime + " ms.文件id:" + digitTypeId + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                    dataCompare.put(digitTypeId, timeNow);
                }
            } else {//无缓存 添加
                long timeNow = System.currentTimeMillis();
                dataCompare.put(digitTypeId, timeNow);
                LogUtils.i(TAG, "缓存收到的文件id=" + digitTypeId + ";时间:" + timeNow);
            }
        }
        return false;
    }

    /**
     * Stops the pending log timer, so it reports neither success nor failure for the log sync.
     */
    public void closeSyncLog() {
        if (overtimeLogTask != null && mHandler != null) {
            mHandler.removeCallbacks(overtimeLogTask);
        }
    }

    /**
     * Drops all listeners, removes everything queued on mHandler, including the log timer, resets
     * MeasureManager and nulls repository, overtimeTask and overTimeListener; with those null,
     * startSync's guard returns before anything is sent.
     */
    public void clearObject() {
        LogUtils.i(TAG, "开始清空 listeners=" + listeners);
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
        }
        mHandler.removeCallbacks(overtimeTask);
        mHandler.removeCallbacksAndMessages(null);
        repository = null;
        MeasureManager.getInstance().initDetect();
        overtimeTask = null;
        overTimeListener = null;
    }


    /**
     * Starts a sync of one type over [startTime, endTime]: stores the range and type, then returns
     * early unless repository, overtimeTask and overTimeListener exist. It resets counters, the
     * duplicate caches and the log timer, calls the inherited reset, and chains pingFunc into
     * executeSyncByType on the io scheduler with results observed on the main thread. The
     * subscriber only logs; data and failures reach the listener through onReceiveMsg, overtime
     * and the forList methods.
     */
    @SuppressLint("CheckResult")
    public void startSync(TextView view, int digitId, long startTime, long endTime) {
        digitTypeId = digitId;
        totalStartTime = startTime;
        totalEndTime = endTime;
        if (repository == null || overtimeTask == null || overTimeListener == null) {
            LogUtils.e(TAG, "未初始化 repository=" + repository + ";overtimeTask=" + overtimeTask + ";overTimeListener=" + overTimeListener);
            return;
        }
        syncNum = 1;
        retryTime = 0;
        isAgreement = true;
        // Emptying the command, reply and file caches lets a new sync repeat the commands and file
        // types of an earlier one.
        switchList.clear();
        //返回消息记录
        resultList.clear();
        //规避相同数据
        dataCompare.clear();
        if (overtimeLogTask != null) {
            mHandler.removeCallbacks(overtimeLogTask);
        }
        reset();
        textView = view;
        MeasureManager.getInstance().initDetect();
        this.retryStartTime = startTime;
        LogUtils.i(TAG, "开始获取" + "第" + syncNum + "包数据: " + digitTypeId + ";StartTime=" + totalStartTime + "---" + TimeUtils.formatTime(totalStartTime) + ":" + totalStartTime % 1000L + ";EndTime=" + totalEndTime + "---" + TimeUtils.formatTime(totalEndTime) + ":" + totalEndTime % 1000L);
        //先ping
        pingFunc().flatMap(this::executeSyncByType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                LogUtils.i(TAG, "onNext:" + aLong);
            }

            @Override
            public void onError(Throwable e) {
                // Timeouts from pingFunc or executeSyncByType arrive here; only the counter moves
                // and switchList is emptied, nothing is resent or reported.
                retryTime++;
                switchList.clear();
                LogUtils.i(TAG, "executeSyncByType 同步失败:" + "不重试第" + retryTime + "次;" + Log.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Emits 1 on ping success, or without isIntelligent where no ping is made, and the error code
     * when the ping fails; the stage fails if no value arrives within pingTimeoutSeconds.
     */
    public Observable<Long> pingFunc() {
        return Observable.<Long>create(emitter -> new Thread(() -> {
            if (HiWearConfig.isIntelligent) {
                //跑Ping
                HiWearKitSyncManager.getInstance().syncPing(new BaseHiWearManager.OnPingListener() {
                    @Override
                    public void onError(int code) {
                        // The error code is emitted as data rather than as an error, so
                        // executeSyncByType can hand it to the listener.
                        emitter.onNext((long) code);
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        emitter.onNext(1L);
                        emitter.onComplete();
                    }
                });
            } else {
                emitter.onNext(1L);
                emitter.onComplete();
                //非智能表不跑ping
                LogUtils.i(TAG, "pingFunc 跳过ping");
            }

        }).start()).timeout(pingTimeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * 缓存已发送的指令, 判断是否重复发送
     */
    private boolean processRepeatSwitch(byte[] sendCmd) {
        // Compares the hex text of the whole command; with numCache 10 the eleventh distinct
        // command pushes out the oldest. Null or empty input is never a repeat.
        if (sendCmd != null && sendCmd.length != 0) {
            String hex = TlvEncoder.toHex(sendCmd);
            if (switchList.contains(hex)) {
                LogUtils.i(TAG, "有重复指令:" + hex + ";" + "\n" + "index=" + switchList.indexOf(hex));
                return true;
            } else {
                switchList.add(hex);
                LogUtils.i(TAG, "缓存新的指令:" + hex + ";" + "\n" + "switchList.size=" + switchList.size());
                while (switchList.size() > numCache) {//删除早的
                    switchList.remove(removeIndex);
                }
            }
        }
        return false;
    }

    /**
     * Same rule for received bytes: the hex is looked up in resultList, added when new, and the
     * oldest is polled once more than 10 are held.
     */
    private boolean processRepeatResult(byte[] message) {
        if (message != null && message.length != 0) {
            String hex = TlvEncoder.toHex(message);
            if (resultList.contains(hex)) {
                LogUtils.i(TAG, "有重复返回:" + hex + ";" + "\n" + "index=" + resultList.indexOf(hex));
                return true;
            } else {
                resultList.add(hex);
                LogUtils.i(TAG, "缓存新的返回:" + hex + ";" + "\n" + "resultList.size=" + resultList.size());
                while (resultList.size() > numCache) {//删除早的
                    resultList.poll();
                }
            }
        }
        return false;
    }

    /**
     * Reply-timeout handler, also called straight after a send error with code 206. For a non-log
     * type while isAgreement holds, it retries from retryStartTime: retryTime 0 to 1 resends at
     * once, 1 to 2 first calls registerSwitchMsg and waits 2000 ms, and 2 to 3 resends at once. At
     * 3 it returns featureList as partial data (1012) or a failure. Logs (2300001) report the log
     * sync as failed, and a non-log type with isAgreement false does nothing.
     */
    @Override
    public void overtime() {
        Exception throwable = new Exception("receive msg overtime!");
        if (retryTime < 3 && isAgreement && digitTypeId != 2300001) {
            retryTime++;
            mHandler.removeCallbacks(overtimeTask);
            switchList.clear();
            LogUtils.i(TAG, "超时:" + "重试第" + retryTime + "次");
            if (retryTime == 2) {
                LogUtils.i(TAG, "将现有监听注册到WE");
                HiWearKitManager.getInstance().registerSwitchMsg();
                postOnMainUiDelay(new Runnable() {
                    @Override
                    public void run() {
                        executeSyncByTime(retryStartTime, totalEndTime);
                    }
                }, 2000);
            } else {
                executeSyncByTime(retryStartTime, totalEndTime);
            }
        } else if (isAgreement && digitTypeId != 2300001) {
            if (featureList.size() > 0) {
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.e(TAG, "超时!返回部分同步到的数据");
            } else {
                forListOnFailed(throwable);
                LogUtils.e(TAG, "超时!没同步到数据");
            }
        } else if (digitTypeId == 2300001) {
            forSyncLogResult(1);
        }

    }


    /**
     * Adds rather than replaces; the newest listener is the one notified.
     */
    public void setListener(HiWearKitSyncManager.OnHiWearSyncListener listener) {
        addListener(listener);
    }

    /**
     * After removal, the listener added before it becomes the one notified.
     */
    public void removeListener(HiWearKitSyncManager.OnHiWearSyncListener<T> listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
            LogUtils.i(TAG, "listeners.remove");
        }
    }

    /**
     * 根据文件名确定数据类型id
     */
    private void getTypeIdFromPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.e(TAG, "path为空:" + filePath);
            return;
        }
        //抓包文件名
        String fileNames[] = filePath.split("/");
        // Only the last path segment is tested, in this order; resp_zip is checked before resp
        // because a name with resp_zip also contains resp. Example: a file named data_rri_01.json
        // gives 700001, and a name matching nothing leaves digitTypeId as it was.
        String fileName = fileNames[fileNames.length - 1];
        if (fileName.contains("resp_zip")) {
            digitTypeId = 2300001;
        } else if (fileName.contains("resp")) {
            digitTypeId = 600001;
        } else if (fileName.contains("rri")) {
            digitTypeId = 700001;
        } else if (fileName.contains("spo2")) {
            digitTypeId = 800001;
        } else if (fileName.contains("temperature")) {
            digitTypeId = 900001;
        } else if (fileName.contains("sleep")) {
            digitTypeId = 1200001;
        } else if (fileName.contains("active_result")) {
            digitTypeId = 2000001;
        } else if (fileName.contains("period_result")) {
            digitTypeId = 2100001;
        } else if (fileName.contains("period_feature")) {
            digitTypeId = 2200001;
        } else if (fileName.endsWith(".wav") || fileName.endsWith(".zip")) {
            digitTypeId = 2300001;
        }
    }


    /**
     * Names the log output folder in readSmartLogZip; being static, one value is shared by every
     * instance.
     */
    public static long logSyncTime = 0L;

    public void setPeriod(boolean isPeriod) {
        this.isPeriod = isPeriod;
    }

    /**
     * The log timer expiring counts as success: once no further log file has restarted it within
     * smartTimeMillisLog, the log sync is taken as finished.
     */
    @Override
    public void overtimeLog() {
        forSyncLogResult(0);
    }



    /**
     * 拷贝日志到运动健康目录
     */
    private void writeLogToSport(String uri, String suffix) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            String path;
            // API level 29 and above use one external-storage location for the sport-health copy
            // and lower levels another; each copy goes into a subfolder named from the current
            // time.
            if (Build.VERSION.SDK_INT >= 29) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/com.huawei.health/files/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huaweisystem/com.huawei.health/com.huawei.health/com.study.respiratory";
            }
            //目标位置
            String logPath = path + "/xlogs/syncLog";
            String tempSuffix = TimeUtils.formatTime(System.currentTimeMillis());
            File logTemp = new File(logPath + "/Log" + tempSuffix);

            if (!logTemp.exists()) {
                logTemp.mkdirs();
                LogUtils.i(TAG, "新建Sport输出目录");
            } else {
                LogUtils.i(TAG, "Sport目录已经存在");
            }
            // The copy keeps the source's file name, the last segment of uri.
            String split[] = uri.split("/");
            String currName = split[split.length - 1];
            String outSportFile = logTemp + "/" + currName;
            LogUtils.i(TAG, "原目录path=" + uri + ";File.testPath.exist=" + (new File(uri).exists()));
            LogUtils.i(TAG, "outSportFile=" + outSportFile);
            File testFile = new File(uri);
            fis = new FileInputStream(testFile);
            fos = new FileOutputStream(outSportFile);
            byte[] bs = null;
            bs = new byte[fis.available()];
            int len = -1;
            while ((len = fis.read(bs)) != -1) {
                fos.write(bs, 0, len);
            }
            LogUtils.i(TAG, "日志拷贝到运动健康完成:" + uri + ";" + "\n" + "outSportFile=" + outSportFile);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将智能表日志拷贝到日志输出目录, 并备份到运动健康目录
     */
    public void readSmartLogZip(String uri) {
        // The output folder is named from the shared logSyncTime, so every file of one log sync
        // lands together. The sport-health copy gets its own time-named folder. Any failure
        // reports the log sync as failed.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            String tempSuffix = TimeUtils.formatTime(logSyncTime);
            // Files of one log sync share the folder named from logSyncTime.
            File logTemp = new File(outPath + "/Log" + tempSuffix);
            if (!logTemp.exists()) {
                logTemp.mkdirs();
                LogUtils.i(TAG, "新建日志输出目录");
            } else {
                LogUtils.i(TAG, "日志目录已经存在");
            }
            //日志成功后备份到运动健康
            String tempSport = TimeUtils.formatTime(System.currentTimeMillis());

            String split[] = uri.split("/");
            String fileName = split[split.length - 1];
            String outFile = logTemp + "/" + fileName;
            LogUtils.i(TAG, "原目录path=" + uri + ";File.testPath.exist=" + (new File(uri).exists()));
            LogUtils.i(TAG, "outFile=" + outFile);
            File testFile = new File(uri);
            fis = new FileInputStream(testFile);
            fos = new FileOutputStream(outFile);
            byte[] bs = null;

            bs = new byte[fis.available()];
            int len = -1;
            while ((len = fis.read(bs)) != -1) {
                fos.write(bs, 0, len);
            }
            LogUtils.i(TAG, "日志已经拷贝完成:" + outFile);
            //备份到运动健康
            writeLogToSport(uri, tempSport);
            // Each copied log restarts the log timer for 60000 ms; when no further file arrives
            // within it, overtimeLog reports success.
            if (overtimeLogTask != null && digitTypeId == 2300001) {
                LogUtils.i(TAG, "日志已经拷贝完成,创建新超时任务:" + outFile);
                mHandler.removeCallbacks(overtimeLogTask);
                mHandler.postDelayed(overtimeLogTask, smartTimeMillisLog);
            }
            // The toast is posted to the main thread, where Android expects toasts to be shown.
            postOnMainUi(new Runnable() {
                @Override
                public void run() {
                    if (HiWearApp.getContext() != null) {
                        Toast.makeText(HiWearApp.getContext(), "同步到日志文件:" + fileName + ",继续同步下一个日志", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            fos.flush();
        } catch (Exception e) {
            forSyncLogResult(1);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles an empty-file notice for digitType: cancels the reply timer and reports success with
     * a freshly cleared, empty featureList. Temperature 900001 is reported as 1100001, as
     * processFileMessage does.
     */
    @Override
    public void onEmptyFile(int digitType) {
        mHandler.removeCallbacks(overtimeTask);
        featureList.clear();
        //温度文件按环境温度类型返回
        int dataType;
        if (digitType == 900001) {
            dataType = 1100001;
        }else{
            dataType=digitType;
        }
        forListOnProgress(100);
        forListOnSuccess(1010, dataType, featureList);
    }
}
