/*
 * Shows the article banner from the research SDK. init must run first, because it fetches the
 * article provider and creates the list that handleBannerResp refills. loadBanner fetches the
 * banner list, caches each successful reply under one shared-preferences key and shows its
 * articles; unsuccessful replies and stream errors go to separate view methods. loadCachedBanner
 * replays the cached reply, or shows the empty state when nothing is stored.
 */
package com.demo.respiratoryhealthstudy.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.contract.BannerPresenter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerPresenterImpl extends BannerPresenter {
    private ArticleProvider articleProvider;
    private List<ArticleInfo> articleList;

    /**
     * Articles replace the contents of articleList, which init creates, and the whole list is passed to
     * the view.
     */
    private void handleBannerResp(BannerResp resp){
        if(view == null) return;
        ArticleInfos bannerinfos = resp.getData();
        articleList.clear();
        articleList.addAll(bannerinfos.getArticleList());
        view.showBannerList(articleList);
    }

    @Override
    public void init() {
        initResearch(URLS.PROJECT_CODE);
        ResearchManager researchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        if (researchManager != null) {
            articleProvider = researchManager.getArticleProvider();
        }
        BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();

        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        articleList = new ArrayList<>(0);
        new ArrayList<>(0);

    }

    private void initResearch(String projectCode) {
        // Same guarded registration as in the article list presenter: the project is added only if
        // it is not yet known.
        if (ResearchManager2.getInstance()==null||ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }

    @Override
    public void loadBanner(int type) {
        // A successful reply replaces the cached one, so the cache holds the most recent
        // successful banner list.
        addDisposable(articleProvider.getBannerList2()
                .subscribe(bannerResp -> {
                    if(bannerResp.getSuccess()){
                        SPUtil.putData("request_banner",new Gson().toJson(bannerResp));
                        handleBannerResp(bannerResp);
                    }else {
                        // The failed reply's status, code, message and success flag are rebuilt
                        // into a new BannerResp for the view.
                        handleBannerError(bannerResp.getStatusCode(),bannerResp.getCode(),bannerResp.getMessage(),bannerResp.getSuccess());
                    }
                },error -> handleError(error)));
    }

    @Override
    public void loadCachedBanner() {
        Type resultType = new TypeToken<BannerResp>(){}.getType();
        // Reads the same key that loadBanner writes; an empty string means nothing has been cached
        // yet.
        String cacheData = SPUtil.getData("request_banner","");
        LogUtils.i(tag,"cacheData:"+cacheData);
        if(!cacheData.isEmpty()){
            BannerResp resp = new Gson().fromJson(cacheData,resultType);
            handleBannerResp(resp);
        }else {
            // The view check sits only in this branch because handleBannerResp does its own.
            if(view == null) return;
            view.showEmpty();
        }
    }

    private void handleBannerError(int status,String code,String msg,Boolean isSuccess){
        if(view == null) return;
        LogUtils.i(tag,"noData code:"+code+"---message:"+msg);
        // String.valueOf turns a null code into the text "null".
        view.showBanner(new BannerResp(status,String.valueOf(code),msg,isSuccess));
    }

    private void handleError(Throwable error){
        if(view == null) return;
        // Only the throwable's message reaches the view, and it may be null.
        view.showBannerError(error.getMessage());
    }

}
