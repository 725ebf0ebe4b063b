// Stand-in for the HiResearch SDK's scheduled activity of a schedule strategy (only named as an element type).
package com.huawei.hiresearch.bridge.model.bridge;

import java.io.Serializable;

public class ScheduleActivityInfo implements Serializable {
}
