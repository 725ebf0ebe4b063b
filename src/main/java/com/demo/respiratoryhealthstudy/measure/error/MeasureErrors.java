/*
 * Builds ready-made ErrorPackage objects that describe measurement failures. Each one pairs a
 * numeric code, a banner image resource, a short headline and a user-facing message, and most also
 * name an activity class to open next. The static predicates sort those codes: 0 and 1 are
 * retryable, 4 means the device app is not installed, 5 means disconnected, and 2 matches none of
 * them. Several factories take fromPhysical, which switches the code, the message and the target
 * between PhysiologicalDataDetectionActivity and BreatheDetectionActivity. Every call returns a
 * new instance, so a caller can change one without affecting others.
 */
package com.demo.respiratoryhealthstudy.measure.error;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.PhysiologicalDataDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.study.respiratory.R;

/**
 * Abstract with only static members, so it works as a namespace of factories and cannot be
 * instantiated directly.
 */
public abstract class MeasureErrors {
    /**
     * Code 5 is set only by deviceDisconnected, so this identifies that package by its code alone.
     */
    public static boolean isDisconnectedCode(int code) { return code == 5; }

    /**
     * 0 comes from soundCaptureFailed and from every buildResult-based factory, and 1 from the
     * physiological factories and from fromPhysical=true variants; code 2 returns false here.
     */
    public static boolean isRetryableCode(int code) {
        return code == 0 || code == 1;
    }

    /**
     * deviceAppNotInstalled is the only factory that sets code 4.
     */
    public static boolean isNotInstalledCode(int code) { return code == 4; }

    /**
     * Code 0 counts as retryable, and the target sends the user back to BreatheDetectionActivity
     * to record the cough again within the 30 seconds the message mentions.
     */
    public static ErrorPackage soundCaptureFailed() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(0);
        errorPackage.setBannerImage(R.mipmap.bg_sound_error);
        errorPackage.setWhatHappened("音频数据采集失败");
        errorPackage.setMessage("音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请在30秒内重新录制咳嗽音。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Code 2 is not retryable; the two-item message covers both the audio failure and the
     * physiological failure.
     */
    public static ErrorPackage bothDataInvalid() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n2、生理数据采集失败。请按照测量教程，测量中保持静止。\n请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Produces a package equal in every field to bothDataInvalid, as a separate instance.
     */
    public static ErrorPackage bothDataInvalidAlt() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n2、生理数据采集失败。请按照测量教程，测量中保持静止。\n请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Uses the wear-error banner and returns to PhysiologicalDataDetectionActivity, so only the
     * physiological capture is repeated.
     */
    public static ErrorPackage physiologicalFailedWearError() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("生理数据采集失败。请按照测量教程，测量中保持静止。\n请在30秒内重新发起生理数据采集。");
        errorPackage.setTargetActivity(PhysiologicalDataDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Matches physiologicalDataFailed in code, banner, headline and message, but sets no target
     * activity, so the target keeps ErrorPackage's default.
     */
    public static ErrorPackage physiologicalFailedNoValue() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_no_value);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("请如图佩戴且恰好能在表带内侧放入小手指，并在30秒内重测。");
        return errorPackage;
    }

