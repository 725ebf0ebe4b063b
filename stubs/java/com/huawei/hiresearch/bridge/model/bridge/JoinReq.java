// Stand-in for the HiResearch SDK's base of project-join request bodies.
package com.huawei.hiresearch.bridge.model.bridge;

public class JoinReq {
}
