// Stand-in for the HiResearch SDK's base of the app's SDK set-up class.
package com.huawei.hiresearch.bridge;

public class HiResearchBridgeStack {
}
