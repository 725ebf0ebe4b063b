/*
 * Uploads records to Parse one at a time with blocking calls inside a task handed to ThreadUtil.
 * For each record it looks up an existing cloud object through the subclass's query, then updates
 * it or builds a new one owned by the current user. It saves the object, runs afterUploadSuccess
 * and posts onSuccess through the HandlerUtils ui handler. An invalid session token during lookup
 * or save starts a re-login through AbstractLoginPresenter, after which the same record's upload
 * runs again. List uploads walk the records in order and stop at the first failure.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.mvp.login.AbstractLoginPresenter;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 * 数据同步使用的公用方法
 */
public abstract class BaseParseSyncTools2<DATA> implements IParseTools<DATA> {

    /**
     * Not assigned in this class, so subclasses set it for their log lines.
     */
    protected String TAG;

    public BaseParseSyncTools2() {
    }

    @Override
    public void upload(DATA data, QueryListener queryListener) {
        // Returns at once; the listener hears the outcome later, from the task or through the ui
        // handler.
        ThreadUtil.INST.excute(() -> syncUpload(data, queryListener));
    }

    /**
     * 获取需要使用的parseObject,IO 流程，需要在子线程执行
     * @param data
     * @param queryListener
     * @return
     */
    protected ParseObject getParseObject(DATA data, QueryListener queryListener) {
        // On any exception this returns null. After a session expiry the whole upload is retried
        // later from the login callback.
        ParseObject parseObject = null;
        try {
            parseObject = tryGetParseObjectOnCloud(data);
            // No match in the cloud means a new object; a match is updated in place, so the save
            // overwrites it.
            if (parseObject == null) {
                parseObject = createParseObject(data, queryListener);
            } else {
                updateParseObject(parseObject, data);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            final int code = e.getCode();
            if (ParseException.INVALID_SESSION_TOKEN == code) {
                loginParse(queryListener, () -> syncUpload(data, queryListener));
            } else {
                // Other errors are mapped through disposeParseException, posted on the ui handler.
                HandlerUtils.getInstance().ui(null).post(() -> disposeParseException(e, queryListener));
            }
        }
        return parseObject;
    }

    /**
     * Returns null after calling onQueryFail when the subclass cannot build the object, or after
     * onSessionInValid when no saved user is signed in. The ACL built from the current user grants
     * access to that user.
     */
    private ParseObject createParseObject(DATA data, QueryListener queryListener) {
        final ParseObject result = buildParseObject(data);
        if (result == null) {
            // Called directly rather than posted, and without a null check on queryListener.
            queryListener.onQueryFail();
            return null;
        }
        final ParseUser currentUser = ParseUser.getCurrentUser();
        if (isEffectiveParseUser(currentUser)) {
            final ParseACL acl = new ParseACL(currentUser);
            result.setACL(acl);
            return result;
        } else {
            //ParseUser为空这种情况应该是还没登录完成，不应该出现；
            LogUtils.e(TAG, "ParseUser is Empty");
            if (null != queryListener) {
                queryListener.onSessionInValid();
            }
            return null;
        }
    }

    /**
     * A user without an objectId is treated as not signed in.
     */
    protected boolean isEffectiveParseUser(ParseUser currentUser) {
        return null != currentUser && !TextUtils.isEmpty(currentUser.getObjectId());
    }

    /**
     * Counts login retries and is reset to 0 on a successful login.
     */
    private int parseLoginCount = 0;
    private final int MAX_PARSE_LOGIN_COUNT = 2;
    private AbstractLoginPresenter parseLoginListener;
    private QueryListener parseLoginSyncCallback;
    private ParseLoginCallback parseLoginRetryCallback;

    /**
     * The listener's callbacks read the fields set here, so a second call before a login finishes
     * replaces both the retry and the listener that will be told. Starting from a count of 0,
     * failures one and two raise it to 1 and 2 and log in again, and failure three reports
     * onSessionInValid, which makes three login attempts in all.
     */
    protected void loginParse(QueryListener syncCallback, ParseLoginCallback parseLoginCallback) {
        // The listener is created once; each call sets the callbacks that it uses.
        parseLoginSyncCallback = syncCallback;
        parseLoginRetryCallback = parseLoginCallback;
        if (parseLoginListener == null) {
            parseLoginListener = new AbstractLoginPresenter() {

                @Override
                public void onLoginSuccess() {
                    parseLoginCount = 0;
                    parseLoginRetryCallback.onLoginSuccess();
                }

                @Override
                public void onLoginError(Throwable throwable) {
                    super.onLoginError(throwable);
                    if (parseLoginCount == MAX_PARSE_LOGIN_COUNT) {
                        parseLoginSyncCallback.onSessionInValid();
                    } else {
                        parseLoginCount++;
                        parseLoginListener.login();
                    }
                }
            };
        }
        parseLoginListener.login();
    }

    /**
     * Null or empty input gives a new empty list; null results of the function are kept.
     */
    protected <T, R> List<R> changeTo(List<T> localData, Function<T, R> function) {
        List<R> parseNewData = new ArrayList<>();
        if (localData == null || localData.isEmpty()) {
            return parseNewData;
        }
        for (T data : localData) {
            R parseObject = function.apply(data);
            parseNewData.add(parseObject);
        }
        return parseNewData;

    }

    /**
     * A null or empty healthCode returns false and leaves the object unchanged.
     */
    protected boolean checkHealthCodeNotNullAndSetToParse(ParseObject parseObject, String healthCodeKey, String healthCode) {
        if (TextUtils.isEmpty(healthCode)) {
            return false;
        }

        parseObject.put(healthCodeKey, healthCode);
        return true;
    }

    /**
     * Maps an invalid session to onSessionInValid, OBJECT_NOT_FOUND to onSuccess as an empty
     * result, and other codes to onQueryFail; a null listener only logs.
     */
    protected void disposeParseException(ParseException e, QueryListener queryListener) {
        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.w(TAG, "parse session token 失效");
            if (null != queryListener) {
                queryListener.onSessionInValid();
            }
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
            LogUtils.i(TAG, "parse 查询无数据");
            if (null != queryListener) {
                queryListener.onSuccess();
            }
        } else {
            LogUtils.w(TAG, "parse code:" + e.getCode() + ", " + Log.getStackTraceString(e));
            if (null != queryListener) {
                queryListener.onQueryFail();
            }
        }
    }

