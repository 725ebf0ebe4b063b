// Stand-in for the HiResearch SDK's upload credentials of one binary file (only named as an element type).
package com.huawei.hiresearch.bridge.model.dataupload;

public class BinaryDataUploadAssumedInfo {
}
