/*
 * Runs a chain of wearable-device steps one after another on a replaceable task engine: permission
 * check, permission request, finding the connected watch, listing bonded watches and listing
 * matched watches. Callers call begin(), queue steps with the fluent methods, then call start().
 * Each queued Runnable makes an asynchronous call whose result goes through an AbsSuccessListener,
 * which runs the caller's callback and then polls the next step. A callback that returns true
 * parks the engine thread on a latch until continueTask() or quit() releases it. Both queues are
 * guarded by one lock, and a failure clears the pending steps and reports to the ExceptionCallback
 * with the current step's action code.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;
import android.util.Log;

import com.huawei.hmf.tasks.OnSuccessListener;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * getInstance returns one shared object, while getNewDeviceTransaction gives a separate object
 * with its own queues, flags, tag and parked callback.
 */
@SuppressWarnings({"unchecked"})
public class TaskStreamDeviceTransaction implements DeviceTransaction<Watch> {
    // An instance field, not a constant: setTag replaces it, and every later log line of this
    // instance uses the new value.
    String TAG = TaskStreamDeviceTransaction.class.getSimpleName();
    // The holder class is initialised on the first getInstance call, so the JVM builds the shared
    // instance once and only when it is first needed.
    private static class Holder {
        private static TaskStreamDeviceTransaction INSTANCE  = new TaskStreamDeviceTransaction();
    }

    public static TaskStreamDeviceTransaction getInstance() {
        return Holder.INSTANCE;
    }
    public static TaskStreamDeviceTransaction getNewDeviceTransaction(){
        return new TaskStreamDeviceTransaction();
    }

    private TaskStreamDeviceTransaction() {
    }

    // Stored by start only when it actually launches a step; both handleException overloads read
    // it and report nothing while it is null.
    private ExceptionCallback exceptioncallback;
    private DataEngine<Watch> dataEngine;
    // Steps not yet run; start and taskFinished poll from it. It stays null until the first begin,
    // so queueing a step before begin throws NullPointerException.
    private Queue<Runnable> taskQueue;
    // Copy of every step queued since the last clearing begin. When keep(true) is set and nothing
    // is pending, start refills taskQueue from it so a finished chain can be run again.
    private volatile Queue<Runnable> taskCacheQueue;
    // True only while quit holds the lock, so taskFinished, which takes the same lock, never
    // starts a step in the middle of a quit.
    private volatile boolean quitTask = false;
    private volatile boolean keepTask = false;
    private TaskEngine taskEngine;
    private final Object lock = new Object();
    // Code of the step now running, written first thing in each step (0 check, 1 request, 2
    // current watch, 3 matched list, 6 remote list). Error reports send it as their first
    // argument, so a failure inside remoteWatchList is reported as 6.
    private  int action;

    {
        // Runs for the shared instance and for new ones alike; setDataEngine and taskOn can
        // replace both defaults later.
        dataEngine =  DeviceHelper.getInstance().getEngine();
        taskEngine = MyTaskEngine.defaultEngine();
    }

    // Each step goes to both queues under the lock, so the replay cache keeps the same order as
    // the live queue.
    private synchronized void addTask(Runnable task) {
        synchronized (lock) {
            taskQueue.add(task);
            taskCacheQueue.add(task);
        }
    }


    @Override
    public synchronized DeviceTransaction<Watch> begin() {
        // Empties the pending steps and clears the quit flag. The replay cache is emptied only
        // when keep is false, so with keep(true) the steps queued after this begin are added after
        // the ones already cached.
        synchronized (lock) {
        if (taskQueue == null) {
            taskQueue = new LinkedList<>();
        } else {
            if(!taskQueue.isEmpty()){
                // removeAll with the list itself as argument empties it.
                taskQueue.removeAll(taskQueue);
            }

        }
        if(taskCacheQueue == null){
            taskCacheQueue = new LinkedList<>();
        }else{
            if(!keepTask){
                taskCacheQueue.removeAll(taskCacheQueue);
            }
        }
        quitTask = false;
        }
        return this;
    }

