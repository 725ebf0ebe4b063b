/*
 * Loads pages of articles of type 1, 2 or 3 from the research SDK's article provider, seven per
 * page. Each successful reply is cached in shared preferences under a per-type key that differs
 * between release and other builds. loadCachedArticles replays that cached reply, and both paths
 * go through handleArticleResp, which works out whether more pages exist. The constructor first
 * registers the project with the research SDK if it is not yet known.
 */
package com.demo.respiratoryhealthstudy.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.contract.ArticleListPresenter;
import com.demo.respiratoryhealthstudy.model.NetErrorMsg;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.common.model.PageInfo;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.lang.reflect.Type;

public class ArticleListPresenterImpl extends ArticleListPresenter {
    private ArticleProvider articleProvider;

    public ArticleListPresenterImpl() {
        initResearch(URLS.PROJECT_CODE);
        ResearchManager researchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        if(researchManager != null){
            articleProvider = researchManager.getArticleProvider();
        }

    }

    /**
     * Types other than 1, 2 and 3 get a null key.
     */
    private String getCacheKey(int type){
        switch (type){
            case 1:
                return URLS.isRelease()?"Nyc0B7yX":"a7APnFiV";
            case 2:
                return URLS.isRelease()?"RapsdhCC":"cJBKCA5c";
            case 3:
                return URLS.isRelease()?"66FjlUYD":"KO5lP97A";
        }
        return null;
    }

    @Override
    public void loadArticles(int type,int page) {
        if(view == null) return;
        // Pages hold seven articles; handleArticleResp uses the same 7.
        PageInfo pageInfo = new PageInfo(7,page);
        String cacheKey = getCacheKey(type);
        addDisposable(articleProvider.getArticleList(pageInfo,cacheKey)
                .subscribe(articleInfoResp -> {
                    if(articleInfoResp.getSuccess()){
                        // Only the latest successful reply per type is cached, so a later page
                        // overwrites an earlier one.
                        SPUtil.putData(cacheKey,new Gson().toJson(articleInfoResp));
                        handleArticleResp(page,articleInfoResp);
                    }else {
                        LogUtils.i(tag,"code:"+articleInfoResp.getCode()+"---message:"+articleInfoResp.getMessage());
                        // The failure code is parsed as an integer, so it must be numeric text.
                        view.showError(new NetErrorMsg(false,true,Integer.parseInt(articleInfoResp.getCode()),articleInfoResp.getMessage()));
                    }
                },error -> {
                    LogUtils.i(tag,"getArticles error message:"+error.getMessage());
                    // Stream errors use the throwable's hash code as their code.
                    view.showError(new NetErrorMsg(true,false,error.hashCode(),error.getMessage()));
                }));
    }

    @Override
    public void loadCachedArticles(int type,int page) {
        if(view == null) return;

        Type resultType = new TypeToken<ArticleInfoResp>(){}.getType();
        String cacheData = SPUtil.getData(getCacheKey(type),"");
        LogUtils.i(tag,"cacheData:"+cacheData);
        // The cached reply is the last page fetched, whatever page is passed; the page argument
        // only affects the hasMore flag.
        if(!cacheData.isEmpty()){
            ArticleInfoResp resp = new Gson().fromJson(cacheData,resultType);
            handleArticleResp(page,resp);
        }else {
            view.showEmpty();
        }
    }

    private void handleArticleResp(int page,ArticleInfoResp resp){
        if(view == null) return;
        ArticleInfos articleInfos = resp.getData();
        // hasMore is true while total exceeds page times 7. With 20 articles, page 2 gives 14,
        // which is less than 20, so there is more; page 3 gives 21, so there is none.
        view.showArticles(articleInfos.getArticleList(),resp.getData().getTotal()>page*7);
    }

    private void initResearch(String projectCode) {
        // Initialises the research SDK and adds the project only when no instance exists or the
        // project is not registered, so a second call adds nothing.
        if (ResearchManager2.getInstance()==null||ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }
}
