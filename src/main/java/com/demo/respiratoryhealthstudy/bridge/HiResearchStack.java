/*
 * Sets up the HiResearch SDK stack for one study project. The bridge layer gets 30-second HTTP
 * timeouts, an environment chosen by the release flag, a base URL and the project code. The sensor
 * and research layers are then initialised, and the same project code is registered with the
 * research layer. Each init call comes before the getInstance call on the same manager.
 */
package com.demo.respiratoryhealthstudy.bridge;

import android.content.Context;

import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.HiResearchBridgeStack;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.SensorConfig;

import java.util.concurrent.TimeUnit;

/**
 * 初始化HiResearch SDK
 */
public class HiResearchStack extends HiResearchBridgeStack{
    public HiResearchStack(Context context,String projectCode) {
        //1.Bridge 初始化
        BridgeManager2.init(context);
        //2.Bridge 配置：网络超时时间、环境、接口 url
        HttpClientConfig httpClientConfig = new HttpClientConfig(30,30,30, TimeUnit.SECONDS);
        BridgeConfig bridgeConfig = new BridgeConfig(context);
        // Release builds use environment 2; all other builds use environment 1.
        if(URLS.isRelease()){
            bridgeConfig.setEnv(2);
        }else {
            bridgeConfig.setEnv(1);
        }
        bridgeConfig.setBaseUrl(URLS.HIRESEARCH_SDK_URL);
        bridgeConfig.setProjectCode(projectCode);
        BridgeManager2.getInstance().addStudyProject(httpClientConfig,bridgeConfig);
        //3.Sensor SDK初始化
        SensorManager.init(context, new SensorConfig(60000));
        //4.Research SDK 初始化
        ResearchManager2.init(context);
        // The research layer is keyed by the same project code as the bridge layer.
        ResearchConfig researchConfig = new ResearchConfig(projectCode);
        ResearchManager2.getInstance().addStudyProject(researchConfig);
    }


}
