// Stand-in for the HiResearch SDK's schema identifier (namespace and name of a standard field, type or enum).
package com.huawei.hiresearch.common.model.metadata.schemas.base;

public class SchemaId {
    private final String namespace;
    private final String name;

    public SchemaId(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
