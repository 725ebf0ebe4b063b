// Stand-in for the HiResearch SDK's name/version/type of a record class, read from its @HiResearchMetadata.
package com.huawei.hiresearch.common.model.metadata;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;

public class HiResearchMetadataInfo {
    private final String name;
    private final String version;
    private final String metaType;

    public HiResearchMetadataInfo(Class<?> metadataClass) {
        HiResearchMetadata annotation = metadataClass.getAnnotation(HiResearchMetadata.class);
        if (annotation == null) {
            throw new IllegalArgumentException(metadataClass.getName() + " has no @HiResearchMetadata");
        }
        this.name = annotation.name();
        this.version = annotation.version();
        this.metaType = annotation.isSystemMeta() ? "system" : "custom";
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMetaType() {
        return metaType;
    }
}
