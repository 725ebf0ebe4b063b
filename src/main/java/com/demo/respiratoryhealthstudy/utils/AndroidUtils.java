/*
 * Gathers device and app facts: brand and model, OS release, a network hardware address, CPU
 * frequency limits and the installed package's version data. All methods are static and keep no
 * state, and the private constructor blocks instances. The MAC lookup tries sources in turn.
 * Before Android 6.0 it asks WifiManager through getMacAddress0, then it reads the wlan0 address
 * file through a shell command, then the eth0 file through loadFileAsString and
 * loadReaderAsString. Failures are logged or printed and become an empty string, "N/A", zero or
 * null instead of exceptions.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.IOUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Description: 该类主要是获取Android 信息
 */
public class AndroidUtils {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    /**
     * Log tag taken from the simple class name, so log lines show "AndroidUtils".
     */
    private static final String TAG = AndroidUtils.class.getSimpleName();

    private AndroidUtils() {
    }

    /**
     * 字节码转换为字符串
     *
     * @param bytes 字节码
     * @return 16进制字符串；类似于 00:11:22:33:44:55
     */
    private static String bytesToString(byte[] bytes) {
        // Null or empty input gives null, not an empty string; getMachineHardwareAddress relies on
        // that null to move on to the next interface.
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        StringBuilder buf = new StringBuilder(0);
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits and a colon, with negative bytes printed
            // unsigned, so {0x0A, (byte) 0xFF} builds "0A:FF:".
            buf.append(String.format("%02X:", b));
        }

