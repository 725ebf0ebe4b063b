/*
 * Runnable that, when run, has WearEngineUtils send the current user's information to the paired
 * watch.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;

class SendUserInfoTask implements Runnable {
    SendUserInfoTask(MainActivity activity) {
    }

    @Override
    public void run() {
        WearEngineUtils.sendUserInfoToWatch();
    }
}
