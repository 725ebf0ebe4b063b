/*
 * Abstract presenter bound to a WatchSyncView that adds no members of its own.
 */
package com.demo.respiratoryhealthstudy.watch.mvp;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class WatchSyncPresenter extends BasePresenter<WatchSyncView> {
}
