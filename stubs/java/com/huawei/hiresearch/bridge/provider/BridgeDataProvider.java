// Stand-in for the HiResearch SDK's upload provider: records are archived into the stand-in cloud's uploads folder.
package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.cloud.LocalCloud;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class BridgeDataProvider {
    private final String projectCode;
    private final LocalCloud cloud;

    public BridgeDataProvider(String projectCode, LocalCloud cloud) {
        this.projectCode = projectCode;
        this.cloud = cloud;
    }

    public Observable<HttpMessageResponse> upload(HiResearchBaseMetadata metadata,
                                                  OnProgressChangeListener<ArchiveInfo> listener) {
        return Observable.fromCallable(() -> cloud.upload(projectCode, Collections.singletonList(metadata),
                listener, false, false));
    }

    public Observable<HttpMessageResponse> upload(List<? extends HiResearchBaseMetadata> metadataList,
                                                  OnProgressChangeListener<ArchiveInfo> listener) {
        return Observable.fromCallable(() -> cloud.upload(projectCode, metadataList, listener, false, false));
    }

    /**
     * Also sends the files named by the record's @HiResearchAttachmentField fields; plainStorage
     * keeps them as they are instead of packing them into the archive.
     */
    public Observable<HttpMessageResponse> uploadWithAttachment(HiResearchBaseMetadata metadata,
                                                                OnProgressChangeListener<ArchiveInfo> listener,
                                                                boolean plainStorage) {
        return Observable.fromCallable(() -> cloud.upload(projectCode, Collections.singletonList(metadata),
                listener, true, plainStorage));
    }
}
