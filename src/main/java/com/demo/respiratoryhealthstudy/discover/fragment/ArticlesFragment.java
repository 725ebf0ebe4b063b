/*
 * Shows one article category as a paged list and opens a tapped article in a web view. It loads
 * from the network when available and from the presenter's cache otherwise. The presenter reports
 * back through showArticles, showError or showEmpty, and each of these ends loading before handing
 * over to the ListFragment base. onCreateView registers the presenter that restoreState creates,
 * so restoreState must already have run. Each row's thumbnail comes from a presigned URL when
 * online, or from the article URL when offline.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.base.ListFragment;
import com.demo.respiratoryhealthstudy.contract.ArticleListPresenter;
import com.demo.respiratoryhealthstudy.contract.ArticleListView;
import com.demo.respiratoryhealthstudy.discover.view.ListItemDecoration;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.presenter.ArticleListPresenterImpl;
import com.demo.respiratoryhealthstudy.utils.GlideUtils;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.misanix.common.http.ResponseStatus;
import com.study.respiratory.R;

import java.util.List;

public class ArticlesFragment extends ListFragment<ArticleInfo> implements ArticleListView<ArticleInfo> {

    private ArticleListPresenter presenter;
    private int type;

    /**
     * The category type is stored in the arguments Bundle under "type".
     */
    public static ArticlesFragment newInstance(int type) {
        ArticlesFragment articlesFragment = new ArticlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        articlesFragment.setArguments(bundle);
        return articlesFragment;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // type is read only from the bundle passed in; when that bundle is null, type stays 0.
        if (savedInstanceState != null) {
            this.type = savedInstanceState.getInt("type", 0);
        }
        this.presenter = new ArticleListPresenterImpl();
        // The adapter is given the base class's items list, so clearing items in loadData also
        // clears the rows it shows.
        this.adapter = new ArticleAdapter(R.layout.item_healthy_news, items);
    }

    @Override
    protected void requestData() {
        // Offline, this path does not fall back to the cache as loadData does. It ends loading,
        // shows the error state and opens the network dialog.
        if (NetworkUtils.isAvailable()) {
            presenter.loadArticles(type, page);
        } else {
            dismissLoading();
            showErrorState();
            NetworkUtils.showDialogFragment(getActivity());
        }
    }

    @Override
    public void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable = getActivity().getDrawable(R.drawable.divider_article_list);
        recyclerView.addItemDecoration(new ListItemDecoration(getActivity(), drawable));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        showErrorState();
        NetworkUtils.showDialogFragment(getActivity());
    }

    @Override
    public void loadData() {
        // Old items are dropped so that a reload does not append to the previous list.
        if (items.size() > 0) {
            items.clear();
        }
        if (NetworkUtils.isAvailable()) {
            presenter.loadArticles(type, page);
        } else {
            presenter.loadCachedArticles(type, page);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        addPresenter(presenter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showArticles(List<ArticleInfo> articles, boolean cached) {
        dismissLoading();
        // The cached flag tells the base class whether these rows came from the cache.
        onDataLoaded(articles, cached);
    }

    @Override
    public void showError(ResponseStatus restStatus) {
        dismissLoading();
        onLoadFailed(restStatus);
    }

    @Override
    protected void onItemClick(ArticleInfo entity, int position) {
        super.onItemClick(entity, position);
        // The final argument 1 is passed to the web view activity unchanged.
        CustomWebViewActivity.start(getContext(), entity.getTitle(), entity.getUrl(), 1);

    }

    /**
     * Binds a title and a rounded thumbnail per row. The provider is fetched once, when the
     * adapter is created.
     */
    private class ArticleAdapter extends BaseQuickAdapter<ArticleInfo,BaseViewHolder> {
        private CommonProvider provider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();

        ArticleAdapter(int layoutResId, @Nullable List<ArticleInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Requests a presigned "thumbnail" URL for the article and loads it with the cache key
         * articleId + "thumbnail"; for example, article 42 gives "42thumbnail". A failed response
         * or an error sets the error drawable.
         */
        private void loadThumbnailById(String articleId, ImageView articleImage) {
            provider.getPresignConstrainedObjectURL(articleId, "thumbnail").subscribe(resp -> {
                if (resp.getSuccess()) {
                    loadThumbnail(resp.getData().getUrl(), articleImage, articleId + "thumbnail");
                } else {
                    articleImage.setImageResource(R.drawable.articl_error);
                }
            }, throwable -> articleImage.setImageResource(R.drawable.articl_error));
        }

        /**
         * ic_banner_small is the placeholder and articl_error is shown when Glide fails.
         */
        private void loadThumbnail(String url, ImageView articleImage, String cacheKey) {
            GlideUtils.showHiImg(activity, url, R.drawable.ic_banner_small,
                    R.drawable.articl_error, cacheKey).into(articleImage);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleInfo item) {
            helper.setText(R.id.tv_news_title, item.getTitle());
            RoundedImageView articleImage = (RoundedImageView) helper.getView(R.id.iv_news_cover);
            String articleId = item.getArticleId();
            // Offline, the article URL is loaded under the same cache key that the online path
            // uses.
            if (NetworkUtils.isAvailable()) {
                loadThumbnailById(articleId, articleImage);
            } else {
                String cacheKey = articleId + "thumbnail";
                loadThumbnail(item.getUrl(), articleImage, cacheKey);
            }
        }
    }
}
