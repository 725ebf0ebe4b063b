package com.demo.respiratoryhealthstudy.utils.device;

import android.os.Handler;

import androidx.annotation.IntDef;

import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.common.WearEngineErrorCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * <h1>设备实务操作接口</h1>
 * <h2>设备连接的实务 <b>链式调用</b> 写法，这样不用去关注设备实务，关注具体业务即可</h2>
 * <p><b>
 * 设备连接实务开启 {@link #begin() }</p>
 * <p><b>
 * 使用事务前请先 {@link #setDataEngine(DataEngine)} </p>
 * <p><b>
 * 请记得 在最后调用 {@link #start(ExceptionCallback)} 来完成事务</p>
 * <p>事务的操作</p>
 * <p><i>
 * 针对连接手表的操作主要有
 * <ol>
 * <li> 新的连接 {@link #begin()}</li>
 * <li> 权限的检查 {@link #checkPermissions(Permission[], CheckPermissionsCallback)}</li>
 * <li> 权限的请求 {@link #requestPermissions(Permission[], RequestPermissionsCallback)}</li>
 * <li> 远程手表列表 {@link #remoteWatchList(GetRemoteListAndConnectWatchCallback)}</li>
 * <li> 本地手表列表 {@link #watchList(Set, GetWatchCallback)}</li>
 * <li> 远程手表连接并返回此手表信息{@link #remoteWatchList(Set, GetRemoteListAndConnectWatchCallback)}</li>
 * <li> 手动连接已配对手表{@link #currentWatch(GetWatchCallback)}</li>
 * <li> 手动连接已配对手表{@link #currentWatch(Set, GetWatchCallback)}</li>
 * <li> 设置标记，对于使用多次使用同一 {@link #currentWatch(GetWatchCallback)} 时。可以设置标记<b>不重复连接</b>{@link #setTag(String)}</li>
 * </ol>
 * <p> 为了能在各自的线程或主线程运行请记得调用
 * <p> 以上这些操作类似事务在一条线程中按照顺序执行，这个线程可以是主线程也可以其他线程
 * <ol>
 * <li> 使用主线程 {@link #taskOn(Handler)}</li>
 * <li> 使用线程池{@link #taskOn(ExecutorService)}</li>
 * <li> 其他的使用线程 直接在每个方法的<b>回调的方法中</b>开启即可</li>
 * </ol>
 * <hr style="height:1px;border:none;border-top:1px dashed #0066CC;" />
 * <p>记得要在最后 <b>设备连接实务</b>完成调用 <font color="red"><b>{@link #start(ExceptionCallback)}</b></font></p>
 * <hr style="height:1px;border:none;border-top:1px dashed #0066CC;" />
 * </i></p>
 */
public interface DeviceTransaction<W> {
    /**
     * SOURCE retention: only lint checks the allowed values, nothing is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = { TRANSACTION_CHECK_PERMISSION, TRANSACTION_REQUEST_PERMISSION, TRANSACTION_CURRENT_WATCH,
            TRANSACTION_WATCH_LIST, TRANSACTION_START, TRANSACTION_OTHER, TRANSACTION_REMOTE_ALL })
    @interface Action {}

    /**
     * Values run consecutively from 0 to 6 (TRANSACTION_REMOTE_ALL = 6). Append new ones at the
     * end so existing values keep their meaning, and add them to the IntDef list.
     */
    int TRANSACTION_CHECK_PERMISSION = 0;
    int TRANSACTION_REQUEST_PERMISSION = TRANSACTION_CHECK_PERMISSION + 1;
    int TRANSACTION_CURRENT_WATCH = TRANSACTION_REQUEST_PERMISSION + 1;

    int TRANSACTION_WATCH_LIST = TRANSACTION_CURRENT_WATCH + 1;
    int TRANSACTION_START = TRANSACTION_WATCH_LIST + 1;
    /**
     * 其他类型 可用于日志记录 或者程序中记录
     */
    int TRANSACTION_OTHER = TRANSACTION_START + 1;
    int TRANSACTION_REMOTE_ALL = TRANSACTION_OTHER + 1;

    /**
     * Carries an int code beside the message. ExceptionCallback receives it together with the
     * action where it occurred.
     */
    class TransactionException extends Exception {
        /**
         * Stays 16133 unless a constructor sets another code.
         */
        private int code = 16133;

        public int getCode() { return code; }

        public TransactionException(String message) {
            super(message);
        }

        /**
         * No message is set, so getMessage returns null.
         */
        public TransactionException(int code) {
            this.code = code;
        }

        public TransactionException(String message, int code) {
            super(message);
            this.code = code;
        }

        static public TransactionException of(int code) {
            // The message is looked up from the code, so both always match.
            return new TransactionException(WearEngineErrorCode.getErrorMsgFromCode(code), code);
        }

        static public TransactionException of(WearEngineException wearEngineException) {
            // The code is recovered from the exception's message text, and the message is then
            // rebuilt from that code. The original message text is not kept.
            int code = WearEngineErrorCode.getErrorCodeFromErrorMsg(wearEngineException.getMessage());
            String errorMsgFromCode = WearEngineErrorCode.getErrorMsgFromCode(code);
            return new TransactionException(errorMsgFromCode, code);
        }
    }

    /**
     * 连接手表 透传监听
     */
    interface ExceptionCallback {
        /**
         * 异常信息的回调
         *
         * @param action 发生异常的事务操作
         * @param e 异常
         */
        void e(@Action int action, TransactionException e);
    }

    /**
     * 检查权限的回调 透传监听
     */
    interface CheckPermissionsCallback {
        /**
         * 回调
         *
         * @param result 权限检查的结果
         * @return true 进入下一步 false 停止下一步
         */
        boolean checkResult(Boolean[] result);
    }

    /**
     * 请求权限的回调 透传监听
     */
    interface RequestPermissionsCallback {
        /**
         * 回调
         *
         * @param allGranted
         * @param grantedPermission
         * @param deniedPermission
         */
        boolean requestResult(boolean allGranted, Permission[] grantedPermission, Permission[] deniedPermission);
    }

    /**
     * 手表连接监听
     */
    interface GetWatchCallback<T> {
        /**
         * 获取到的手表对象
         *
         * @param watch 回调
         * @return true 进入下一步连接手表事务 false 停止链接事务
         */
        boolean getSuccess(T watch);
    }

    /**
     * 获取远程手表，并连接到<i>手表已有的配对</i> 透传监听
     */
    interface GetRemoteListAndConnectWatchCallback<T> {
        /**
         * 回调
         *
         * @param remoteWatchList 远程所有手表
         * @param watch 连接好的手表对象
         * @return true 进入下一步连接手表事务 false 停止连接事务
         */
        boolean getSuccess(List<T> remoteWatchList, T watch);
    }

    /**
     * 设置标签 一般用于记录多次相同连接的标签，一定要保证整个设备中的 使用该TAG进行管理的 设备连接事务 相同
     */
    DeviceTransaction<W> setTag(String tag);

    /**
     * 放弃本次事务
     */
    void quit();

    /**
     * 设置线程池 回调所有监听的任务将会在线程池中运行 对于线程安全 必须保证 事务完成本次事务前 不能接受其它任务
     */
    DeviceTransaction<W> taskOn(ExecutorService threadPool);

    /**
     * 设置监听回调的Handler 回调所有监听的任务将会在 ,handler的线程中执行 对于线程安全 必须保证 事务完成本次事务前 不能接受其它任务
     */
    DeviceTransaction<W> taskOn(Handler handler);

    /**
     * 保持连接
     */
    DeviceTransaction<W> keep(boolean keep);

    /**
     * 启动事务 启动该事务后 停止 本次事务操作 必须提前设置 {@link #taskOn(Handler)} 或者 {@link #taskOn(ExecutorService)}
     */
    void start(ExceptionCallback exceptionCallback);

    /**
     * 设置本地手表数据实体引擎 ,请在 {@link #checkPermissions(Permission[], CheckPermissionsCallback)}
     * 或者 {@link #requestPermissions(Permission[], RequestPermissionsCallback)}
     * 之前调用
     *
     * @param engine 手表实体引擎
     */

    DeviceTransaction<W> setDataEngine(DataEngine<W> engine);

    /**
     * 开启新的设备连接事务
     */
    DeviceTransaction<W> begin();

    /**
     * 检查权限
     *
     * @param permission 需要检查的权限
     * @param listener 回调
     */
    DeviceTransaction<W> checkPermissions(Permission[] permission, CheckPermissionsCallback listener);

    /**
     * 请求权限
     *
     * @param permission 需要请求的权限
     * @param listener 回调
     */
    DeviceTransaction<W> requestPermissions(Permission[] permission, RequestPermissionsCallback listener);

    /**
     * 查找本地手表 请在 {@link #checkPermissions(Permission[], CheckPermissionsCallback)}
     * 或者 {@link #requestPermissions(Permission[], RequestPermissionsCallback)} 之后调用
     *
     * @param tags 标签
     * @param listener 回调
     */
    DeviceTransaction<W> watchList(Set<String> tags, GetWatchCallback<List<Watch>> listener);

    /**
     * 查找 远程手表**列表 请在 {@link #watchList(Set, GetWatchCallback)}{@link #checkPermissions(Permission[], CheckPermissionsCallback)}
     * or {@link #requestPermissions(Permission[], RequestPermissionsCallback)} 之后调用
     * <p>
     * 手表的id <code>watch</code>=<code>getUuid</code>+"-"+<code>getPeerId</code><br/>
     * <code>getPeerId</code> != null 即手表是远程手表，<code>getPeerId</code> == null 当前手表<br/>
     * 非<code>Remote</code> 类型手表
     *
     * @param listener 回调
     */

    DeviceTransaction<W> remoteWatchList(GetRemoteListAndConnectWatchCallback<Watch> listener);


    /**
     * 连接远程的手表 请在 {@link #remoteWatchList(GetRemoteListAndConnectWatchCallback)}
     * <p>
     * 手表的id <code>watch</code>=<code>getUuid</code>+"-"+<code>getPeerId</code><br/>
     * <code>getPeerId</code> != null 即手表是远程手表，<code>getPeerId</code> == null 当前手表<br/>
     * 非<code>Remote</code> 类型手表
     *
     * @param tags 标签
     * @param listener 回调 可以做几件事，1.是审核连接的放行结果 2.连接失败后的处理 3.手动重试
     */
    DeviceTransaction<W> remoteWatchList(Set<String> tags, GetRemoteListAndConnectWatchCallback<Watch> listener);

    /**
     * 连接已配对的手表
     * 以上{@link #watchList(Set, GetWatchCallback)} , {@link #remoteWatchList(GetRemoteListAndConnectWatchCallback)} ,
     * {@link #remoteWatchList(Set, GetRemoteListAndConnectWatchCallback)}
     * 方法回调中 成功连接到手表后直接进行连接
     *
     * @param listener 回调 可以做几件事，1.是审核连接的放行结果 2.连接失败后的处理 3.手动重试
     */
    DeviceTransaction<W> currentWatch(GetWatchCallback<Watch> listener);

    /**
     * 只保留 tag 改变的手表进行连接
     *
     * @param tags 上一次连接的TAG 如果标签相同就不进行连接
     * @param listener 回调 可以做几件事：1.是审核连接的放行结果 2.连接失败后的处理 3.手动重试
     */
    DeviceTransaction<W> currentWatch(Set<String> tags, GetWatchCallback<Watch> listener);

}
