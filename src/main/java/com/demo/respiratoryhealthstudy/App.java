package com.demo.respiratoryhealthstudy;

import android.app.Activity;
import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.demo.respiratoryhealthstudy.bridge.HiResearchStack;
import com.demo.respiratoryhealthstudy.contract.common.ActivityCallback;
import com.demo.respiratoryhealthstudy.manager.CrashHandler;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.LoginManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.SPNotClearUtil;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.wearlink.HiWearApp;

/**
 * The Application: sets up the parts that every screen and service rely on.
 */
public class App extends Application implements ActivityCallback {

    private static App instance;

    private AppLifecycleCallbacks lifecycleCallbacks;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        LogUtils.init(this);
        LogUtils.initSportDir(this);
        SPUtil.init(this, "healthReport");
        SPNotClearUtil.init(this, "healthReportNotClear");
        // Before the first HiWearKitManager.getInstance().
        HiWearApp.init(this);
        LoginFacade.getInstance().setDelegate(LoginManager.getInstance());
        new HiResearchStack(this, URLS.PROJECT_CODE);
        lifecycleCallbacks = new AppLifecycleCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // DialogManager shows a dialog only while the app is not in the background.
        DialogManager.setProvider(lifecycleCallbacks::isInBackground);
        CrashHandler.getInstance().init(this);
        // The *DB classes read DBManager.getmDaoSession(), which needs the instance.
        DBManager.init();
        UserInfoManager.getInstance().loadUserInfo();
        // The manifest's startup provider may not run (no merged manifest), so the workers' manager starts here.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
    }

    /**
     * As CollectGangedActivity reads it: true while the app is away from the screen, where an error page
     * waits in its foregroundAction for onRestart.
     */
    public boolean isAppForeground() {
        return lifecycleCallbacks.isInBackground();
    }

    /**
     * The re-login dialog was confirmed: log out and start over at the login screen.
     */
    @Override
    public void onActivityReady(Activity activity) {
        LoginOutUtils.processLoginOut(activity);
    }
}
