/*
 * Builds the discovery screen: an auto-scrolling banner carousel above tabs, each tab holding an
 * ArticlesFragment for one category. loadData asks the banner presenter for network or cached
 * banners, and showBannerList sets the carousel up on the first list and refreshes it on later
 * ones. Endless scrolling is faked by reporting bannerCount × 5000 pages and mapping each page
 * with position % bannerCount. The carousel starts in the middle and BannerHandler advances it
 * every 4 seconds, pausing while the user drags. Errors hide the app bar and tabs and show a retry
 * view that reloads.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.LazyLoadFragment;
import com.demo.respiratoryhealthstudy.contract.BannerPresenter;
import com.demo.respiratoryhealthstudy.contract.BannerView;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.presenter.BannerPresenterImpl;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.GlideUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.misanix.common.state.NetErrorStateView;
import com.misanix.common.state.StateView;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends LazyLoadFragment implements BannerView{
    @BindView(R.id.banner_viewpager)
    ViewPager bannerViewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.al_bar)
    AppBarLayout alBar;

    private BannerPresenter discoveryPresenter;
    /**
     * Passed to loadBanner and never changed in this class.
     */
    private int pageIndex = 1;
    /**
     * Static count of virtual banner pages, reset to bannerCount × 5000 on every list. For
     * example, 3 banners give 15000 pages.
     */
    private static int BANNER_SIZE = 5000;
    private BannerPagerAdapter bannerAdapter;
    private List<ArticleInfo> banners;
    /**
     * The handler holds the fragment weakly, so a pending message does not keep the fragment
     * reachable.
     */
    private Handler scrollHandler = new BannerHandler(this);
    private static final int MSG_LOCATION = 0x01;
    /**
     * Banner index 0..bannerCount-1 of the current virtual page, updated in onPageScrolled.
     */
    private int realPosition = 0;
    /**
     * Maps articleId to the presigned URL fetched by loadBannerById, so recreated pages reuse it
     * instead of requesting it again.
     */
    private Map<String, String> bannerUrlCache = new HashMap<>();

    /**
     * Moves the carousel one page per MSG_LOCATION message. It does not queue the next tick
     * itself; startAutoScroll does that, called from the page listener when scrolling turns idle.
     */
    private static class BannerHandler extends Handler{

        private WeakReference<FindFragment> fragmentRef;
        BannerHandler(FindFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOCATION) {
                FindFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    advanceBanner(fragment);
                }
            }
        }

        private void advanceBanner(FindFragment fragment) {
            // bannerPosition is kept up to date by onPageScrolled and is also set here before the
            // pager moves.
            int current = fragment.getBannerPosition();
            int next;
            boolean smoothScroll;
            // Jump back to the middle without animation once the last virtual page is reached
            if (current == BANNER_SIZE - 1) {
                // With 3 banners, BANNER_SIZE is 15000: page 14999 (banner 2) jumps to 7500
                // (banner 0), so the visible order continues.
                next = BANNER_SIZE / 2;
                smoothScroll = false;
            } else {
                next = current + 1;
                smoothScroll = true;
            }
            fragment.setBannerPosition(next);
            ViewPager viewPager = fragment.bannerViewpager;
            if (viewPager != null) {
                viewPager.setCurrentItem(next, smoothScroll);
            }
        }
    }

    /**
     * Only runs with more than one banner. Clearing pending messages first keeps at most one tick
     * queued, and it fires after 4000 ms.
     */
    private void startAutoScroll() {
        if (banners != null && banners.size() > 1) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler.sendEmptyMessageDelayed(MSG_LOCATION, 4000);
        }
    }

    private void stopAutoScroll() {
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posted so the pager has a measured width. Height = (width − dip2Px(48)) × 405 / 936; for
     * example, width 1080 with dip2Px(48) = 144 gives 936 × 405 / 936 = 405.
     */
    private void adjustBannerHeight() {
        bannerViewpager.post(() -> {
            ViewGroup.LayoutParams params = bannerViewpager.getLayoutParams();
            params.height = (int) ((bannerViewpager.getWidth() - DensityUtils.dip2Px(48)) * 405.0 / 936);
            bannerViewpager.setLayoutParams(params);
        });
    }

    /**
     * After 400 ms, jumps without animation to bannerCount × 2500, a multiple of bannerCount, so
     * banner 0 shows with thousands of pages on either side. With 3 banners that is page 7500.
     */
    private void scheduleInitialScroll(int bannerCount) {
        bannerViewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerViewpager.setCurrentItem(bannerCount * 5000 / 2, false);
                startAutoScroll();
            }
        }, 400);
    }

    /**
     * Undoes showNetErrorView before reloading.
     */
    private void retryLoad() {
        alBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        stateView.hide();
        this.loadData();
    }

    private int getBannerPosition() {
        return bannerPosition;
    }

    private int bannerPosition;

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    /**
     * Tab positions 0-3 map to category ids 1-4, set in restoreState.
     */
    private int getCategoryId(int position) {
        return tabIndexMap.get(position);
    }
    private Map<Integer, Integer> tabIndexMap;
    private String[] tabTitles;
    private StateView stateView;

    private void showNetErrorView() {
        alBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        stateView.show();
    }

    @Override
    public void showBannerError(String message) {
        LogUtils.e(simpleName, "onLoadDiscoveriesError" + message);
        showNetErrorView();
    }

    @Override
    public void bindViews(View view) {
        // DiscoveryPagerAdapter reads tabTitles when it is created, so restoreState must have
        // filled it before this runs.
        viewPager.setAdapter(new DiscoveryPagerAdapter(getChildFragmentManager()));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.discoveryPresenter = new BannerPresenterImpl();
        addPresenter(discoveryPresenter);
        // The presenter is registered with the base class before init is called on it.
        discoveryPresenter.init();
        tabTitles = activity.getResources().getStringArray(R.array.discovery_tabs);
        tabIndexMap = new HashMap<>();
        tabIndexMap.put(0, 1);
        tabIndexMap.put(1, 2);
        tabIndexMap.put(2, 3);
        tabIndexMap.put(3, 4);
    }

    @Override
    public void showBanner(BannerResp bannerResp) {
        // The error view is shown only when checkSessionStatus returns true for the response code.
        if (InvalidSessionUtils.checkSessionStatus(getActivity(), bannerResp.getCode())) {
            showNetErrorView();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The error view inflates from the net_error stub, and its retry button calls retryLoad.
        NetErrorStateView stateView = NetErrorStateView.create(activity);
        stateView.setViewStub(rootView.findViewById(R.id.net_error));
        stateView.setOnRetryListener(() -> retryLoad());
        this.stateView = stateView;
    }

    @Override
    public void showEmpty() {
        LogUtils.d(simpleName, "showNetError  弹框");
        showNetErrorView();
        // Unlike showBannerError, this also opens the network dialog.
        NetworkUtils.showDialogFragment(activity);
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isAvailable()) {
            LogUtils.i(simpleName, "loadData->加载数据");
            discoveryPresenter.loadBanner(pageIndex);
        } else {
            discoveryPresenter.loadCachedBanner();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only when the fragment is visible to the user.
        if (getUserVisibleHint()) {
            startAutoScroll();
        }
    }

    @Override
    public void showBannerList(List<ArticleInfo> data) {
        this.banners = data;
        // The adapter and listener are set up once. Later lists replace the adapter's list, reset
        // BANNER_SIZE to the new count and notify.
        if (bannerAdapter == null) {
            int bannerCount = data.size();
            // For example, 4 banners give 20000 virtual pages.
            BANNER_SIZE = bannerCount * 5000;
            bannerAdapter = new BannerPagerAdapter(data);
            bannerViewpager.setAdapter(bannerAdapter);
            // The tabs are linked to the article pager only here, so they stay unlinked until the
            // first banner list arrives.
            tabLayout.setupWithViewPager(viewPager);
            bannerViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            startAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    bannerPosition = position;
                    // bannerCount is the first list's size; later lists do not change the value
                    // this listener uses.
                    int realPos = position % bannerCount;
                    if (realPos != realPosition) {
                        realPosition = realPos;
                    }
                }
            });
            // A single banner gets no initial jump and no auto-scroll.
            if (bannerCount > 1) {
                scheduleInitialScroll(bannerCount);
            }
        } else {
            bannerAdapter.banners = data;
            BANNER_SIZE = data.size() * 5000;
            bannerAdapter.notifyDataSetChanged();
        }
        // The height is recomputed for every list, first or later.
        adjustBannerHeight();
    }

    /**
     * Creates one ArticlesFragment per tab title on first request and keeps it in fragments, so
     * getItem returns the same instance for a position. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment is resumed.
     */
    private class DiscoveryPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment[] fragments = new Fragment[tabTitles.length];
        DiscoveryPagerAdapter(@NonNull FragmentManager fm) {
            this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        DiscoveryPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                // The tab position is turned into a category id through tabIndexMap.
                fragments[position] = ArticlesFragment.newInstance(getCategoryId(position));
            }
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private List<ArticleInfo> banners;
        private CommonProvider provider;

        public BannerPagerAdapter(List<ArticleInfo> banners) {
            this.banners = banners;
            this.provider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();
        }

        /**
         * On success with data, the image is loaded and its URL is cached for the article. An
         * unsuccessful response, null data or an error sets banner_error.
         */
        private void loadBannerById(String articleId, ImageView bannerIcon) {
            provider.getPresignConstrainedObjectURL(articleId, "banner").subscribe(resp -> {
                if (resp.getSuccess()) {
                    PresignConstrainedUrlInfo data = resp.getData();
                    if (data != null) {
                        String url = data.getUrl();
                        loadBannerImage(url, bannerIcon, articleId);
                        bannerUrlCache.put(articleId, url);
                    } else {
                        bannerIcon.setImageResource(R.drawable.banner_error);
                    }
                } else {
                    bannerIcon.setImageResource(R.drawable.banner_error);
                }
            }, throwable -> bannerIcon.setImageResource(R.drawable.banner_error));
        }

        private void loadBannerImage(String url, ImageView bannerIcon, String cacheKey) {
            // ic_banner is the placeholder, banner_error the failure image, and articleId the
            // cache key.
            GlideUtils.showHiImg(activity, url, R.drawable.ic_banner,
                    R.drawable.banner_error, cacheKey).into(bannerIcon);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // This is the shared static BANNER_SIZE, so it changes whenever showBannerList resets
            // it.
            return BANNER_SIZE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_discovery_banner, container, false);
            ImageView bannerIcon = view.findViewById(R.id.banner_viewpager);
            // The index comes from the fragment's list and is checked against the adapter's list;
            // showBannerList assigns the same list object to both.
            if (position % FindFragment.this.banners.size() < banners.size()) {
                String articleId = banners.get(position % FindFragment.this.banners.size()).getArticleId();
                // A cached URL is used first. Otherwise the URL is fetched when online, or the
                // article's own URL is loaded when offline.
                if (bannerUrlCache.size() > 0 && bannerUrlCache.keySet().contains(articleId)) {
                    String cacheUrl = bannerUrlCache.get(articleId);
                    loadBannerImage(cacheUrl, bannerIcon, articleId);
                } else {
                    if (NetworkUtils.isAvailable()) {
                        loadBannerById(articleId, bannerIcon);
                    } else {
                        loadBannerImage(FindFragment.this.banners.get(position % FindFragment.this.banners.size()).getUrl(), bannerIcon, articleId);
                    }
                }
            }
            bannerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The index is worked out when the click happens, from the position this
                        // page was created for.
                        int pos = position % FindFragment.this.banners.size();
                        if (banners == null || pos >= banners.size() || pos < 0) {
                            return;
                        }
                        CustomWebViewActivity.start(getContext(), banners.get(pos).getTitle(), banners.get(pos).getUrl(), 1);
                }
            });
            container.addView(view);
            return view;
        }
    }
}
