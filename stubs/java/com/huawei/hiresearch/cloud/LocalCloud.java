// Stand-in for the HiResearch research cloud: sessions, health codes and uploads kept on this machine, content read from a data file, its pictures served on 127.0.0.1.
package com.huawei.hiresearch.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.model.PageInfo;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data file (informed consents, articles, profile, latest version) is the path in the system
 * property {@value #DATA_PROPERTY}, by default {@value #DEFAULT_DATA}; it is read on every call.
 * The articles' pictures are the files &lt;object id&gt;.png beside it.
 * State (session, health codes, device token) is kept in memory and in state.json, and each upload
 * becomes uploads/&lt;uploadId&gt;.zip (info.json, one JSON array per record type, attachments),
 * both under the directory in the system property {@value #STORE_PROPERTY}, by default
 * files/hiresearch of the app.
 */
public final class LocalCloud {
    public static final String DATA_PROPERTY = "hiresearch.data";
    public static final String STORE_PROPERTY = "hiresearch.store";
    public static final String DEFAULT_DATA = "stubs/hiresearch/cloud-data.json";
    /** Code of a call made without a valid session (one of the app's session-invalid codes). */
    public static final String CODE_NO_SESSION = "12000";
    private static final long SESSION_MILLIS = 24L * 3600 * 1000;

    private static LocalCloud instance;

    private final File storeDir;
    private State state;
    private HttpServer objects;

    private static final class State {
        UserSessionInfo session;
        HWSignIn sign;
        Map<String, String> healthCodes = new HashMap<>();
        Map<String, String> deviceTokens = new HashMap<>();
    }

    private static final class Data {
        List<InformedConsent> informedConsents;
        List<ArticleInfo> articles;
        UserProfileInfo profile;
        VersionInfo latestVersion;
    }

    private LocalCloud(File storeDir) {
        this.storeDir = storeDir;
        this.state = readState();
    }

    public static synchronized LocalCloud init(Context context) {
        if (instance == null) {
            String store = System.getProperty(STORE_PROPERTY);
            instance = new LocalCloud(store != null ? new File(store)
                    : new File(context.getApplicationContext().getFilesDir(), "hiresearch"));
        }
        return instance;
    }

    public File getUploadsDir() {
        return new File(storeDir, "uploads");
    }

    /* ----------------------- authentication ----------------------- */

    /**
     * Any account sign-in to this project is accepted; the session carries the health code that a
     * join gave this open id, if any.
     */
    public synchronized HttpMessageDataResponse<UserSessionInfo> signIn(String projectCode, HWSignIn sign) {
        HttpMessageDataResponse<UserSessionInfo> resp = new HttpMessageDataResponse<>();
        if (sign == null || TextUtils.isEmpty(sign.getHwOpenId())) {
            return fail(resp, 400, "400", "an open id is required");
        }
        if (!TextUtils.equals(projectCode, sign.getProjectCode())) {
            return fail(resp, 404, "404", "unknown project " + sign.getProjectCode());
        }
        String healthCode = state.healthCodes.get(key(projectCode, sign.getHwOpenId()));
        UserSessionInfo session = new UserSessionInfo(true, newToken(), newToken(), healthCode != null,
                healthCode, null, true, false, System.currentTimeMillis() + SESSION_MILLIS);
        state.session = session;
        state.sign = sign;
        saveState();
        resp.setData(session);
        return resp;
    }

    public synchronized HWSignIn getSign() {
        return state.sign;
    }

    public synchronized UserSessionInfo getSession() {
        return state.session;
    }

    public synchronized void endSession() {
        state.session = null;
        state.sign = null;
        saveState();
    }

    public synchronized UserSessionInfo refresh(String reauthToken, String healthCode) {
        UserSessionInfo session = state.session;
        if (session == null || !TextUtils.equals(reauthToken, session.getReauthToken())
                || !TextUtils.equals(healthCode, session.getHealthCode())) {
            throw new BridgeServiceException(CODE_NO_SESSION, "session cannot be refreshed");
        }
        session.setSessionToken(newToken());
        session.setExpireAt(System.currentTimeMillis() + SESSION_MILLIS);
        saveState();
        return session;
    }

    /* ----------------------- study project ----------------------- */

    public synchronized JoinInfoResp join(String projectCode, JoinReq req) {
        JoinInfoResp resp = new JoinInfoResp();
        if (state.session == null) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in");
        }
        if (!(req instanceof HWJoinInfo) || TextUtils.isEmpty(((HWJoinInfo) req).getHwOpenId())) {
            return fail(resp, 400, "400", "an open id is required to join");
        }
        String openId = ((HWJoinInfo) req).getHwOpenId();
        if (!TextUtils.equals(openId, state.sign.getHwOpenId())) {
            return fail(resp, 403, "403", "open id is not the signed-in account");
        }
        String healthCode = state.healthCodes.get(key(projectCode, openId));
        if (healthCode == null) {
            healthCode = newToken();
            state.healthCodes.put(key(projectCode, openId), healthCode);
        }
        state.session.setHealthCode(healthCode);
        state.session.setConsented(true);
        state.session.setJoinTime(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        saveState();
        resp.setData(new JoinInfo(healthCode));
        return resp;
    }

    public synchronized HttpMessageResponse quit(String projectCode) {
        HttpMessageResponse resp = new HttpMessageResponse();
        if (!joined()) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in to the project");
        }
        state.healthCodes.remove(key(projectCode, state.sign.getHwOpenId()));
        state.deviceTokens.remove(state.session.getHealthCode());
        endSession();
        return resp;
    }

    public synchronized HttpMessageResponse uploadDeviceToken(String token) {
        HttpMessageResponse resp = new HttpMessageResponse();
        if (!joined()) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in to the project");
        }
        if (TextUtils.isEmpty(token)) {
            return fail(resp, 400, "400", "empty device token");
        }
        state.deviceTokens.put(state.session.getHealthCode(), token);
        saveState();
        return resp;
    }

    public synchronized String getDeviceToken(String healthCode) {
        return state.deviceTokens.get(healthCode);
    }

    /**
     * Public: the app shows them before sign-in.
     */
    public InformedConsentResp getInformedConsents() {
        InformedConsentResp resp = new InformedConsentResp();
        List<InformedConsent> consents = readData().informedConsents;
        if (consents == null || consents.isEmpty()) {
            return fail(resp, 404, "404", "no informed consent");
        }
        resp.setData(consents);
        return resp;
    }

    /* ----------------------- content ----------------------- */

    public ArticleInfoResp getArticles(PageInfo pageInfo, String articleType) {
        ArticleInfoResp resp = new ArticleInfoResp();
        if (getSession() == null) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in");
        }
        if (pageInfo == null || pageInfo.getPageSize() < 1 || pageInfo.getPageNum() < 1) {
            return fail(resp, 400, "400", "bad page");
        }
        List<ArticleInfo> ofType = new ArrayList<>();
        for (ArticleInfo article : articles()) {
            if (TextUtils.equals(articleType, article.getType())) {
                ofType.add(article);
            }
        }
        int from = Math.min(ofType.size(), (pageInfo.getPageNum() - 1) * pageInfo.getPageSize());
        int to = Math.min(ofType.size(), from + pageInfo.getPageSize());
        resp.setData(new ArticleInfos(new ArrayList<>(ofType.subList(from, to)), ofType.size()));
        return resp;
    }

    public BannerResp getBanners() {
        BannerResp resp = new BannerResp();
        if (getSession() == null) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in");
        }
        List<ArticleInfo> banners = new ArrayList<>();
        for (ArticleInfo article : articles()) {
            if (article.isBanner()) {
                banners.add(article);
            }
        }
        banners.sort((a, b) -> Integer.compare(a.getBannerPriority(), b.getBannerPriority()));
        resp.setData(new ArticleInfos(banners, banners.size()));
        return resp;
    }

    /**
     * objectType "thumbnail" or "banner" picks that image of the article; the URL names its object id
     * on this machine's object server and stays valid for an hour.
     */
    public HttpMessageDataResponse<PresignConstrainedUrlInfo> presign(String articleId, String objectType)
            throws IOException {
        HttpMessageDataResponse<PresignConstrainedUrlInfo> resp = new HttpMessageDataResponse<>();
        if (getSession() == null) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in");
        }
        for (ArticleInfo article : articles()) {
            if (TextUtils.equals(articleId, article.getArticleId())) {
                String objectId = "thumbnail".equals(objectType) ? article.getThumbnailId()
                        : "banner".equals(objectType) ? article.getBannerId() : null;
                if (TextUtils.isEmpty(objectId) || !picture(objectId).isFile()) {
                    break;
                }
                resp.setData(new PresignConstrainedUrlInfo(objectsUrl() + objectId,
                        DateTime.now().plusHours(1).toString()));
                return resp;
            }
        }
        return fail(resp, 404, "404", "no " + objectType + " for article " + articleId);
    }

    /**
     * Starts once, on a free port of 127.0.0.1, the object server: GET /objects/&lt;object id&gt;
     * answers the picture of that id, or 404.
     */
    private synchronized String objectsUrl() throws IOException {
        if (objects == null) {
            objects = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            objects.createContext("/objects/", exchange -> {
                File picture = picture(new File(exchange.getRequestURI().getPath()).getName());
                if (picture.isFile()) {
                    byte[] body = Files.readAllBytes(picture.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            objects.start();
        }
        return "http://127.0.0.1:" + objects.getAddress().getPort() + "/objects/";
    }

    private static File picture(String objectId) {
        return new File(dataFile().getAbsoluteFile().getParentFile(), objectId + ".png");
    }

    public UserProfileInfo getProfile() {
        return readData().profile;
    }

    public VersionInfo getLatestVersion() {
        return readData().latestVersion;
    }

    /* ----------------------- uploads ----------------------- */

    /**
     * Records are written through fastjson, one JSON array per record type. With attachments, each
     * file named by a @HiResearchAttachmentField goes into the archive, or with plainStorage is
     * copied as it is to uploads/&lt;uploadId&gt;-&lt;file name&gt;.
     */
    public synchronized HttpMessageResponse upload(String projectCode, List<? extends HiResearchBaseMetadata> records,
                                                   OnProgressChangeListener<ArchiveInfo> listener,
                                                   boolean withAttachments, boolean plainStorage) {
        HttpMessageResponse resp = new HttpMessageResponse();
        if (!joined()) {
            return fail(resp, 401, CODE_NO_SESSION, "not signed in to the project");
        }
        if (records == null || records.isEmpty() || records.contains(null)) {
            return fail(resp, 400, "400", "nothing to upload");
        }
        String uploadId = UUID.randomUUID().toString();
        File dir = getUploadsDir();
        File zip = new File(dir, uploadId + ".zip");
        try {
            dir.mkdirs();
            Archive archive = new Archive(projectCode).setUploadId(uploadId);
            Map<Class<?>, List<HiResearchBaseMetadata>> byType = new LinkedHashMap<>();
            for (HiResearchBaseMetadata record : records) {
                byType.computeIfAbsent(record.getClass(), c -> new ArrayList<>()).add(record);
            }
            for (Map.Entry<Class<?>, List<HiResearchBaseMetadata>> entry : byType.entrySet()) {
                HiResearchMetadataInfo info = new HiResearchMetadataInfo(entry.getKey());
                archive.add(new JsonArchiveFile(info.getName() + ".json", info.getName(), info.getVersion(),
                        DateTime.now(), JSON.toJSONString(entry.getValue(),
                        SerializerFeature.DisableCircularReferenceDetect), info.getMetaType()));
                if (withAttachments) {
                    for (HiResearchBaseMetadata record : entry.getValue()) {
                        for (String path : attachments(record)) {
                            if (plainStorage) {
                                Files.copy(new File(path).toPath(),
                                        new File(dir, uploadId + "-" + new File(path).getName()).toPath());
                            } else {
                                archive.add(new ByteSourceArchiveFile(info, path));
                            }
                        }
                    }
                }
            }
            try (OutputStream os = new FileOutputStream(zip)) {
                archive.writeTo(os, listener);
            }
        } catch (Exception e) {
            zip.delete();
            return fail(resp, 400, "400", "upload failed: " + e.getMessage());
        }
        return resp;
    }

    private static List<String> attachments(HiResearchBaseMetadata record) throws IllegalAccessException {
        List<String> paths = new ArrayList<>();
        for (Class<?> c = record.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(HiResearchAttachmentField.class)) {
                    field.setAccessible(true);
                    Object path = field.get(record);
                    if (path != null && !path.toString().isEmpty()) {
                        paths.add(path.toString());
                    }
                }
            }
        }
        return paths;
    }

    /* ----------------------- helpers ----------------------- */

    private boolean joined() {
        return state.session != null && !TextUtils.isEmpty(state.session.getHealthCode());
    }

    private static String key(String projectCode, String openId) {
        return projectCode + "/" + openId;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static <R extends HttpMessageResponse> R fail(R resp, int status, String code, String message) {
        resp.setStatusCode(status);
        resp.setCode(code);
        resp.setMessage(message);
        resp.setSuccess(false);
        return resp;
    }

    private List<ArticleInfo> articles() {
        List<ArticleInfo> articles = readData().articles;
        return articles != null ? articles : new ArrayList<>();
    }

    private static File dataFile() {
        return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    private static Data readData() {
        File file = dataFile();
        try {
            Data data = GsonUtils.GSON.fromJson(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8), Data.class);
            return data != null ? data : new Data();
        } catch (IOException e) {
            return new Data();
        }
    }

    private State readState() {
        File file = new File(storeDir, "state.json");
        try {
            State read = GsonUtils.GSON.fromJson(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8), State.class);
            return read != null ? read : new State();
        } catch (IOException e) {
            return new State();
        }
    }

    private void saveState() {
        storeDir.mkdirs();
        try {
            Files.write(new File(storeDir, "state.json").toPath(),
                    GsonUtils.GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write HiResearch state", e);
        }
    }
}