    /**
     * Blocking, so it must run off the main thread. Returns true only when the save succeeded.
     * False covers a missing object and a failed save, including the case where a re-login has
     * started and the record will be uploaded again afterwards. The list upload relies on false to
     * stop.
     */
    protected boolean syncUpload(DATA data, QueryListener queryListener) {
        LogUtils.e(TAG, "syncUpload");
        ParseObject parseStat = getParseObject(data, queryListener);
        if (parseStat == null) {
            return false;
        }
        try {
            parseStat.save();
            // afterUploadSuccess runs on the calling thread before the listener is notified.
            afterUploadSuccess(data);
            if (queryListener != null) {
                HandlerUtils.getInstance().ui(null).post(() -> queryListener.onSuccess());
            }
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                loginParse(queryListener, () -> syncUpload(data, queryListener));
            } else {
                HandlerUtils.getInstance().ui(null).post(() -> disposeParseException(e, queryListener));
            }
        }
        return false;
    }


    /**
     * 上传成功后的操作
     * @param data
     */
    protected abstract void afterUploadSuccess(DATA data);

    /**
     * 构建上传数据的ParseObject
     * @param data
     * @return
     */
    protected abstract ParseObject buildParseObject(DATA data);

    /**
     * 构建查询列表的条件
     * @return
     */
    protected abstract ParseQuery<ParseObject> buildDataQuery();

    /**
     * 构建查询单条数据的条件
     * @param data
     * @return
     */
    protected abstract ParseQuery<ParseObject> buildDataQuery(DATA data);

    /**
     * 尝试获取云端数据
     * @param data
     * @return
     * @throws ParseException
     */
    protected ParseObject tryGetParseObjectOnCloud(DATA data) throws ParseException {
        // Blocking find; when several objects match, only the first is used.
        final ParseQuery<ParseObject> parseObject = buildDataQuery(data);
        final List<ParseObject> objects = parseObject.find();
        if (objects == null || objects.isEmpty()) {
            return null;
        }
        return objects.get(0);
    }

    protected abstract void updateParseObject(ParseObject parseObject, DATA data);


    public interface ParseLoginCallback {

        void onLoginSuccess();
    }

    protected abstract List<DATA> filter(List<DATA> list);

    @Override
    public void filterListThenUpload(List<DATA> list, QueryListener callback) {
        // The subclass filter decides which records reach the upload.
        uploadList(filter(list), callback);
    }

    @Override
    public void uploadList(List<DATA> datas, QueryListener queryListener) {
        ThreadUtil.INST.excute(getUploadListRunnable(datas, queryListener));
    }

    /**
     * Uploads items one by one and stops at the first failure. Per-item success is swallowed and
     * failures are forwarded; an item that succeeds on a later retry resumes the remaining items.
     * Overall success is posted only if every item succeeded or the list was null or empty.
     */
    private Runnable getUploadListRunnable(List<DATA> localData, QueryListener queryListener) {
        return () -> {
            boolean hasError = false;
            if (localData != null && !localData.isEmpty()) {
                for (int i = 0; i < localData.size(); i++) {
                    final DATA data = localData.get(i);
                    // A copy, so the retry list does not depend on later changes to localData. For
                    // example, with [a, b, c], if b's save hits an invalid session the loop stops
                    // and stopped becomes true. When the re-login retry then saves b, its
                    // onSuccess starts uploadList([c]).
                    final List<DATA> remaining = new ArrayList<>(localData.subList(i + 1, localData.size()));
                    final AtomicBoolean stopped = new AtomicBoolean(false);
                    final boolean result = syncUpload(data, new QueryListener() {

                        @Override
                        public void onSuccess() {
                            // With stopped false the success belongs to the running loop and is
                            // ignored.
                            if (stopped.get()) {
                                uploadList(remaining, queryListener);
                            }
                        }

                        @Override
                        public void onQueryFail() {
                            queryListener.onQueryFail();
                        }

                        @Override
                        public void onSessionInValid() {
                            queryListener.onSessionInValid();
                        }
                    });
                    if (!result) {
                        stopped.set(true);
                        hasError = true;
                        break;
                    }
                }
            }
            // When hasError is true nothing is posted here, because the per-item listener has
            // forwarded the failure or a retry is pending.
            if (!hasError) {
                HandlerUtils.getInstance().ui(null).post(queryListener::onSuccess);
            }
        };
    }

}