        // Removes the trailing colon, turning "0A:FF:" into "0A:FF".
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }

        return buf.toString();
    }

    /**
     * 获取设备名称
     *
     * @return 设备品牌与型号
     */
    public static String getDeviceName() {
        // Brand and model joined by one space, e.g. brand "B" and model "M" give "B M".
        return Build.BRAND  + " " + Build.MODEL;
    }

    /**
     * 获取设备版本
     *
     * @return 例如：11.2.5
     */
    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备的的Mac地址
     *
     * @param context Context
     * @return MAC地址
     */
    @SuppressWarnings("all")
    public static String getMacAddress(Context context) {
        String mac = null;

        //低于Android 6.0时，先通过WifiManager获取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only below API 23 is WifiManager asked first; a non-empty answer returns at once,
            // otherwise the file reads below still run.
            mac = getMacAddress0(context);
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        }

        // Declared outside the try so the finally block can close whichever readers were opened.
        LineNumberReader lineReader = null;
        InputStreamReader inputReader = null;
        try {
            // Runs cat on the wlan0 address file; the first output line, trimmed, becomes the
            // result.
            Process exec = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            inputReader = new InputStreamReader(exec.getInputStream(), "UTF-8");
            lineReader = new LineNumberReader(inputReader);
            String line = "";
            // Takes the first non-null line; if the first readLine returns null, the next pass
            // sees line == null and sets mac to "".
            while (true) {
                if (line == null) {
                    mac = "";
                    break;
                }

                line = lineReader.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "执行命令失败，error:" + Log.getStackTraceString(e));
            // A failed command leaves mac empty, so the eth0 fallback below runs.
            mac = "";
        } finally {
            IOUtils.close(inputReader);
            IOUtils.close(lineReader);
        }

        // Fallback when wlan0 gave nothing: the whole eth0 address file is read instead.
        if (mac == null || "".equals(mac)) {
            try {
                String fileMac = loadFileAsString("/sys/class/net/eth0/address");
                if (fileMac != null && fileMac.length() > 0) {
                    // Only content of at least 17 characters, the length of "00:11:22:33:44:55",
                    // is used; it is upper-cased and cut to 17, which drops a trailing newline.
                    // Shorter content leaves mac as it was.
                    if (17 <= fileMac.length()) {
                        mac = fileMac.toUpperCase(Locale.ENGLISH).substring(0, 17);
                    }
                }
            } catch (IOException e) {
                LogUtils.w(TAG, "加载文件失败，error:" + Log.getStackTraceString(e));
            }

        }
        return mac;
    }

    // 根据wifi信息获取本地mac
    private static String getMacAddress0(Context context) {
        // Starts empty, so a missing permission or a null WifiInfo returns "" and the caller goes
        // on to the file reads.
        String mac = "";
        // 如果是6.0以下，直接通过wifimanager获取
        if (isAccessWifiStateAuthorized(context)) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (wifiMgr.getConnectionInfo());
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
            }
        }

        return mac;
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 遍历系统所有网络接口，以获取硬件地址
     *
     * @return 返回HEX字符串，通常格式如：00:11:22:33:44:55
     */
    public static String getMachineHardwareAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            // A SocketException is logged and leaves interfaces null, which returns null below.
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            LogUtils.w(TAG, "获取设备HardwareAddress地址失败，error:" + Log.getStackTraceString(e));
        }

        if (interfaces == null) {
            return null;
        }

        String hardWareAddress = null;

        // Interfaces are walked in enumeration order and the first with a non-null, non-empty
        // hardware address wins; if none has one, null is returned.
        while (interfaces.hasMoreElements()) {
            NetworkInterface iF = interfaces.nextElement();
            try {
                byte[] addr = iF.getHardwareAddress();
                hardWareAddress = bytesToString(addr);
                if (hardWareAddress != null) {
                    break;
                }
            } catch (SocketException e) {
                LogUtils.w(TAG, "获取设备HardwareAddress地址失败，error:" + Log.getStackTraceString(e));
            }
        }

        return hardWareAddress;
    }

    /**
     * 获取设备CPU最大频率（单位KHZ）
     *
     * @return 正常: 例如 1800000；异常: 不存在目录或没有权限则返回："N/A"
     */
    public static String getMaxCpuFreq() {
        String result;
        ProcessBuilder cmd;
        try {
            // Reads only cpu0's maximum frequency from sysfs by running cat.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            // Output is gathered in 24-byte chunks, each decoded with the platform charset and
            // appended to result.
            byte[] re = new byte[24];
            result = "";
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            // Failing to start the command or read its output gives "N/A", which the trim leaves
            // unchanged.
            result = "N/A";
        }
        // trim strips the trailing newline from cat and any trailing whitespace or NUL characters
        // in the decoded chunks.
        return result.trim();
    }

    /**
     * 获取设备CPU最小频率（单位KHZ）
     *
     * @return 正常: 例如 1800000；异常: 不存在目录或没有权限则返回："N/A"
     */
    public static String getMinCpuFreq() {
        String result;
        ProcessBuilder cmd;
        try {
            // Same steps as getMaxCpuFreq, but it reads cpu0's cpuinfo_min_freq file.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            result = "";
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * 获取包信息
     *
     * @param context {@link Context}
     * @return {@link PackageInfo}
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // GET_SIGNATURES adds signing data to the result; a failed lookup is logged and
            // returns null, so callers must check for null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w(TAG, "获取包信息失败，error:" + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 获取当前本地apk的版本
     *
     * @param mContext context
     * @return version code
     */
    public static int getVersionCode(Context mContext) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w(TAG, "获取当前本地app的版本失败，error:" + Log.getStackTraceString(e));
        }
        return versionCode;
    }

    /**
     * 获取当前apk版本号字符串
     *
     * @param mContext Context
     * @return 版本名称
     */
    public static String getVersionName(Context mContext) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);

            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w(TAG, "获取版本号名称失败，error:" + Log.getStackTraceString(e));
        }
        return versionName;
    }

    /**
     * 把文件加载为字符串
     *
     * @param path 路径
     * @return 文件内容，读取失败时为null
     */
    private static String loadFileAsString(String path) throws IOException {
        InputStreamReader reader = null;
        String value = null;
        try {
            // Any exception from opening or reading, a missing file included, is printed and
            // leaves value null; only an IOException from close can reach the caller.
            reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
            value = loadReaderAsString(reader);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return value;
    }

    private static String loadReaderAsString(InputStreamReader reader) throws IOException {
        StringBuilder builder = new StringBuilder(0);
        // Reads in 4096-char blocks until read returns -1, appending only the characters each call
        // actually returned.
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

}