    @Override
    public DeviceTransaction<Watch> checkPermissions(Permission[] permissions,CheckPermissionsCallback checkPermissionsCallback) {
        // Step 0. The auth client's result array goes to checkResult, and a true return parks this
        // step until continueTask.
        addTask(() -> {
            action = 0;
            AuthClient authClient = HiWear.getAuthClient(App.getInstance());
            LogUtils.e(TAG,"checkPermissions:"+Thread.currentThread().getName());
            authClient.checkPermissions(permissions).addOnSuccessListener(new AbsSuccessListener<Boolean[]>() {
                @Override
                public void onTask(Boolean[] results) {
                    if (checkPermissionsCallback.checkResult(results)){
                        // Set before blocking so that an outside continueTask or quit can find
                        // this listener's latch and release it.
                        currentCallback = this;
                        waitTaskFinish();
                    }
                }
            }).addOnFailureListener(e -> {
                // quit drops the remaining steps first, and the error is then reported with action
                // 0.
                quit();
                handleException(e);
            });

        });
        return this;
    }

    /**
     * 获取第一个已连接且 dataEngine.isMatch 的设备，deviceNames 用于查询绑定设备
     * @param deviceNames 设备名称集合
     * @param getWatchCallback 获取结果的回调，返回 true 时等待 continueTask
     * @return 当前对象
     */
    @Override
    public DeviceTransaction<Watch> currentWatch(Set<String> deviceNames, GetWatchCallback<Watch> getWatchCallback) {
        addTask(() -> {
            // Step 2. Its outcome always reaches getCurrentWatchCallback, either with the bonded
            // device list or with null.
            action = 2;
            String[] strings;
            // A null name set becomes an empty array. The same array is written to the static
            // HiWearConfig.devicesName and is also passed to getBondDevices.
            if (deviceNames != null) {
                strings = new String[deviceNames.size()];
                deviceNames.toArray(strings);
            } else {
                strings = new String[0];
            }
            HiWearConfig.devicesName = strings;
            // Built before the lookup so that every outcome (a device list, no device, or error
            // code 4) ends in the same onTask and then taskFinished, which starts the next step.
            AbsSuccessListener<List<Device>> currentWatchCallback = getCurrentWatchCallback(deviceNames, getWatchCallback);
            HiWearKitManager.getInstance().getAvailableDevices(new HiWearKitManager.OnAvailableDevicesListener() {
                @Override
                public void onSuccess(boolean hasDevice) {
                    LogUtils.e(TAG,"hasDevice ? "+hasDevice);
                    // Bonded devices are fetched only when the availability check reports a
                    // device; otherwise null is passed on and the callback gets a null watch.
                    if (hasDevice){
                        HiWearKitManager.getInstance().getBondDevices(new HiWearKitManager.OnGetDeviceListener() {
                            @Override
                            public void onSuccess(List<Device> devices) {
                                LogUtils.e(TAG,"currentWatch -> onSuccess");
                                currentWatchCallback.onSuccess(devices);
                            }

                            @Override
                            public void onError(int i) {
                                LogUtils.e(TAG,"currentWatch -> onError");
                                quit();
                                handleException(i);

                            }
                        },strings);
                    }else{
                        //没有可用设备
                        currentWatchCallback.onSuccess(null);
                    }
                }

                @Override
                public void onError(int i) {
                    LogUtils.e(TAG,"out currentWatch -> onError");
                    // Code 4 is handled like having no device: the callback receives null and the
                    // chain goes on. Any other code ends the chain and is reported.
                    if (i == 4){
                        currentWatchCallback.onSuccess(null);
                    }else{
                        quit();
                        handleException(i);

                    }
                }
            });
        });
        return this;
    }

    @Override
    public DeviceTransaction<Watch> currentWatch(GetWatchCallback<Watch> getWatchCallback) {
        // The null set turns into an empty name array inside the other overload.
        return currentWatch(null, getWatchCallback);
    }

    @Override
    public void start(ExceptionCallback exceptioncallback) {
        LogUtils.codeLocation("start task");
        // Only the first step is launched here; every later step is polled by taskFinished when
        // the step before it completes.
        synchronized (lock) {
            if (taskQueue != null && !taskQueue.isEmpty()) {
                this.exceptioncallback = exceptioncallback;
                Runnable poll = taskQueue.poll();
                if (taskEngine != null && poll != null) {
                    taskEngine.run(poll);
                }
            }else{
                // Nothing is pending but keep(true) is set, so the cached steps are copied back
                // and run from the first. For example, after a check → currentWatch chain has
                // finished, calling start again runs both steps again.
                if(keepTask){
                    if(taskCacheQueue == null || taskCacheQueue.isEmpty()){
                        // Reported with code 4, and the callback is not stored in this branch, so
                        // it receives no later errors.
                        exceptioncallback.e(4,new TransactionException("任务队列为空"));
                    }else{
                        this.exceptioncallback = exceptioncallback;
                        taskQueue.addAll(taskCacheQueue);
                        Runnable poll = taskQueue.poll();
                        if (taskEngine != null && poll != null) {
                            taskEngine.run(poll);
                        }
                    }
                }else{
                    exceptioncallback.e(4,new TransactionException("任务队列为空"));
                }

            }
        }
    }

