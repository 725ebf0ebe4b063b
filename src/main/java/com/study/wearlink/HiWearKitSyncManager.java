/*
 * Coordinates health-data sync with a paired watch through a peer-to-peer client, with two paths
 * chosen by HiWearConfig.isIntelligent. On the sport path setDevice builds a Peer and registers a
 * Receiver. On the intelligent path it hands an OnSyncMessageListener to HiWearKitManager instead.
 * Both paths feed dispatchFileMessage, which filters messages before forwarding them to the
 * OnReceiveMsgListener. registerSyncListener must run before either start method, because both
 * need healthRepository; unregisterReceiver tears this down again. sendMsg retries 206 results
 * using a retry counter that only the start methods reset.
 */
package com.study.wearlink;

import android.util.Log;
import android.widget.TextView;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Peer;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.base.BaseHiWearManager;
import com.study.wearlink.callback.EmptyFileListener;
import com.study.wearlink.repository.HealthRepository;
import com.study.wearlink.util.ByteUtil;
import com.tlv.core.TlvEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期同步\主动测量管理类,连接智能表直接发送同步
 * 连接运动表则会注册同步消息接收器
 */
public class HiWearKitSyncManager extends BaseHiWearManager {
    //当前同步类型、同步时间戳
    private int currDigitTypeId;
    /**
     * Read and overwritten together with currDigitTypeId by isRepeatSync, so both always describe
     * the last sync that was allowed to start.
     */
    public long syncTimeStamp;

    /**
     * Runs once, when the holder class is first loaded; both clients are built from mContext
     * inherited from the base class.
     */
    private HiWearKitSyncManager() {
        LogUtils.i(TAG, "HiWearKitSyncManager 初始化");
        mP2pClient = HiWear.getP2pClient(mContext);
        mDeviceClient = HiWear.getDeviceClient(mContext);
        LogUtils.i(TAG, "HiWearKitSyncManager 初始化结束 :"+this);
    }
    private static class SingleInstanceHolder {
        private static final HiWearKitSyncManager INSTANCE = new HiWearKitSyncManager();
    }

    public static synchronized HiWearKitSyncManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Built only on the sport path in setDevice; registerReceiver and the sport branch of sendMsg
     * address the watch through it.
     */
    private Peer peer;
    /**
     * 运动表消息接收器
     */
    private Receiver mMsgRecForSportDevice;
    /**
     * Final destination of dispatchFileMessage; while it is null every incoming message is dropped
     * without logging.
     */
    private OnReceiveMsgListener mOnReceiveMsgListener;
    private HealthRepository healthRepository;
    private OnHiWearSyncListener onHiWearSyncListener;
    OnSyncMessageListener onSyncMessageListener;
    /**
     * 空文件回调
     */
    private EmptyFileListener emptyFileListener;

