// Stand-in for the HiResearch research SDK's per-project entry point.
package com.huawei.hiresearch.research;

import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.research.provider.ArticleProvider;

public class ResearchManager {
    private final ArticleProvider articleProvider;

    public ResearchManager(LocalCloud cloud) {
        this.articleProvider = new ArticleProvider(cloud);
    }

    public ArticleProvider getArticleProvider() {
        return articleProvider;
    }
}
