/*
 * Runs the app's Parse sync code against the local server. @Before gives each test a fresh
 * signed-in, joined, Parse-logged-in account, and its health code scopes every row read back. One
 * test checks the session. Another round-trips an InitiativeTestResult through upload and download
 * into the local greenDAO table. The third saves a profile row directly and finds it through
 * UserQueryPresenter. Waits use LocalParse.await so callbacks delivered on the main looper
 * actually run.
 */
package com.demo.respiratoryhealthstudy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.demo.respiratoryhealthstudy.contract.page.UserInfoView;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.presenter3.UserQueryPresenter;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Login, uploads and the profile against the local parse-server.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseSyncJobsTest {
    private String healthCode;

    @Before
    public void logIn() throws Exception {
        healthCode = LocalParse.signInJoinAndLogin();
    }

    @Test
    public void hiresearchLoginGivesAParseSession() {
        ParseUser user = ParseUser.getCurrentUser();
        assertNotNull(user);
        assertNotNull(user.getObjectId());
        // A non-empty session token shows the login through LoginFacade reached the server and got
        // a session back.
        assertFalse(user.getSessionToken().isEmpty());
    }

    @Test
    public void initiativeTestResultUploadedAndDownloadedKeepsItsValues() throws Exception {
        // One minute in the past; the same value forms the unique id "<healthCode>_<time>" that
        // the download must return.
        long time = System.currentTimeMillis() - 60_000;
        // Fields get distinct values so each one read back can be told apart; after the download,
        // getUploadToParse() must be true.
        InitiativeTestResult result = new InitiativeTestResult(healthCode + "_" + time, time, healthCode, 2, 3, 4,
                36.6f, 17.5f, null, null, null, true, 0.25f, 0.5f, 0.125f, 0.75f, null, false, false);
        LocalParse.Outcome upload = new LocalParse.Outcome();
        ParseSyncTools.getInstance().syncUploadActiveResult(result, upload);
        assertEquals("success", upload.await());

        LocalParse.Outcome download = new LocalParse.Outcome();
        ParseSyncTools.getInstance().syncDownloadActiveResult(download);
        assertEquals("success", download.await());
        List<InitiativeTestResult> rows = InitiativeTestResultDB.getInstance().getDao().queryBuilder()
                .where(InitiativeTestResultDao.Properties.HealthCode.eq(healthCode)).list();
        // Exactly one row for this fresh account's health code, so the download produced no
        // duplicate.
        assertEquals(1, rows.size());
        InitiativeTestResult back = rows.get(0);
        assertEquals(result.getDataUniqueId(), back.getDataUniqueId());
        assertEquals(time, back.getTimestamp());
        assertEquals(2, back.getRespRiskLevel());
        assertEquals(3, back.getShowRespRiskLevel());
        assertEquals(4, back.getAdviceNumber());
        // A delta of 0 requires each float to come back with exactly the value sent; 0.25, 0.5,
        // 0.125 and 0.75 are exact binary fractions.
        assertEquals(36.6f, back.getTemperature(), 0f);
        assertEquals(17.5f, back.getRespRate(), 0f);
        assertTrue(back.getIsSmartWatches());
        assertEquals(0.25f, back.getFusionInfectProb(), 0f);
        assertEquals(0.5f, back.getFusionURTIProb(), 0f);
        assertEquals(0.125f, back.getFusionPenuProb(), 0f);
        assertEquals(0.75f, back.getFusionDecisionThreshold(), 0f);
        assertTrue(back.getUploadToParse());
    }

    @Test
    public void userInfoQueryByHealthCodeFindsTheSavedRow() throws Exception {
        UserInfoBean bean = new UserInfoBean();
        bean.setUserName("tester");
        bean.setHeight(172);
        bean.setBirthday(19900101);
        // The bean carries no health code, yet the assertions below expect the found user to carry
        // this account's health code.
        ParseObject row = new ParseObject("USER_INFO_BEAN");
        UserInfoManager.getInstance().fillParseObject(bean, row);
        // save() blocks, so the row is on the server before the query starts.
        row.save();

        CountDownLatch found = new CountDownLatch(1);
        UserInfoBean[] shown = new UserInfoBean[1];
        UserQueryPresenter presenter = new UserQueryPresenter();
        presenter.attachView(new UserInfoView() {
            @Override
            public void showRemoteUserInfo(UserInfoBean userInfoBean, ParseObject parseObject) {
                shown[0] = userInfoBean;
                found.countDown();
            }

            @Override
            public void showHealthCode(String message) {
                // The failure callbacks also open the latch so the wait ends; shown[0] then stays
                // null and assertNotNull fails instead of the wait timing out.
                found.countDown();
            }

            @Override
            public void onSessionInValid() {
                found.countDown();
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void dismissLoading() {
            }
        });
        presenter.queryUser(healthCode);
        LocalParse.await(found);
        assertNotNull(shown[0]);
        assertEquals(healthCode, shown[0].getHealthCode());
        assertEquals("tester", shown[0].getUserName());
        assertEquals(172, shown[0].getHeight());
    }
}