    @Override
    public DeviceTransaction<Watch> requestPermissions(Permission[] permissions, RequestPermissionsCallback requestPermissionsCallback) {
        addTask(() -> {
            // Step 1. It first checks which permissions are already held and opens a request only
            // when at least one is missing.
            action = 1;
            LogUtils.e(TAG,"requestPermissions start");
            AbsSuccessListener requestPermissionsListener = getRequestPermissionsCallback(permissions, requestPermissionsCallback);
            AuthClient authClient = HiWear.getAuthClient(App.getInstance());
            LogUtils.e(TAG,"before request checkPermissions");
            authClient.checkPermissions(permissions)
                    .addOnSuccessListener(new OnSuccessListener<Boolean[]>() {
                        @Override
                        public void onSuccess(Boolean[] booleans) {
                            // allGranted becomes false at the first permission not held, and the
                            // loop stops there.
                            boolean allGranted = true;
                            for(boolean granted : booleans){
                                if(!granted){
                                    allGranted = false;
                                    break;
                                }
                            }
                            if (!allGranted) {
                                LogUtils.e(TAG,"no permission,will request");
                                // The full requested set is passed to the request, not just the
                                // missing entries.
                                HiWearKitManager.getInstance().requestPermission(new HiWearKitManager.OnRequestPermissionListener() {
                                    @Override
                                    public void onSuccess(Permission[] permissions1) {
                                        requestPermissionsListener.onSuccess(permissions1);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // A cancel becomes a null result, which
                                        // getRequestPermissionsCallback reports as
                                        // requestResult(true, null, null).
                                        requestPermissionsListener.onSuccess(null);
                                    }

                                    @Override
                                    public void onError(int i) {
                                        quit();
                                        handleException(i);
                                    }
                                },permissions);
                            } else {
                                // All permissions are already held, so the requested array itself
                                // is used as the result; the counts match and the callback gets an
                                // empty missing list.
                                requestPermissionsListener.onSuccess(permissions);
                            }
                        }
                    }).addOnFailureListener(e -> {
                quit();
                handleException(e);
            });
        });
        return this;
    }

    @Override
    public DeviceTransaction<Watch> remoteWatchList(GetRemoteListAndConnectWatchCallback<Watch> getRemoteListAndConnectWatchCallback) {
        // A null name set lets getBondDevices receive an empty name array.
        return remoteWatchList(null, getRemoteListAndConnectWatchCallback);
    }

    /**
     * 返回所有 dataEngine.isMatch 的设备，以及其中已连接的设备
     * @param deviceNames 设备名称集合
     * @param getRemoteListAndConnectWatchCallback 获取结果的回调，返回 true 时等待 continueTask
     * @return 当前对象
     */
    @Override
    public DeviceTransaction<Watch> remoteWatchList(Set<String> deviceNames,
            GetRemoteListAndConnectWatchCallback<Watch> getRemoteListAndConnectWatchCallback) {

        addTask(() -> {
            // Step 6. It uses the same availability and bonded-device flow as currentWatch, but
            // its result goes to getRemoteWatchCallback.
            action = 6;
            String[] strings;
            if (deviceNames != null) {
                strings = new String[deviceNames.size()];
                deviceNames.toArray(strings);
            } else {
                strings = new String[0];
            }
            HiWearConfig.devicesName = strings;
            LogUtils.e(TAG,"remoteWatchList start -> "+ Arrays.toString(strings));
            AbsSuccessListener<List<Device>> remoteWatchCallback = getRemoteWatchCallback(deviceNames, getRemoteListAndConnectWatchCallback);
            HiWearKitManager.getInstance().getAvailableDevices(new HiWearKitManager.OnAvailableDevicesListener() {
                @Override
                public void onSuccess(boolean hasDevice) {
                    LogUtils.e(TAG,"hasDevice ? "+hasDevice);
                    if (hasDevice){
                        HiWearKitManager.getInstance().getBondDevices(new HiWearKitManager.OnGetDeviceListener() {
                            @Override
                            public void onSuccess(List<Device> devices) {
                                remoteWatchCallback.onSuccess(devices);
                            }

                            @Override
                            public void onError(int i) {
                                quit();
                                handleException(i);

                            }
                        },strings);
                    }else{
                        //没有可用设备
                        remoteWatchCallback.onSuccess(null);
                    }
                }

                @Override
                public void onError(int i) {
                    // As in currentWatch, code 4 counts as no device and gives getSuccess(null,
                    // null); other codes stop the chain.
                    if (i == 4){
                        remoteWatchCallback.onSuccess(null);
                    }else{
                        quit();
                        handleException(i);

                    }
                }
            });
        });
        return this;
    }

