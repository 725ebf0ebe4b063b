/*
 * Paged list on a RecyclerView with a BaseQuickAdapter, loaded lazily. onViewCreated prepares the
 * list and a network error status view, then the lazy base calls initView, bindViews and loadData.
 * Subclasses fetch a page in requestData and report back through onDataLoaded or onLoadFailed.
 * items accumulates all pages, and page holds the page being fetched, starting at 1. The subclass
 * must assign adapter before bindViews runs, since this class only uses it.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.misanix.common.status.RetryCallback;
import com.misanix.common.status.StatusView;
import com.misanix.common.status.StatusViewHelper;
import com.misanix.common.http.ResponseStatus;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表Fragment，实现了列表常用的方法。实现了上拉加载更多
 */
public abstract class ListFragment<T> extends LazyLoadFragment implements FragmentContract, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 加载状态UI
     */
    protected StatusView statusView;
    /**
     * 列表
     */
    protected RecyclerView recyclerView;
    /**
     * 适配器
     */
    protected BaseQuickAdapter adapter;
    /**
     * 列表数据
     */
    protected List<T> items = new ArrayList<>(16);
    /**
     * 当前显示分页
     */
    protected int page = 1;

    private void showEmptyView() {
        // Inflated against recyclerView for layout params but not attached; the adapter shows it
        // while it has no data.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_no_data, recyclerView, false);
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);
    }

    private void appendItems(List<T> items) {
        // this.items is the accumulated list and items the new page. Example: with 10 items held
        // and 5 appended, positions 10 to 14 are announced as inserted; starting from an empty
        // list, the whole set is refreshed instead.
        int oldSize = this.items.size();
        this.items.addAll(items);
        if (oldSize == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(oldSize, items.size());
        }
    }

    /**
     * 绑定适配器的点击监听
     *
     * @param view 父view
     * @see #onItemClick(Object, int)
     */
    @Override
    public void bindViews(View view) {
        // Load-more is hooked up only when enabled, while item clicks are always routed.
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks for which MultiClickFilter.mayFilter returns true are dropped.
                if (MultiClickFilter.getInstance().mayFilter(view, position)) {
                    return;
                }
                // The bounds check keeps a stale position from reaching items.get.
                if (items != null && position < items.size() && position >= 0) {
                    ListFragment.this.onItemClick(ListFragment.this.items.get(position), position);
                }
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtils.i(simpleName, "onLoadMoreRequested->加载更多");
        // page is advanced before the request, so requestData reads the page it should fetch.
        page++;
        // 触发上拉加载更多，有网络则加载数据，否则显示错误状态
        if (isNetworkCheckedOnLoadMore()) {
            // Without network the error state is shown, and page stays advanced.
            if (NetworkUtils.isAvailable()) {
                LogUtils.i(simpleName, "loadData->加载数据");
                requestData();
            } else {
                showErrorState();
            }
        } else {
            requestData();
        }
    }
    /**
     * @return 是否为网络错误
     */
    protected boolean handleLoadError(ResponseStatus status) {
        // A network error shows the error state and returns true.
        boolean isNetworkEx = status.isNetworkError();
        if (isNetworkEx) {
            showErrorState();
        } else {
            // For other errors the dialog is closed, and the error state appears only when
            // InvalidSessionUtils.checkSessionStatus returns true for the status code.
            dismissLoading();
            // check session
            if (InvalidSessionUtils.checkSessionStatus(getActivity(), String.valueOf(status.getCode()))) {
                showErrorState();
            }
        }
        return isNetworkEx;
    }
    protected void onLoadFailed(ResponseStatus status) {
        // A first-page failure goes through handleLoadError. A later-page failure while the
        // adapter is loading undoes the earlier page++ and marks the footer failed: page 3 fails
        // and goes back to 2, so the next load-more asks for 3 again.
        if (page == 1) {
            handleLoadError(status);
        } else if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 成功获取数据时处理
     *
     * @param items 子类中获取到的数据
     */
    protected void onDataLoaded(List<T> items, boolean hasMore) {
        // An empty first page shows the empty view, while an empty later page appends nothing.
        if (items.isEmpty() && page == 1) {
            showEmptyView();
        } else {
            appendItems(items);
        }
        // With no more data, the footer shows its end state and load-more is switched off on this
        // adapter.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
            adapter.setEnableLoadMore(false);
        }
    }
    /**
     * 初始化列表和加载状态UI
     *
     * @param rootView 父view
     */
    protected void initStatusView(View rootView) {
        // Expects the root to contain R.id.recyclerView and a ViewStub with id net_error.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        StatusViewHelper statusView = StatusViewHelper.create(activity);
        statusView.setNetErrorStub((ViewStub) rootView.findViewById(R.id.net_error));
        // Retry hides the error state, shows the list and requests the current page again without
        // changing page.
        statusView.setRetryCallback(new RetryCallback() {
            @Override
            public void onRetry() {
                showLoading();
                recyclerView.setVisibility(View.VISIBLE);
                ListFragment.this.statusView.hide();
                requestData();
            }
        });
        this.statusView = statusView;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated so recyclerView and statusView exist when initView,
        // bindViews and loadData run. It is skipped once data has loaded, just as the lazy base
        // then skips those calls.
        if (!dataLoaded) {
            // prepare status view
            initStatusView(view);
        }
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * 点击列表项触发。
     *
     * @param data     列表项数据
     * @param position 列表项索引
     */
    protected void onItemClick(T data, int position) {
    }

    /**
     * 展示错误状态。
     */
    protected void showErrorState() {
        // The list is hidden while the status view is shown, and any loading dialog is closed.
        recyclerView.setVisibility(View.GONE);
        statusView.show();
        dismissLoading();
    }

    /**
     * 列表支持懒加载
     *
     * @return true
     * @see LazyLoadFragment
     */

    @Override
    protected boolean isLazyLoadEnabled() {
        // Turns on the lazy path of LazyLoadFragment, so the first load waits until the fragment
        // is visible.
        return true;
    }

    /**
     * 是否显示加载更多
     *
     * @return 默认为true
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 是否需要网络检查，默认为是
     *
     * @return 默认为true
     */
    protected boolean isNetworkCheckedOnLoadMore() {
        // When false, onLoadMoreRequested calls requestData without checking the network.
        return true;
    }
    /**
     * 子类获取对应的服务器数据
     */
    protected abstract void requestData();
}
