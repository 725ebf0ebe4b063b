/*
 * Offers two exit paths. loginOut signs out and wipes SPUtil, but saveSetting keeps a chosen set
 * of preference values and device cleanup across that wipe. quitProjectNotExit wipes SPUtil with
 * nothing restored, and also clears the Bridge session, the stored user rows and the in-memory
 * user info. processLoginOut and quitProject build on these: the first restarts at LoginActivity,
 * and the second exits the app through ActivityStack.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Intent;

import com.demo.respiratoryhealthstudy.bridge.UserInfoManager;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearConfig;

import java.util.List;

public class LoginOutUtils {
	private static final String TAG = "LoginOutUtils";

	public static void loginOut(){
		LogUtils.i(TAG,"loginOut");
		// logOut runs before reset on the same LoginFacade instance.
		LoginFacade.getInstance().logOut();
		LoginFacade.getInstance().reset();

		clearDeviceInfo();
		PollingManager.getInstance().stopPolling();
		FileUtils.deleteAllOldFile();
		saveSetting();
		StateHelper.setLoginState(false);
		UserInfoManager.getInstance().signOut();
	}

	public static void processLoginOut(Activity activity){
		LogUtils.i(TAG,"processLoginOut");
		loginOut();
		ActivityStack.getInstance().finishAll();
		Intent intent = new Intent(activity,LoginActivity.class);
		// After finishAll, these flags start the login screen in a fresh task and clear any task
		// still holding activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}

	public static void quitProject(){
		quitProjectNotExit();
		ActivityStack.getInstance().exitApp();
	}

	public static void quitProjectNotExit(){
		LogUtils.i(TAG,"quitProject");
		HiWearConfig.isAppConnectDevice = false;
		clearDeviceInfo();
		LoginFacade.getInstance().logOut();
		UserInfoManager.getInstance().signOut();
		BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider().onClearSession();
		// Everything in SPUtil is cleared with no restore step; the first-start and login states
		// are written only after the clear.
		SPUtil.clear();
		StateHelper.setFirstStartState();
		StateHelper.setLoginState(false);
		UserInfoBeanDB.getInstance().getDao().deleteAll();
		// The in-memory user is replaced with an empty UserInfoBean and an empty health code,
		// after the database rows were deleted.
		com.demo.respiratoryhealthstudy.manager.UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
		com.demo.respiratoryhealthstudy.manager.UserInfoManager.getInstance().setHealthCode("");

	}
	private static void clearDeviceInfo(){
	}

	/**
	 * 保存设置数据,退出后再用
	 */
	private static void saveSetting(){
		// Every kept value is read before SPUtil.clear, with the same type and default it will be
		// written back with. Keys not listed here are lost.
		boolean is_agree = SPUtil.getData("is_agree",false);
		boolean pwv_init = SPUtil.getData("pwv_init",false);
		boolean scopeGuide = SPUtil.getData("scope_guide",false);
		boolean maxScope = SPUtil.getData("max_scope",false);
		boolean auth_requested = SPUtil.getData("auth_requested",false);
		boolean first_detect_result_tip = SPUtil.getData("first_detect_result_tip",false);
		boolean first_detect_back_tip = SPUtil.getData("first_detect_back_tip",false);
		boolean first_detect_tip = SPUtil.getData("first_detect_tip",false);
		boolean has_input_phone = SPUtil.getData("has_input_phone",false);
		long has_show_phone = SPUtil.getData("has_show_phone",0L);
		int AGREEMENT = SPUtil.getData("AGREEMENT",0);
		int STATEMENT = SPUtil.getData("STATEMENT",0);
		String SignedHwids = SPUtil.getData("SignedHwids","");
		String LocalInformedConsents = SPUtil.getData("LocalInformedConsents","");

		// These four values come from helper classes and are re-applied through the same helpers
		// after the clear.
		boolean isJoinProductImprove = ProductImproveSettings.isJoinProductImprove();
		int UserAgreementVersion = AgreementUpdateHelper.getUserAgreementVersion();
		int PrivacyStatementVersion = AgreementUpdateHelper.getPrivacyStatementVersion();
		boolean isFirstMeasure = StateHelper.isFirstMeasure();

		SPUtil.clear();
		// The loop runs over the copy returned by getLocalDevices, so removing entries from the
		// map does not disturb it. Each device leaves GlobalDataCenter and its preference file and
		// is passed to DevicesManager. Then clear empties the map and the last address.
		List<BltDevice>devicesCache= GlobalDataCenter.getInstance().getLocalDevices();
		if (devicesCache!=null){
			for (BltDevice device:devicesCache){
				GlobalDataCenter.getInstance().mayRemoveFromLocal(device);
				DevicesManager.getInstance().onDeviceSelected(device);
			}
		}
		GlobalDataCenter.getInstance().clear();
		// The kept values are written in one editor and applied. "isFirstInstall" is always
		// written false and "first_income" always true, whatever they held before.
		SPUtil.getSp().edit()
				.putBoolean("is_agree",is_agree)
				.putInt("AGREEMENT", AGREEMENT)
				.putInt("STATEMENT", STATEMENT)
				.putLong("has_show_phone", has_show_phone)
				.putBoolean("pwv_init",pwv_init)
				.putBoolean("isFirstInstall",false)
				.putBoolean("scope_guide",scopeGuide)
				.putBoolean("max_scope",maxScope)
				.putBoolean("first_income",true)
				.putBoolean("auth_requested",auth_requested)
				.putString("SignedHwids",SignedHwids)
				.putString("LocalInformedConsents",LocalInformedConsents)
				.putBoolean("first_detect_result_tip",first_detect_result_tip)
				.putBoolean("first_detect_back_tip",first_detect_back_tip)
				.putBoolean("first_detect_tip",first_detect_tip)
				.putBoolean("has_input_phone",has_input_phone)
				.apply();
		StateHelper.setSignedContractState(true);
		StateHelper.setFirstStartState();
		// The first-measure state is set again only when isFirstMeasure was false before the
		// clear.
		if (!isFirstMeasure){
			StateHelper.setFirstMeasureState();
		}
		AgreementUpdateHelper.saveVersions(UserAgreementVersion,PrivacyStatementVersion);
		ProductImproveSettings.setJoinProductImprove(isJoinProductImprove);
	}

}