    @Override
    public synchronized void quit() {
        synchronized (lock) {
            quitTask = true;
            taskQueue.removeAll(taskQueue);
            // Reset before the lock is released, so a later begin or start is not blocked by a
            // leftover quit flag.
            quitTask = false;
        }
        // continueTask is synchronized on this object, which this synchronized method already
        // holds, so the call re-enters without blocking.
        continueTask();
    }

    @Override
    public synchronized DeviceTransaction<Watch> keep(boolean keep){
        // Takes effect on later begin calls (whether the cache is kept) and start calls (whether
        // to replay).
        this.keepTask = keep;
        return this;
    }

    @Override
    public DeviceTransaction<Watch> setDataEngine(DataEngine<Watch> dataEngine) {
        // A null argument is ignored and the current engine stays in place.
        if (dataEngine != null) {
            this.dataEngine = dataEngine;
        }
        return this;
    }

    @Override
    public DeviceTransaction<Watch> setTag(String tag) {
        TAG = tag;
        return this;
    }

    @Override
    public DeviceTransaction<Watch> taskOn(Handler handler) {
        // Each step and listener reads taskEngine when it dispatches, so steps polled after this
        // call run on the new engine.
        taskEngine = MyTaskEngine.byHandler(handler);
        return this;
    }

    @Override
    public DeviceTransaction<Watch> taskOn(ExecutorService executorService) {
        taskEngine = MyTaskEngine.byExecutor(executorService);
        return this;
    }

    /**
     * 通过 dataEngine.getMatchWatch() 获取watch集合
     * @param deviceNames 设备集合
     * @param getWatchEqCallback 传入设置成功的回调
     * @return 当前对象
     */
    @Override
    public DeviceTransaction<Watch> watchList(Set<String> deviceNames,
            DeviceTransaction.GetWatchCallback<List<Watch>> getWatchEqCallback) {
        addTask(() -> {
            // Step 3. The data is read synchronously from dataEngine.getMatchWatch, with no device
            // call.
            action = 3;
            LogUtils.e(TAG,"watchList start");
            if (getWatchEqCallback != null) {
                try {
                    // A new listener receives the local result, so onTask and taskFinished still
                    // run as a separate engine job, as they do for the asynchronous steps.
                    new AbsSuccessListener<List<Watch>>() {
                        @Override
                        public void onTask(List<Watch> watches) {
                            // Parks only when the callback asks for it and no quit is under way.
                            if (getWatchEqCallback.getSuccess(watches) && !quitTask) {
                                currentCallback = this;
                                waitTaskFinish();
                            }
                        }
                    }.onSuccess(dataEngine.getMatchWatch());

                } catch (Exception e) {
                    // Failures from getMatchWatch or from dispatching are reported with code 3 and
                    // the stack trace text, not with the action field.
                    if (exceptioncallback != null) {
                        exceptioncallback.e(3, new TransactionException(Log.getStackTraceString(e)));
                    }
                }
            }
        });
        return this;
    }



