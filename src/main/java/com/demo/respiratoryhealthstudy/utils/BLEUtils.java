/*
 * Reports whether Bluetooth and location are ready for BLE use, reading system services through
 * the application context from Utils.getApp(). openBLE only reports the adapter state as a code
 * and turns nothing on: 2001 when the adapter is on, 2002 when it exists in any other state,
 * turning on included, and 2003 when there is no adapter.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.misanix.common.utils.Utils;

public final class BLEUtils {
    private BLEUtils() {
    }

    /**
     * 获取蓝牙适配器
     *
     * @return {@link BluetoothAdapter}
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp().getSystemService
                (Context.BLUETOOTH_SERVICE); //将系统服务强制转换为蓝牙管理者
        // getAdapter can return null on devices without Bluetooth, and both isBluetoothOn and
        // openBLE handle that case.
        return bluetoothManager.getAdapter();
    }

    public static boolean isBluetoothOn() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        // Only STATE_ON counts; turning on, turning off and off all read as false.
        return bluetoothAdapter != null && bluetoothAdapter.getState() ==
                BluetoothAdapter.STATE_ON;
    }

    /**
     * 是否已被授予定位权限
     *
     * @param context {@link Context}
     * @return true is granted
     */
    public static boolean isLocPermissionGranted(Context context) {
        // Checks only ACCESS_COARSE_LOCATION.
        return ContextCompat.checkSelfPermission(context, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否可用定位
     *
     * @return true 可用; false 不可以
     */
    public static final boolean isLocationEnable() {
        LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService
                (Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager
                .NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Location counts as available when either the network or the GPS provider is enabled.
        return networkProvider || gpsProvider;
    }

    /**
     * 检查蓝牙开启状态
     *
     * @return
     * <p> 2001: 蓝牙已开启 </p>
     * <p> 2002: 蓝牙未开启 </p>
     * <p> 2003: 没有蓝牙适配器 </p>
     */
    public static int openBLE() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                return 2002;
            } else {
                return 2001;
            }
        } else {
            return 2003;
        }
    }
}
