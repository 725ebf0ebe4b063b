/*
 * View combining loading display with the wear kit's message send and receive listeners.
 */
package com.demo.respiratoryhealthstudy.watch.mvp;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.study.wearlink.HiWearKitManager;

public interface WatchSyncView extends LoadingView
    , HiWearKitManager.OnSendMsgListener
    , HiWearKitManager.OnReceiveMsgListener {

}
