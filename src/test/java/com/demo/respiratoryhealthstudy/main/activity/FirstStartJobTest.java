/*
 * Tests the first launch. One test goes splash, user guide, agreement, login. It checks that the
 * guide's begin button appears only on the later page, that the two consent links open the web
 * screen on the right pages, and that agreeing records the contract and the product-improvement
 * opt-out. The other test shows that disagreeing closes the agreement screen without recording
 * consent. `open` checks each intent's target and builds that screen visible, then runs a second
 * of main-looper time.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A first start from the launcher through the guide and the agreement to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartJobTest {

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // visible() attaches the window so views are laid out and clickable; the idle lets work
        // the screen posted run before assertions.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void firstStartGoesThroughGuideAndAgreementToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(launch, SplashActivity.class);
        // The splash screen finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());

        // the pages turn; the last one shows "begin"; the supported-watch list opens
        UserGuideActivity guide = open(shadowOf(splash).getNextStartedActivity(), UserGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View begin = guide.findViewById(R.id.tv_guide_begin);
        // The begin button stays invisible on page index 1 and becomes visible on index 2.
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, begin.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, begin.getVisibility());
        guide.findViewById(R.id.tv_support_list).performClick();
        // Only the target class of the support-list intent is checked; that intent is consumed
        // from the guide's queue here, so the next one read is the agreement screen.
        open(shadowOf(guide).getNextStartedActivity(), SupportDeviceListActivity.class);
        begin.performClick();

        // consents from the research cloud's data; the link opens the web screen; agreeing goes to login
        SignContractActivity sign = open(shadowOf(guide).getNextStartedActivity(), SignContractActivity.class);
        TextView privacy = sign.findViewById(R.id.tvPrivacyContent);
        Spanned text = (Spanned) privacy.getText();
        // The test expects exactly two clickable spans, returned in the order of titleAndPage.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] titleAndPage = {{"呼吸健康研究项目用户协议", "user-agreement-v1.html"}, {"关于呼吸健康研究与隐私声明", "privacy-statement-v1.html"}};
        for (int i = 0; i < links.length; i++) {
            assertEquals(titleAndPage[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The span is clicked directly; the web-screen intent it starts must carry the page
            // file name somewhere in its URI.
            links[i].onClick(privacy);
            Intent web = shadowOf(sign).getNextStartedActivity();
            assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.toUri(0), web.toUri(0).contains(titleAndPage[i][1]));
        }

        ((CheckBox) sign.findViewById(R.id.cbJoinImprove)).setChecked(false);
        sign.findViewById(R.id.btnAgree).performClick();
        open(shadowOf(sign).getNextStartedActivity(), LoginActivity.class);
        assertTrue(StateHelper.hasSignedContract());
        assertFalse(ProductImproveSettings.isJoinProductImprove());
        // A health code is set before saveCache; the test then expects the cached user agreement
        // version to be 1.
        UserInfoManager.getInstance().setHealthCode("hc-1");
        AgreementUpdateHelper.saveCache();
        assertEquals(1, AgreementUpdateHelper.getUserAgreementVersion());
    }

    @Test
    public void disagreeingClosesTheApp() {
        // Only the guide is marked as seen and the contract is unsigned, so the splash screen
        // opens the agreement screen directly.
        StateHelper.setFirstStartState();
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), SplashActivity.class);
        SignContractActivity sign = open(shadowOf(splash).getNextStartedActivity(), SignContractActivity.class);
        sign.findViewById(R.id.btnDisagree).performClick();
        assertTrue(sign.isFinishing());
        // Disagreeing must not record the contract as signed.
        assertFalse(StateHelper.hasSignedContract());
    }
}
