/*
 * Holds the settings an app uses to call a remote service: the base URL, project code and name, an
 * environment flag, upload settings, and the header strings derived from the device and locale.
 * The constructor sets the production URL from string resources. setEnv later switches between the
 * beta and production resource URLs. setBaseUrl and the project setters ignore null or empty
 * values, so once a value is set it cannot be cleared through them. getUserAgent builds one string
 * from getStudyName, getAppVersion, getDeviceName and getSdkVersion, and the study name and upload
 * settings are filled in lazily the first time they are read.
 */
package com.huawei.hiresearch.bridge.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import huawei.com.bridge.R;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * 应用配置基类
 *
 */
@AnyThread
public class BridgeConfig {

    public static final String DEFAULTACCEPTLANGUAGE = "zh-cn";

    /**
     * 应用ApplicationContext。
     */
    private final Context applicationContext;

    /**
     * 项目编码
     */
    private String projectCode;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 服务请求路径
     */
    private String bridgeServiceBaseUrl;

    /**
     * 环境变量
     */
    private int env = 2;

    /**
     * 上传配置
     */
    private UploadClientConfiguration uploadClientConfiguration;

    /**
     * Throwing null raises a NullPointerException, so a null context fails here. Only the
     * application-level context of the argument is kept, not the context that was passed in.
     */
    public BridgeConfig(@NonNull Context applicationContext) {
        if (applicationContext == null) {
            throw null;
        }
        this.applicationContext = applicationContext.getApplicationContext();
        setBaseUrl(applicationContext.getString(R.string.url_production));
    }

    /**
     * Only the first character is changed. Null or empty input gives "". For example, "acme"
     * becomes "Acme", and "Acme" is returned as it is.
     */
    @NonNull
    private String capitalize(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char first = str.charAt(0);
        return Character.isUpperCase(first) ? str : Character.toUpperCase(first) + str.substring(1);
    }

    /**
     * 返回Accept-Language头字符串。
     *
     * @return Accept-Language请求头字符串
     */
    @NonNull
    public String getAcceptLanguage() {
        // From API 24 this returns every configured locale as a comma-separated tag list, such as
        // "en-US,fr-FR". Older versions report only the primary locale.
        if (Build.VERSION.SDK_INT >= 24) {
            return getApplicationContext().getResources().getConfiguration().getLocales().toLanguageTags();
        } else {
            Locale locale = getApplicationContext().getResources().getConfiguration().locale;
            if (Build.VERSION.SDK_INT >= 21) {
                return locale.toLanguageTag();
            } else {
                // Before API 21, Locale.toLanguageTag does not exist, so the tag is built from
                // language and country. A locale with no country gives a trailing dash, as in
                // "en-".
                return MessageFormat.format("{0}-{1}", locale.getLanguage(), locale.getCountry());
            }
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * 返回服务请求路径
     *
     * @return 服务请求路径
     */
    @NonNull
    public String getBaseUrl() {
        // Holds the last non-empty URL passed to setBaseUrl. It starts as the production resource
        // URL set by the constructor.
        return bridgeServiceBaseUrl;
    }

    /**
     * 返回App版本
     *
     * @return App版本
     */
    @NonNull
    public int getAppVersion() {
        return 1;
    }

    /**
     * 返回研究名称。
     *
     * @return 研究名称
     */
    @NonNull
    public String getStudyName() {
        // The fallback name is stored in projectName. A later setProjectName with a non-empty name
        // still replaces it, because that setter rejects only null or empty values.
        if (Strings.isNullOrEmpty(projectName)) {
            projectName = "Test Study";
        }
        return projectName;
    }

    /**
     * 返回SDK版本
     *
     * @return SDK版本
     */
    public int getSdkVersion() {
        return 2;
    }

    /**
     * 返回运行设备名称。
     *
     * @return 运行设备名称
     */
    @NonNull
    public String getDeviceName() {
        // Build fields can be empty, so placeholders keep the result from starting or ending with
        // a blank.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Unknown";
        }
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "Android";
        }
        // 如果型号以制造商开头，直接返回型号
        if (model.startsWith(manufacturer)) {
            // The check is case-sensitive. Manufacturer "Acme" with model "Acme X1" gives "Acme
            // X1". "acme" with "X1" gives "Acme X1". "acme" with "Acme X1" gives "Acme Acme X1".
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * 返回环境变量，0-生产环境，1-测试环境
     *
     * @return 环境变量，0-生产环境，1-测试环境
     */
    public int getEnv() {
        // Returns 2 until setEnv is called.
        return env;
    }

    /**
     * 返回项目编码
     *
     * @return 项目编码
     */
    @NonNull
    public String getProjectCode() {
        return projectCode;
    }

    public UploadClientConfiguration getUploadClientConfiguration() {
        // Built on first read with the arguments 30000, 30000, 5, 2 and true. If
        // setUploadClientConfiguration is given null, the next read builds these defaults again.
        if (uploadClientConfiguration == null) {
            uploadClientConfiguration = new UploadClientConfiguration(
                    30000,
                    30000,
                    5,
                    2,
                    true);
        }
        return uploadClientConfiguration;
    }

    /**
     * 返回用户代理字符串。 用于标识请求的应用程序和设备。
     *
     * @return 用户代理字符串
     */
    @NonNull
    public final String getUserAgent() {
        // For example, study "Test Study", app version 1, device "Acme X1", release "13" and SDK 2
        // give "Test Study/1 (Acme X1; Android 13) BridgeSDK/2". Because the method is final,
        // subclasses can change the parts only by overriding the getters it calls.
        return getStudyName() + '/' + getAppVersion() + " (" + getDeviceName() + "; Android " + Build.VERSION.RELEASE + ") BridgeSDK/" + getSdkVersion();
    }

    /**
     * 设置项目的基础URL。
     *
     * @param url 服务请求路径
     */
    public void setBaseUrl(String url) {
        // A value that Strings.isNullOrEmpty flags is ignored and the current URL stays.
        if (!Strings.isNullOrEmpty(url)) {
            this.bridgeServiceBaseUrl = url;
        }
    }

    /**
     * 设置环境变量，0-生产环境，1-测试环境
     *
     * @param env 环境变量，0-生产环境，1-测试环境
     */
    public void setEnv(int env) {
        // The raw value is stored even when it is neither 0 nor 1. Only 1 selects the beta URL,
        // and every other value selects production. Either way, this replaces any URL set earlier
        // with setBaseUrl.
        this.env = env;
        if (env == 1) {
            setBaseUrl(applicationContext.getString(R.string.url_beta));
        } else {
            setBaseUrl(applicationContext.getString(R.string.url_production));
        }
    }

    /**
     * 设置项目编码
     *
     * @param projectCode 项目编码
     */
    public void setProjectCode(String projectCode) {
        // Null or empty codes are ignored, so getProjectCode returns null until a non-empty code
        // is set.
        if (!Strings.isNullOrEmpty(projectCode)) {
            this.projectCode = projectCode;
        }
    }

    /**
     * 设置项目名称
     *
     * @param projectName 项目名称
     */
    public void setProjectName(String projectName) {
        if (!Strings.isNullOrEmpty(projectName)) {
            this.projectName = projectName;
        }
    }

    public void setUploadClientConfiguration(UploadClientConfiguration configuration) {
        this.uploadClientConfiguration = configuration;
    }

}