    public void closeSyncLog() {
        if (healthRepository != null) {
            healthRepository.closeSyncLog();
        }
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    public void initFileReceiver(OnReceiveMsgListener listener) {
        this.mOnReceiveMsgListener = listener;
        LogUtils.i(TAG, "HealthRepository initListener:" + mOnReceiveMsgListener);
    }

    /**
     * Creates the repository once and reuses it on later calls, passing it in as the
     * EmptyFileListener so empty-file notices reach it. The receiver is only registered if none
     * exists, which avoids a second registration when setDevice already did it.
     */
    public void registerSyncListener(OnHiWearSyncListener listener) {
        this.onHiWearSyncListener = listener;
        if (healthRepository == null) {
            healthRepository = new HealthRepository<>();
            LogUtils.i(TAG, "healthRepository 初始化:" + healthRepository);
        }
        healthRepository.setListener(onHiWearSyncListener);
        healthRepository.initListener();
        setEmptyFileListener(healthRepository);
        if (mMsgRecForSportDevice == null && mDevice != null && mP2pClient != null) {
            registerReceiver();
        }
        checkApi(null);
    }

    /**
     * Only the sport path owns a receiver; clearing the field lets a later registerSyncListener
     * register a new one.
     */
    public void releaseSportReceive(){
        if (mMsgRecForSportDevice != null && mP2pClient != null && !HiWearConfig.isIntelligent) {
            mP2pClient.unregisterReceiver(mMsgRecForSportDevice);
            LogUtils.i(TAG, "RetryRegister:mMsgRecForSportDevice=null");
            mMsgRecForSportDevice = null;
        }
    }
    /**
     * 注册消息接收回调(智能表不用接受)
     */
    private void registerReceiver() {
        // The intelligent path gets its messages through HiWearKitManager, so it needs no receiver
        // here.
        if (mP2pClient != null && mDevice != null && !HiWearConfig.isIntelligent) {
            mMsgRecForSportDevice = new Receiver() {
                @Override
                public void onReceiveMessage(Message message) {
                    dispatchFileMessage(message);
                }
            };
            // Registration is asynchronous and only logged, so the field is set even if
            // registration later fails; peer must already be built by setDevice.
            Task<Void> task = mP2pClient.registerReceiver(peer, mMsgRecForSportDevice);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtils.i(TAG, "registerSyncReceiver onSuccess :" + mMsgRecForSportDevice);
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.e(TAG, "registerReceiver onFailure");
                }
            });
        } else {
            LogUtils.e(TAG, "mP2pClient =" + mP2pClient+";mDevice="+mDevice);
        }
    }

    /**
     * Created lazily; repeated calls return the same instance.
     */
    private OnSyncMessageListener initFileListener() {
        if (onSyncMessageListener == null) {
            onSyncMessageListener = new OnSyncMessageListener() {
                @Override
                public void onSyncReceiveMsg(Message message) {
                    dispatchFileMessage(message);
                }
            };
            LogUtils.i(TAG, "智能表初始化同步文件回调:" + onSyncMessageListener);
        }
        return onSyncMessageListener;
    }

    /**
     * 分发收到的消息,过滤错误码、重复数据和空文件
     *
     * @param message 收到的消息
     */
    private void dispatchFileMessage(Message message) {
        // Type 2 messages skip all filtering below and go straight to the listener; only type 1
        // messages are checked.
        if (mOnReceiveMsgListener != null) {
            LogUtils.i(TAG, "message:"+(message.getType() == 2 ? "返回文件" : TlvEncoder.encode(message.getData()))+";mMsgRecForSportDevice="+mMsgRecForSportDevice);
            try {
                if (message.getType() == 1) {
                    String data = TlvEncoder.encode(message.getData());
                    // A false result from the base-class check means the payload is an error code,
                    // so it is dropped.
                    if (!isSyncData(message, null)) {
                        LogUtils.i(TAG, "错误码.data=" + data);
                        return;
                    }
                    if (!HiWearConfig.isIntelligent) {
                        //过滤重复数据
                        if (repeat.contains(data)) {
                            LogUtils.i(TAG, "同步回调有重复数据 ;data=" + data);
                            return;
                        } else {
                            repeat.add(data);
                            if (repeat.size() >= numCache) {
                                repeat.remove(removeIndex);
                                LogUtils.i(TAG, "repeat.remove");
                            }
                        }
                    } else {
                        if (!HiWearConfig.isAppConnectDevice) {
                            LogUtils.e(TAG, "App智能表未连接设备,不返回同步数据");
                            return;
                        }
                        //智能表过滤空文件(8D07开头,后6位为文件id)
                        if (healthRepository != null && data.startsWith("8D07") && emptyFileListener != null) {
                            // The six characters after the prefix are parsed as hex; for example
                            // "8D070001F4..." gives "0001F4", which is 500. The message is then
                            // reported as empty and not forwarded.
                            int digitTypeId = Integer.parseInt(data.substring(4, 10), 16);
                            emptyFileListener.onEmptyFile(digitTypeId);
                            LogUtils.e(TAG, "收到空文件错误码,回调空文件,错误码:" + data+";文件id="+digitTypeId);
                            return;
                        }
                    }
                }
                mOnReceiveMsgListener.onReceiveMsg(message);
            } catch (Exception e) {
                // Catches failures such as a payload shorter than ten characters, which makes
                // substring throw, so one bad message cannot break the receiver callback.
                LogUtils.e(TAG, "文件分发异常:" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 注销同步接收器并清空监听
     */
    public void unregisterReceiver() {
        // Order matters: the receiver is detached first, any running sync is cancelled, then the
        // repository is dropped. Later start calls then report DISCONNECT until
        // registerSyncListener runs again.
        LogUtils.i(TAG, "同步注销前(运动表会注销同步接收器):mMsgRecForSportDevice="+mMsgRecForSportDevice);
        if (mMsgRecForSportDevice != null && mP2pClient != null && !HiWearConfig.isIntelligent) {
            mP2pClient.unregisterReceiver(mMsgRecForSportDevice);
            mMsgRecForSportDevice = null;
        }
        cancelSyncFiles(true);
        LogUtils.i(TAG, "同步注销前:healthRepository 准备清空监听列表");
        if (healthRepository != null) {
            healthRepository.clearObject();
        }
        mOnReceiveMsgListener = null;
        healthRepository = null;
        LogUtils.i(TAG, "unregister:mMsgRecForSportDevice="+mMsgRecForSportDevice);
    }

    /**
     * 同步中断
     *
     * @param isCanCel 是否取消
     */
    public void cancelSyncFiles(boolean isCanCel) {
        // Does nothing before registerSyncListener or after unregisterReceiver.
        if (healthRepository != null) {
            healthRepository.setCancel(isCanCel);
        }
    }

    @Override
    protected void register() {
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setDevicePackage(String appFinger, String fingerPrint) {

    }

    protected void setDevice(Device device) {
        // mDevice is stored first because registerReceiver checks it. The peer combines the device
        // with the fixed sync package name and fingerprint.
        mDevice = device;
        if (HiWearConfig.isIntelligent) {//智能表初始化设备
            LogUtils.i(TAG, "智能表初始化设备");
            HiWearKitManager.getInstance().setOnSyncMessageListener(initFileListener());
        } else {
            Peer.Builder builder = new Peer.Builder();
            builder.setDevice(device);
            builder.setPkgName(HiWearConfig.DEV_SYNC_NAME);
            builder.setFingerPrint(HiWearConfig.DEV_SIGN_SPORT);
            peer = builder.build();
            LogUtils.i(TAG, "运动表构建peer =" + peer+";同步包名:"+HiWearConfig.DEV_SYNC_NAME+";同步签名:"+HiWearConfig.DEV_SIGN_SPORT);
            registerReceiver();
        }
    }

    public void setAgreeMent(boolean agreeMent) {
        // Ignored when no repository exists, so it must follow registerSyncListener to take
        // effect.
        if (healthRepository != null) {
            healthRepository.isAgreement = agreeMent;
            LogUtils.i(TAG, "未同意协议:" + healthRepository.isAgreement);
        }
    }

    public void setEmptyFileListener(EmptyFileListener emptyFileListener) {
        this.emptyFileListener = emptyFileListener;
    }

    //同一类型同步的最小间隔(毫秒)
    private final int intervalTimeStamp = 1500;

    /**
     * 判断同样的类型是否可以发起
     *
     * @param currSyncType 同步类型
     */
    private boolean isRepeatSync(int currSyncType) {
        // A different type always passes and becomes the new reference. A rejected call leaves the
        // stored time untouched, so the window counts from the last accepted start. Math.abs also
        // rejects times slightly earlier than the stored one.
        long nowTime = System.currentTimeMillis();
        if ((currDigitTypeId == currSyncType) && Math.abs(nowTime - syncTimeStamp) < intervalTimeStamp) {
            LogUtils.e(TAG, "startHealthTest 同步相同文件时间接近,不发送同步:" + currSyncType+";syncTimeStamp="+syncTimeStamp+";nowTime="+nowTime);
            return true;
        }
        currDigitTypeId = currSyncType;
        syncTimeStamp = nowTime;
        return false;
    }

    /**
     * 主动测量同步
     */
    public void startHealthTest(int digitTypeId, long startTime, long endTime) {
        // With no repository and a listener, failure is reported on the main thread. With no
        // listener at all, execution continues, the repeat check still records the type, and the
        // final null check starts nothing.
        if (healthRepository == null&&onHiWearSyncListener!=null) {
            final Exception exception = new Exception("DISCONNECT");
            postOnMainUi(() -> onHiWearSyncListener.onHiWearSyncFailed(exception));
            LogUtils.e(TAG, "主动测量前可能未注册");
            return;
        }
        if (HiWearConfig.isIntelligent && !HiWearConfig.isAppConnectDevice) {
            LogUtils.e(TAG, "App智能表未连接设备,不发送同步");
            return;
        }
        //发送同步前,判断同步的类型是否相同,相同时间间隔是否接近
        boolean isRepeatSync = isRepeatSync(digitTypeId);
        if (isRepeatSync) {
            LogUtils.e(TAG, "同步相同文件时间接近,不发送同步:" + digitTypeId);
            return;
        }

        LogUtils.i(TAG, "主动 mMsgRecForSportDevice=" + mMsgRecForSportDevice + ";healthRepository=" + healthRepository);
        if (healthRepository != null) {
            // The cancel flag, duplicate cache and retry counter are reset so state from an
            // earlier sync does not suppress or cut short this one.
            healthRepository.setCancel(false);
            repeat.clear();
            mRetryTimes = 0;
            healthRepository.startSync(tvLog, digitTypeId, startTime, endTime);
        }
    }


    /**
     * 处理收到相同数据不返回回调给接口
     */
    List<String> repeat = new ArrayList<>();
    private final int numCache = 10;
    private final int removeIndex = 0;

    /**
     * Passed through to the repository on each start; null if setTextLog was never called.
     */
    TextView tvLog;

    public void setTextLog(TextView textLog) {
        this.tvLog = textLog;
    }

    /**
     * 周期同步数据
     *
     * @param digitTypeId 同步类型
     */
    public void startHealthSyncData(int digitTypeId, long startTime, long endTime) {
        // Same checks and start steps as startHealthTest; only the log text differs.
        if (healthRepository == null&&onHiWearSyncListener!=null) {
            final Exception exception = new Exception("DISCONNECT");
            postOnMainUi(() -> onHiWearSyncListener.onHiWearSyncFailed(exception));
            LogUtils.e(TAG, "周期同步前可能未注册");
            return;
        }
        if (HiWearConfig.isIntelligent && !HiWearConfig.isAppConnectDevice) {
            LogUtils.e(TAG, "App智能表未连接设备,不发送同步");
            return;
        }
        //发送同步前,判断同步的类型是否相同,相同时间间隔是否接近
        boolean isRepeatSync = isRepeatSync(digitTypeId);
        if (isRepeatSync) {
            LogUtils.e(TAG, "HealthSyncData 同步相同文件时间接近,不发送同步:" + digitTypeId);
            return;
        }

        LogUtils.i(TAG, "周期 mMsgRecForSportDevice=" + mMsgRecForSportDevice + ";healthRepository=" + healthRepository);
        if (healthRepository != null) {
            healthRepository.setCancel(false);
            repeat.clear();
            mRetryTimes = 0;
            healthRepository.startSync(tvLog, digitTypeId, startTime, endTime);
        }
    }
    /**
     * Allows four resends after the first 206, so at most five attempts per message.
     */
    public static final int MAX_RETRY_TIMES = 4;
    /**
     * 当前重发次数
     */
    private int mRetryTimes = 0;

    @Override
    public void sendMsg(byte[] msg, Object object) {
        // The object must be an OnSendMsgListener, or null, or this cast throws.
        OnSendMsgListener listener = (OnSendMsgListener) object;
        LogUtils.i(TAG, "sendMsg->" + ByteUtil.bytes2HexStr(msg));
        Message.Builder builder = new Message.Builder();
        builder.setPayload(msg);
        Message message = builder.build();
        // With no device nothing is sent and the listener is never told.
        if (message != null && mDevice != null) {
            if (HiWearConfig.isIntelligent) {
                Task<Void> task = mP2pClient.send(mDevice, message, initSendCallback(msg, listener));
                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtils.i(TAG, "send task submission success");
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.e(TAG, "send task submission error:" + Log.getStackTraceString(e));
                        // Fallback code used when the submission failure is not a
                        // WearEngineException.
                        int errorCode = 326002;
                        if (e instanceof WearEngineException) {
                            errorCode = ((WearEngineException) e).getErrorCode();
                        }
                        if (listener != null) {
                            listener.onSendMsgError(errorCode);
                        }
                    }
                });
            } else {
                // Same handling as the intelligent branch, but addressed to the peer, so setDevice
                // must have built it.
                Task<Void> task = mP2pClient.send(peer, message, initSendCallback(msg, listener));
                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtils.i(TAG, "send task submission success");
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogUtils.e(TAG, "send task submission error:" + Log.getStackTraceString(e));
                        int errorCode = 326002;
                        if (e instanceof WearEngineException) {
                            errorCode = ((WearEngineException) e).getErrorCode();
                        }
                        if (listener != null) {
                            listener.onSendMsgError(errorCode);
                        }
                    }
                });
            }
        }
    }

    private SendCallback initSendCallback(byte[] msg, OnSendMsgListener listener) {
        return new SendCallback() {
            @Override
            public void onSendResult(int resultCode) {
                LogUtils.i(TAG, "sendCallback onSendResult: " + resultCode);
                if (listener != null) {
                    // A 207 result is delivered on the callback's own thread, while error results
                    // are posted to the main thread.
                    if (207 == resultCode) {
                        listener.onSendMsgSuccess();
                    } else if (206 == resultCode) {
                        //重试机制
                        if (mRetryTimes < MAX_RETRY_TIMES) {
                            mRetryTimes++;
                            syncPing(null);
                            postOnMainUiDelay(() -> {
                                LogUtils.i(TAG, "发送同步失败,重发第" + mRetryTimes + "次");
                                sendMsg(msg, listener);
                            }, 2000L);
                        } else {
                            postOnMainUi(() -> listener.onSendMsgError(resultCode));
                            LogUtils.i(TAG, "listener=" + listener + ";重试" + mRetryTimes + "次都失败,返回同步失败结果:" + resultCode);
                        }
                    } else {
                        // Any other code is passed to the listener unchanged.
                        postOnMainUi(() -> listener.onSendMsgError(resultCode));
                    }
                }
            }

            @Override
            public void onSendProgress(long progress) {
                LogUtils.i(TAG, "sendCallback onSendProgress: " + progress);
            }
        };
    }

    public void syncPing(OnPingListener listener) {
        // Delegates to the base class ping; the retry path passes null for the listener.
        ping(listener);
    }


    public interface OnSendMsgListener {
        void onSendMsgSuccess();

        void onSendMsgError(int errorCode);
    }

    public interface OnReceiveMsgListener {
        void onReceiveMsg(Message message);
    }

    public interface OnSyncLogListener {
        void onLogSyncSuccess();

        void onLogSyncFailed();
    }

    /**
     * Type parameter of the item list handed back with a successful sync.
     */
    public interface OnHiWearSyncListener<T> {

        void onProgress(int percent);

        void onHiWearSyncSuccess(int type, int count, List<T> data);

        void onHiWearSyncFailed(Exception e);

    }

    public interface OnSyncMessageListener {
        /**
         * 控制/同步按照分发回调消息
         */
        void onSyncReceiveMsg(Message message);
    }

    public void removeListener(OnHiWearSyncListener syncListener) {
        // No effect once the repository has been dropped.
        if (healthRepository != null) {
            healthRepository.removeListener(syncListener);
        }
    }


    public void syncSmartLog(OnSyncLogListener listener) {
        if (healthRepository != null) {
            // The log listener is only stored if a repository exists.
            healthRepository.setSyncLogListener(listener);
        }
        // Only the intelligent path starts a sync here, through startHealthSyncData covering 0 to
        // now. It is still subject to the connection check and the 1500 ms repeat window.
        if (HiWearConfig.isIntelligent) {
            startHealthSyncData(2300001, 0, System.currentTimeMillis());
        }
    }
}
