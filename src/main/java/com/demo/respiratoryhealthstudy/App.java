package com.demo.respiratoryhealthstudy;

import android.app.Application;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

/**
 * The Application: sets up the parts that every screen and service rely on.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Same instance as getInstance(); the upload service asks for it under this name.
     */
    public static App b() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        LogUtils.init(this);
        LogUtils.initSportDir(this);
    }
}