    // Turns a request outcome into requestResult(cancelled, granted, missing). It compares by
    // getName against the permissions array captured from the step.
    private AbsSuccessListener<Permission[]> getRequestPermissionsCallback( Permission[] permissions,final RequestPermissionsCallback requestPermissionsCallback) {
        return new AbsSuccessListener<Permission[]>() {
            @Override
            public void onTask(Permission[] permissions2) {
                // A non-null result means the request finished without a cancel, so the first
                // argument is false.
                if (permissions2 != null) {
                    LogUtils.e(TAG,"request -> "+permissionToPrint(permissions));
                    LogUtils.e(TAG,"result -> "+permissionToPrint(permissions2));
                    // Worked example: requested [A, B, C] and result [A] give an array of size 3 -
                    // 1 = 2. A is found by name and skipped, while B and C fill the array as [B,
                    // C].
                    if (permissions2.length != permissions.length) {
                        Permission[] diffPermissions = new Permission[permissions.length - permissions2.length];
                        int diffIndex = 0;
                        // 收集请求了但不在结果中的权限
                        for (Permission p : permissions) {
                            boolean granted = false;
                            for (Permission p2 : permissions2) {
                                if (p2.getName().equals(p.getName())) {
                                    granted = true;
                                    break;
                                }
                            }
                            // The index check keeps writes inside the array when more requested
                            // names are missing than the count difference allows, for example when
                            // the request has duplicate names.
                            if (!granted && diffIndex < diffPermissions.length) {
                                diffPermissions[diffIndex] = p;
                                diffIndex++;
                            }
                        }
                        if (requestPermissionsCallback.requestResult(false, permissions2, diffPermissions)) {
                            currentCallback = this;
                            waitTaskFinish();
                        }
                    } else {
                        // Equal counts are treated as a full grant without comparing names, and
                        // the missing list is empty.
                        if (requestPermissionsCallback.requestResult(false, permissions2, new Permission[0])) {
                            currentCallback = this;
                            waitTaskFinish();
                        }
                    }
                } else {
                    // A null result is the cancel path, so requestResult gets true with null for
                    // both arrays.
                    if (requestPermissionsCallback.requestResult(true, null, null)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                }

            }
        };
    }

    // Builds "[a,b,c]" from the permission names for logging; an empty array gives "[]".
    private String permissionToPrint(Permission[] permissions2) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for(int i=0;i<permissions2.length;i++){
            Permission p = permissions2[i];
            if(i!=0){
                sb.append(",");
            }
            sb.append(p.getName());
        }
        sb.append("]");
        return sb.toString();
    }

