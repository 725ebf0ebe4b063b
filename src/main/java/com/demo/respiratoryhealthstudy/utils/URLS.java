/*
 * Supplies the project code, Parse connection settings and fixed web addresses, extending
 * BaseUrls. The public constants are computed once at class load from the getters below. Every
 * release/test choice goes through isRelease(), which always returns true, so the release values
 * are the ones in effect.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.BaseUrls;

public final class URLS extends BaseUrls {

    /**
     * Evaluated once when URLS is first loaded, so later changes to system properties or the
     * getters' inputs do not update these constants.
     */
    public static final String PROJECT_CODE = getProjectCode();
    public static final String HIRESEARCH_SDK_URL = getHiResearchSdkUrl();
    public static final String PROTOCOL_AGREEMENT = getAgreement();
    public static final String PROTOCOL_PRIVACY = getStatement();
    public static final String FAQ = getFaqURL();

    private URLS() {
    }

    /**
     * When the JVM system property parse.appId is set, it replaces the default in either branch.
     */
    public static String getAppId() {
        if (isRelease()) {
            return System.getProperty("parse.appId", "YOUR_RELEASE_APP_ID");
        } else {
            return System.getProperty("parse.appId", "YOUR_TEST_APP_ID");
        }
    }


    /**
     * The Parse settings (getAppId, getParseServer, getClientKey) may be overridden by the system
     * properties parse.appId, parse.server and parse.clientKey, e.g. to reach a local server.
     */
    public static String getParseServer() {
        if (isRelease()) {
            return System.getProperty("parse.server", "https://parse.example/parse");
        } else {
            return System.getProperty("parse.server", "https://parse-gamma.example/parse");
        }
    }

    private static String getProjectCode() {
        if (isRelease()) {
            // 生产环境
            return "YOUR_RELEASE_PROJECT_CODE";
        } else {
            // 内测环境
            return "YOUR_TEST_PROJECT_CODE";
        }
    }

    /**
     * Has no release/test split, so the same default applies in both.
     */
    public static String getClientKey() {
        return System.getProperty("parse.clientKey", "clientKey");
    }

    private static String getAgreement() {
        return "https://hiresearch.cbg-app.huawei.com/informedConsent/YOUR_PROJECT_ID/3/userAgreement.html";
    }

    private static String getStatement() {
        return "https://hiresearch.cbg-app.huawei.com/informedConsent/YOUR_PROJECT_ID/4/privacyStatement.html";
    }

    private static String getFaqURL() {
        return "https://mp.weixin.qq.com/mp/appmsgalbum?__biz=YOUR_BIZ_ID&action=getalbum&album_id=YOUR_ALBUM_ID#wechat_redirect";
    }

    protected static String getHiResearchSdkUrl() {
        return "https://hiresearch-kit.cbg-app.huawei.com";
    }

    /**
     * Returns the same literal that isRelease compares against.
     */
    public static String getTypeName() {
        return "RELEASE";
    }

    public static boolean isRelease() {
        // Both operands are the same literal, so this always returns true and every branch on it
        // takes the release value.
        return "RELEASE".equals("RELEASE");
    }

}
