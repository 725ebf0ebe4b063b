/*
 * Sets up a user who signed agreement version 1, joined and logged in. It then points the local
 * cloud at a copy of its default data with the version raised to 2, and opens the main screen
 * twice through the splash screen. The first opening must show one BottomTipDialog. Tapping its
 * commit button closes it and makes 2 the user's agreement version. The second opening must add no
 * further notice, because the shown-dialog list still holds only the first one.
 */
package com.demo.respiratoryhealthstudy.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.activity.SplashActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.study.respiratory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The main screen shows the agreement update notice once when the cloud's agreement version is newer.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementUpdateJobTest {

    @After
    public void tearDown() {
        // Removes the data-path property so that later tests read the cloud's default data.
        System.clearProperty(LocalCloud.DATA_PROPERTY);
    }

    private static List<Dialog> notices() {
        // Idles one simulated second so dialogs posted after start-up get shown. Only
        // BottomTipDialogs are counted, and other dialogs are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BottomTipDialog).collect(Collectors.toList());
    }

    private static MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The splash screen is built with the real launch intent and must start MainActivity. Main
        // is then built from that same intent, so any extras pass on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void newerAgreementVersionIsNoticedOnce() throws Exception {
        // signed version 1 at first start, then joined and logged in
        StateHelper.setFirstStartState();
        StateHelper.setSignedContractState(true);
        // The union id is stored under the same key a login writes.
        SPUtil.putData("key_user_union_id", "unionid-local"); // the HMS account of the login
        AgreementUpdateHelper.cacheSignVersion(1, 1);
        BridgeManager bridge = BridgeManager2.getInstance(URLS.PROJECT_CODE);
        bridge.getAuthenticationProvider().signIn(new HWSignIn(URLS.PROJECT_CODE, "open-23", "at", null)).blockingFirst();
        String healthCode = bridge.getStudyProjectProvider().join(new HWJoinInfo("open-23")).blockingFirst().getData().getHealthCode();
        UserInfoManager.getInstance().setHealthCode(healthCode);
        AgreementUpdateHelper.saveCache();
        UserInfoBean user = new UserInfoBean();
        user.setHealthCode(healthCode);
        UserInfoBeanDB.getInstance().save(user);

        // the cloud now publishes agreement version 2
        File data = File.createTempFile("cloud-data", ".json");
        data.deleteOnExit();
        // Only the first match of "version": 1, with exactly that spacing, is changed. If the file
        // is formatted differently, nothing is replaced and the dialog count below fails.
        String json = new String(Files.readAllBytes(Paths.get(LocalCloud.DEFAULT_DATA)), StandardCharsets.UTF_8);
        Files.write(data.toPath(), json.replaceFirst("\"version\": 1", "\"version\": 2").getBytes(StandardCharsets.UTF_8));
        // deleteOnExit removes the copy when the JVM ends. The property makes LocalCloud read the
        // copy instead of the default file.
        System.setProperty(LocalCloud.DATA_PROPERTY, data.getPath());

        openMain();
        List<Dialog> shown = notices();
        assertEquals(1, shown.size());
        Dialog notice = shown.get(0);
        // commit must close the notice and store the newer version.
        notice.findViewById(R.id.commit).performClick();
        assertFalse(notice.isShowing());
        assertEquals(2, AgreementUpdateHelper.getUserAgreementVersion());

        // ShadowDialog's shown list keeps the first notice, so a count of 1 here means this
        // opening showed no new notice.
        openMain();
        assertEquals(1, notices().size());
    }
}