    // Picks the watch for currentWatch. It also records in HiWearConfig.isAppConnectDevice whether
    // that watch is already known to WatchHelper.
    private AbsSuccessListener<List<Device>> getCurrentWatchCallback(Set<String> deviceNames, final GetWatchCallback<Watch> getWatchCallback) {
        return new AbsSuccessListener<List<Device>>() {
            @Override
            public void onTask(List<Device> devices1) {
                Watch watch = null;
                if (devices1 != null) {
                    // The list is copied and the copy is iterated.
                    List<Device> devices = new ArrayList<>(devices1);
                    LogUtils.e(TAG,"get devices -> "+devicesToPrint(devices));
                    for (Device device : devices) {
                        // The first device that is both connected and matched stops the loop; a
                        // matched device that is not connected is skipped.
                        if(device.isConnected()){
                            if(dataEngine.isMatch(device)){
                                watch = WatchFactory.getInstance().createWatch(device);

                                // isAppConnectDevice is set to false for a watch that WatchHelper
                                // reports as new, and to true otherwise.
                                if(WatchHelper.getInstance().isNewWatch(watch.getDevice())){
                                    HiWearConfig.isAppConnectDevice = false;
                                }else{
                                    HiWearConfig.isAppConnectDevice = true;
                                }
                                LogUtils.i(TAG,"已连接设备是否配对 1:"+HiWearConfig.isAppConnectDevice);
                                break;
                            }
                        }
                    }
                    // A non-null list with no connected match still calls getSuccess, with a null
                    // watch.
                    if (getWatchCallback.getSuccess(watch)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                } else if (getWatchCallback.getSuccess(null)) {
                    currentCallback = this;
                    waitTaskFinish();
                }
            }
        };
    }

    // Builds the remoteWatchList result: every matched device becomes a Watch, and connected ones
    // are also picked out.
    private AbsSuccessListener<List<Device>> getRemoteWatchCallback(Set<String> deviceNames, final GetRemoteListAndConnectWatchCallback<Watch> getRemoteListAndConnectWatchCallback) {

        return new AbsSuccessListener<List<Device>>() {
            @Override
            public void onTask(List<Device> devices1) {
                Watch connectWatch = null;
                if (devices1 == null) {

                    // No available device, or error code 4, so both values passed to the callback
                    // are null.
                    if (getRemoteListAndConnectWatchCallback.getSuccess(null, null)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }
                } else {
                    List<Device> devices = new ArrayList<>(devices1);
                    List<Watch> watches = new ArrayList<>();

                    LogUtils.e(TAG,"get devices -> "+devicesToPrint(devices));

                    // Matched devices are collected whether connected or not. Because the loop
                    // does not stop, connectWatch ends as the last connected match, and
                    // isAppConnectDevice reflects that same watch.
                    for (Device device : devices) {
                        if(dataEngine.isMatch(device)){
                            Watch watch = WatchFactory.getInstance().createWatch(device);
                            watches.add(watch);
                            if (device.isConnected()) {
                                connectWatch = watch;
                                if(WatchHelper.getInstance().isNewWatch(connectWatch.getDevice())){
                                    HiWearConfig.isAppConnectDevice = false;
                                }else{
                                    HiWearConfig.isAppConnectDevice = true;
                                }
                                LogUtils.i(TAG,"已连接设备是否配对 2:"+HiWearConfig.isAppConnectDevice);
                            }
                        }
                    }
                    // An empty but non-null list gives an empty watch list and a null connected
                    // watch.
                    if (getRemoteListAndConnectWatchCallback.getSuccess(watches, connectWatch)) {
                        currentCallback = this;
                        waitTaskFinish();
                    }

                }
            }
        };
    }

    // Joins each device's toString into "[d1,d2]" for logging, using a copy of the list.
    private String devicesToPrint(List<Device> devices) {
        List<Device> devices2 = new ArrayList<>();
        devices2.addAll(devices);
        Iterator<Device> iterator = devices2.iterator();

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean first  = true;
        while (iterator.hasNext()){
            Device device = iterator.next();
            if(!first){
                sb.append(",");
            }else{
                first = false;
            }

            sb.append(device.toString());
        }
        sb.append("]");
        return sb.toString();
    }

    // Non-static inner class, so each listener shares the outer lock, queues, quit flag and
    // currentCallback.
    abstract class AbsSuccessListener<T> implements OnSuccessListener<T>, AuthCallback {


        /**
         * One-shot latch: after a single countDown, any later waitTaskFinish on this listener
         * returns at once.
         */
        private final CountDownLatch countDownLatch = new CountDownLatch(1);
        public abstract void onTask(T t);

        @Override
        public void onSuccess(T t) {
            // onTask and taskFinished run in one engine job, so the next step starts only after
            // onTask returns, which means after its latch is released when the callback asked to
            // wait.
            taskEngine.run(() -> {
                onTask(t);
                taskFinished();
            });
        }

        public void taskFinished() {//异步
            LogUtils.e(TAG,"===== taskFinished =====");
            synchronized (lock) {
                // No next step is started when the queue is null or empty, so the chain simply
                // ends after the last step.
                if (taskQueue != null && !taskQueue.isEmpty() && !quitTask) {
                    Runnable poll = taskQueue.poll();
                    if (poll != null) {
                        taskEngine.run(poll);
                    }
                }
            }
        }

        public void waitTaskFinish() {//同步，阻塞当前调用线程直到 continueTask
            LogUtils.e(TAG,"===== waitTaskFinish =====");
            try {
                // Blocks the engine thread running onTask. A single-threaded engine therefore runs
                // nothing else until continueTask or quit releases it.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOk(Permission[] permissions) {

        }

        @Override
        public void onCancel() {
        }

        public void continueTask() {
            // Clears the outer currentCallback before counting down, so the outer continueTask
            // finds no callback to release a second time.
            if (countDownLatch != null) {
                currentCallback = null;
                countDownLatch.countDown();
            }
        }
    }

    // Reports a numeric error from the device manager with the current action code.
    private void handleException(int errorCode) {
        if (exceptioncallback != null) {
            // 16133 gets the generic unknown-error message; every other code is converted by
            // TransactionException.of.
            if(errorCode == 16133){
                exceptioncallback.e(action,new TransactionException("未知异常"));
            }else{
                exceptioncallback.e(action, TransactionException.of(errorCode));
            }
        }
    }
    private void handleException(Exception e) {
        if (exceptioncallback != null) {
            // A WearEngineException is converted with its own details; any other exception becomes
            // the generic unknown-error report.
            if (e instanceof WearEngineException) {
                exceptioncallback.e(action, TransactionException.of((WearEngineException) e));
            } else {
                exceptioncallback.e(action, new TransactionException("未知异常"));
            }
        }
    }



    // The listener now parked in waitTaskFinish, or null. It is written just before parking, so a
    // continueTask that comes earlier finds null and does nothing, and the step then waits for a
    // later continueTask or quit.
    AbsSuccessListener currentCallback;
    // Releases the parked step, whose taskFinished then starts the next queued step; it does
    // nothing when no step is parked.
    public synchronized void continueTask(){//释放正在等待的回调
        if(currentCallback != null){
            currentCallback.continueTask();
            currentCallback = null;
        }
    }

}
