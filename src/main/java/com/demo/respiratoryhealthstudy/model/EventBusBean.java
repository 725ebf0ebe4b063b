/*
 * Carries an event on the default EventBus, where state holds one of the integer codes declared
 * below and object holds an optional attachment. The static helpers build an event from a code
 * alone. post delivers it to current subscribers only, while postSticky also lets EventBus keep it
 * for subscribers that register later.
 */
package com.demo.respiratoryhealthstudy.model;

import org.greenrobot.eventbus.EventBus;

public class EventBusBean {

    /**
     * The codes skip 4 and 5, so a new code must not repeat an existing value, or two meanings
     * would share one state.
     */
    public final static int UPDATE_CURRENT_ACCOUNT_INFO = 1; // 更改当前账号的信息
    public final static int QUERY_DETECT_RESULT = 2; // 查询主动检测结果
    public final static int QUERY_NO_DETECT_RESULT = 3; // 查询无检测结果
    public final static int SYNC_HUAWEI_SUCCESS = 6; // 手表端数据同步成功
    public final static int UPDATE_CURRENT_ACCOUNT = 7; // 更换当前账号
    public final static int NETWORK_ON = 8; // 网络开启
    public final static int STOP_DETECT = 9; // 停止检测
    public final static int UPDATE_HOME_DATA = 10; // 更新首页数据
    public final static int HAS_UPLOAD_LEGACY = 11; // 已上传旧版本数据至后台
    public final static int GUIDE_HEALTH_DEVICE = 12; // 引导连接健康设备
    public final static int BACK_TO_HOME = 13; // 回到首页
    public final static int HAS_SHOW_RESULT_GUIDE = 14; // 已显示结果引导
    public final static int REMOVE_DEVICE_FROM_HEALTH = 15; // 从health app中移除设备
    public final static int REGISTER_SURE_GUIDE = 16; // 确认注册引导
    public final static int SWITCH_TO_DEVICE_PAGE = 17; // 切换到设备页面
    public final static int SWITCH_TO_HOME_PAGE = 18; // 切换到首页页面
    public final static int UPDATE_DEVICE_PAGE = 19; // 更新设备页面
    public final static int LOW_HEALTH_VERSION = 20; // 低版本华为健康版本
    public final static int INTO_FRONT_DESK = 21; // 切换到前台
    public final static int NEW_DEVICE_CONNECT = 22; // 有新设备连接

    private int state;

    private Object object;

    /**
     * The no-argument constructor leaves state at 0, a value none of the declared codes uses.
     */
    public EventBusBean() {
    }

    public EventBusBean(int state) {
        this.state = state;
    }

    public Object getObject() {
        return object;
    }

    public int getState() {
        return state;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static void post(int state) {
        // Events built here always have a null object; to send a payload, set object on a bean and
        // post that bean instead.
        EventBus.getDefault().post(new EventBusBean(state));
    }

    public static void postSticky(int state) {
        // EventBus keeps one sticky event per event class, so each postSticky here replaces the
        // previously held EventBusBean whatever its code.
        EventBus.getDefault().postSticky(new EventBusBean(state));
    }

    @Override
    public String toString() {
        return "EventBusBean{" +
                "state=" + state +
                ", object=" + object +
                '}';
    }
}