    public static ErrorPackage physiologicalDataFailed() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_no_value);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("请如图佩戴且恰好能在表带内侧放入小手指，并在30秒内重测。");
        errorPackage.setTargetActivity(PhysiologicalDataDetectionActivity.class);
        return errorPackage;
    }

    /**
     * The message is read from a string resource through the App singleton at call time, so an App
     * instance must exist; this method sets no target.
     */
    public static ErrorPackage deviceAppNotInstalled() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(4);
        errorPackage.setBannerImage(R.mipmap.bg_device_not_install);
        errorPackage.setWhatHappened("设备侧未安装App");
        errorPackage.setMessage(App.getInstance().getString(R.string.device_not_install_tip));
        return errorPackage;
    }

    public static ErrorPackage watchPrivacyNotAgreed() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_device_not_sign);
        errorPackage.setWhatHappened("手表未同意隐私协议");
        errorPackage.setMessage("测量失败，请先在手表侧同意隐私协议。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Code 2 with a target of BreatheDetectionActivity, so a cancelled run restarts from the
     * breathing step.
     */
    public static ErrorPackage cancelled() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("测量已取消");
        errorPackage.setMessage("当前测量已取消，测量过程中表盘退出测量界面将会停止此次测量，请确保手表或手环当前未启动其他测量功能。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * The only factory that targets MainActivity, so a disconnect leaves the measurement flow
     * entirely.
     */
    public static ErrorPackage deviceDisconnected() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(5);
        errorPackage.setBannerImage(R.mipmap.bg_state_disconnect);
        errorPackage.setWhatHappened("设备已断连");
        errorPackage.setMessage("设备已断连，请检查设备的连接情况后再次尝试测量。");
        errorPackage.setTargetActivity(MainActivity.class);
        return errorPackage;
    }

    /**
     * fromPhysical picks all three varying fields: true gives code 1 (retryable), a single-point
     * message and PhysiologicalDataDetectionActivity; false gives code 2, a two-item message that
     * adds the audio failure, and BreatheDetectionActivity.
     */
    public static ErrorPackage unableToMeasure(boolean fromPhysical) {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(fromPhysical ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("无法测量");
        errorPackage.setMessage(fromPhysical
                ? "请确认穿戴设备上是否有进行其他测量场景，请关闭其他测量场景后重试。\n请在30秒内重新检测。"
                : "1、请确认穿戴设备上是否有进行其他测量场景，请先关闭其他测量场景；\n2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请尝试重新检测。");
        errorPackage.setTargetActivity(fromPhysical ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Same fromPhysical switching as unableToMeasure; only the banner and the first message point
     * differ.
     */
    public static ErrorPackage notWearingDevice(boolean fromPhysical) {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(fromPhysical ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_not_wear);
        errorPackage.setWhatHappened("未佩戴设备");
        errorPackage.setMessage(fromPhysical
                ? "您未佩戴设备，测量中请正确佩戴设备（距离腕骨一指）。\n请在30秒内重新检测。"
                : "1、您未佩戴设备，测量中请正确佩戴设备（距离腕骨一指）；\n2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请尝试重新检测。");
        errorPackage.setTargetActivity(fromPhysical ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Follows the fromPhysical pattern of unableToMeasure, with the posture banner and a
     * screen-facing-up instruction.
     */
    public static ErrorPackage wearPostureError(boolean fromPhysical) {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(fromPhysical ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_error_way_of_wearing);
        errorPackage.setWhatHappened("佩戴姿势错误");
        errorPackage.setMessage(fromPhysical
                ? "本次测量失败，请保持穿戴屏幕朝上，重新测量。\n请在30秒内重新检测。"
                : "1、本次检测失败，请保持穿戴屏幕朝上，重新测量；\n2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请尝试重新检测。");
        errorPackage.setTargetActivity(fromPhysical ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Differs from bothDataInvalid only in the second point, which also asks the user to wear the
     * device one finger from the wrist bone.
     */
    public static ErrorPackage bothDataInvalidWearing() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n2、生理数据采集失败。请正确佩戴设备（距离腕骨一指），请按照测量教程，测量中保持静止。\n请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Follows the fromPhysical pattern of unableToMeasure, with the hand-movement banner.
     */
    public static ErrorPackage handMovementFailed(boolean fromPhysical) {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(fromPhysical ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_hand_move);
        errorPackage.setWhatHappened("测量失败");
        errorPackage.setMessage(fromPhysical
                ? "本次检测失败，检测到您手部有运动，请确保在安静平稳的状态下进行测量。\n请在30秒内重新检测。"
                : "1、本次检测失败，检测到您手部有运动，请确保在安静平稳的状态下进行测量；\n2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请尝试重新检测。");
        errorPackage.setTargetActivity(fromPhysical ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Built through buildResult, so it gets code 0 and no target, and isRetryableCode returns true
     * for it.
     */
    public static ErrorPackage deviceOpenFailed() {
        return buildResult(R.mipmap.bg_wear_error, "设备打开失败", "您的设备打开失败，请检测设备后再次尝试。如您刚启动手表，请等待手表系统稳定后，再次重试。");
    }

    /**
     * Code 2 and BreatheDetectionActivity, so a timeout restarts the whole measurement.
     */
    public static ErrorPackage measurementTimeout() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_timeout);
        errorPackage.setWhatHappened("测量超时");
        errorPackage.setMessage("本次测量超时，请重新开始测量。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    /**
     * Built through buildResult: code 0 and no target activity.
     */
    public static ErrorPackage micUnavailable() {
        return buildResult(R.mipmap.bg_mic_cannot_use, "设备侧无法录音", "设备侧无法进行录音，请确保已开启录音权限，且没有其他场景正在使用录音。");
    }

    /**
     * Built through buildResult: code 0 and no target activity.
     */
    public static ErrorPackage deviceAppNotActivated() {
        return buildResult(R.mipmap.bg_wear_error, "设备侧呼吸健康APP未激活", "设备侧呼吸健康APP未激活，请先激活设备侧APP后重新开始测量。");
    }

    /**
     * Same banner, headline and message text as soundCaptureFailed, minus the 30-second line, and
     * with no target activity.
     */
    public static ErrorPackage soundCaptureFailedNoTarget() {
        return buildResult(R.mipmap.bg_sound_error, "音频数据采集失败", "音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。");
    }

    /**
     * Code 2 with no target, unlike handMovementFailed, whose variants always set one.
     */
    public static ErrorPackage handMovementFailedNoTarget() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_hand_move);
        errorPackage.setWhatHappened("测量失败");
        errorPackage.setMessage("本次检测失败，检测到您手部有运动，请确保在安静平稳的状态下进行测量。");
        return errorPackage;
    }

    /**
     * Code 2 with no target; the message is the single-point text without the 30-second retry
     * line.
     */
    public static ErrorPackage notWearingDeviceNoTarget() {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_not_wear);
        errorPackage.setWhatHappened("未佩戴设备");
        errorPackage.setMessage("您未佩戴设备，测量中请正确佩戴设备（距离腕骨一指）。");
        return errorPackage;
    }

    /**
     * Built through buildResult, so code 0, unlike wearPostureError, which uses 1 or 2.
     */
    public static ErrorPackage wearPostureErrorSimple() {
        return buildResult(R.mipmap.bg_error_way_of_wearing, "佩戴姿势错误", "本次测量失败，请保持穿戴屏幕朝上，重新测量。");
    }

    /**
     * Built through buildResult, so code 0 with no target, unlike unableToMeasure.
     */
    public static ErrorPackage unableToMeasureSimple() {
        return buildResult(R.mipmap.bg_wear_error, "无法测量", "请确认穿戴设备上是否有进行其他测量场景，请关闭其他测量场景后重试。");
    }

    /**
     * Shared builder that always sets code 0 and leaves the target activity unset; a caller
     * needing another code or target must set it on the returned package.
     */
    public static ErrorPackage buildResult(int bannerImageRes, String whatHappened, String message) {
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(0);
        errorPackage.setBannerImage(bannerImageRes);
        errorPackage.setWhatHappened(whatHappened);
        errorPackage.setMessage(message);
        return errorPackage;
    }
}
