package com.demo.respiratoryhealthstudy.watch.mvp;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * Binds BasePresenter to WatchListView. All behaviour comes from concrete subclasses.
 */
public abstract class WatchListPresenter extends BasePresenter<WatchListView> {
}
