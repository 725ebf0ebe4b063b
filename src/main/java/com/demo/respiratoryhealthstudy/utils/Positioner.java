/*
 * Finds the device's current province and city and reports them to a LocationAreaListener.
 * startLocation checks permission and the enabled providers, then starts a HandlerThread. It
 * requests network fixes first, then GPS, each with a 10-second timeout, and finally falls back to
 * the last cached GPS or network fix. The first fix cancels the pending timeout held in
 * mCurRunnable, stops updates and quits the thread. It is reverse-geocoded on a ThreadUtil worker,
 * and the result or a failure message is posted through the main-thread handler. stopLocation only
 * detaches the listener, so later results are dropped.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.model.UserLocation;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.study.respiratory.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Positioner {

    private static final String TAG = "Positioner";

    /**
     * The two location permissions callers can request through getNeedPermissions; startLocation
     * proceeds if either one is granted.
     */
    private static String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * A new thread is created on each startLocation call, and its looper receives provider
     * callbacks. It is quit when a fix arrives or when the GPS-stage timeout, or the network-only
     * timeout, fires.
     */
    private HandlerThread mHandlerThread;
    private LocationManager mLocationManager;
    /**
     * Bound to the main looper, so timeouts and listener callbacks run on the main thread, not on
     * the HandlerThread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private LocationListener mLocationListener;
    /**
     * The timeout of the provider stage now running. The network timeout replaces it with the GPS
     * timeout, so the fix handler always cancels whichever stage is active.
     */
    private Runnable mCurRunnable;
    /**
     * Read only when a posted notice runs, so anything posted before stopLocation but delivered
     * after it is discarded.
     */
    private LocationAreaListener mLocationAreaListener;

    private Context mContext;

    public Positioner(Context context) {
        mContext = context;
        // One listener serves both the network and the GPS requests, and its methods run on the
        // HandlerThread looper.
        mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location loc) {
                LogUtils.i(TAG, "成功获取到经纬度, Provider:" + loc.getProvider());
                // Geocoding is handed to another thread, so the teardown below runs without
                // waiting for the address.
                getAddress(loc.getLatitude(), loc.getLongitude());
                // Cancels the pending timeout so it cannot start the GPS stage or the cached-fix
                // fallback after a fix has already arrived.
                if (mCurRunnable != null) {
                    mHandler.removeCallbacks(mCurRunnable);
                }
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                    LogUtils.d(TAG, "removeUpdates");
                }
                if (mHandlerThread != null) {
                    // quitSafely lets messages already queued on the looper finish before the
                    // thread ends.
                    mHandlerThread.quitSafely();
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                LogUtils.i(TAG, "onProviderEnabled");
            }

            @Override
            public void onProviderEnabled(String provider) {
                LogUtils.i(TAG, "onProviderEnabled");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtils.i(TAG, "onLocationChanged");
            }
        };
    }

    /**
     * Geocoder lookups block, so the lookup is moved off the HandlerThread onto a ThreadUtil
     * worker.
     */
    private void getAddress(double latitude, final double longitude) {
        ThreadUtil.INST.excute(() -> getAddressOnThread(latitude, longitude));
    }

    private void getAddressOnThread(double latitude, double longitude) {
        LogUtils.e(TAG, String.format("获取到的经纬度 -> [lat:%f,lon:%f]", latitude, longitude));
        // Stays null on any exception. A null list leads to no listener call here; an empty list
        // reports failure.
        List<Address> addList = null;
        // Address names are requested in Chinese.
        Geocoder ge = new Geocoder(mContext, Locale.CHINESE);
        try {
            // maxResults is 1, so the list holds at most one address.
            addList = ge.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            LogUtils.w(TAG, "根据经纬度获取地址失败，" + Log.getStackTraceString(e));
            // Only an IOException reports the cannot-get-location message; other exceptions are
            // only logged.
            noticeFailed(mContext.getString(R.string.can_not_get_current_location));
        } catch (Exception e) {
            LogUtils.w(TAG, "根据经纬度获取地址失败，" + Log.getStackTraceString(e));
        }

        if (addList != null && addList.size() > 0) {
            LogUtils.i(TAG, "addList.size:" + addList.size());
            // Every branch ends with break, so only the first address decides the outcome.
            for (Address add : addList) {
                LogUtils.e(TAG, "add -> " + add.toString());
                // With country code CN, both the admin area (province) and the locality (city)
                // must be non-null; if either is missing, the failure message is sent instead.
                if ("CN".equals(add.getCountryCode())) {
                    String pc = add.getAdminArea();
                    String lc = add.getLocality();
                    LogUtils.d(TAG, "省份:" + pc + ", 城市：" + lc);
                    if (pc != null && lc != null) {
                        notice(pc, lc);
                    } else {
                        LogUtils.w(TAG, "获取省份城市为null");
                        noticeFailed(mContext.getString(R.string.can_not_get_current_location));
                    }
                    break;
                } else if (mContext.getString(R.string.china).equals(add.getCountryName())) {
                    if (add.getSubAdminArea() != null) {
                        notice(add.getAdminArea(), add.getSubAdminArea());
                    } else {
                        notice(add.getAdminArea(), add.getLocality());
                    }
                    break;
                } else {
                    LogUtils.w(TAG, "不是中国地区，code:" + add.getCountryCode());
                    noticeFailed(mContext.getString(R.string.non_china_region));
                    break;
                }

            }
        } else if (addList != null) {
            LogUtils.w(TAG, "addList is empty");
            noticeFailed(mContext.getString(R.string.can_not_get_current_location));
        }


    }

    /**
     * Last-resort fallback after the live requests time out. GPS is checked before network, and
     * the first non-null cached fix is geocoded. For example, with both providers supported, no
     * cached GPS fix and a cached network fix, the network fix is used. If neither provider has a
     * cached fix, failure is reported.
     */
    @SuppressLint("MissingPermission")
    private void getLastKnownLocation(LocationManager locationManager, boolean supportGPS,
            boolean supportNET) {
        Location location = null;
        if (supportGPS) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                LogUtils.i(TAG, "GPS获取到经纬度成功");
                getAddress(location.getLatitude(), location.getLongitude());
                return;
            }
        }

        if (supportNET) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                LogUtils.i(TAG, "NET获取到经纬度成功");
                getAddress(location.getLatitude(), location.getLongitude());
                return;
            }
        }
        LogUtils.i(TAG, "获取定位失败");
        noticeFailed(mContext.getString(R.string.can_not_get_current_location));
    }

    public static String[] getNeedPermissions() {
        return needPermissions;
    }

    /**
     * Checks whether either provider is switched on in system settings, using the App instance so
     * it works without a Positioner. Unlike startLocation, it does not check permission.
     */
    public static final boolean isLocationEnable() {
        Context context = App.getInstance();
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);

        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return network || gps;
    }

    private void notice(final String pc, final String lc) {
        // The listener is looked up when the runnable runs on the main thread, not when it is
        // posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLocationAreaListener != null) {
                    mLocationAreaListener.locationResult(pc, lc);
                }
            }
        });
    }

    private void noticeFailed(final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLocationAreaListener != null) {
                    mLocationAreaListener.locationFailed(error);
                }
            }
        });
    }

    private List<String> mProvinces = AssetsUtils.getProvinceList();

    public static void post(String pc, String lc) {
        List<UserLocation> userLocations = new ArrayList<>(1);
        UserLocation userLocation = new UserLocation();
        userLocation.setProvince(pc);
        userLocation.setCity(lc);
        userLocations.add(userLocation);
    }

    /**
     * GPS stage: asks for fixes at least 1000 ms and 1 m apart on the HandlerThread looper. When
     * the 10-second timeout fires, it removes updates, quits the thread and falls back to cached
     * fixes.
     */
    @SuppressLint("MissingPermission")
    private void requestGPSLocationUpdates(final LocationManager locationManager, boolean supportGPS,
            boolean supportNET) {
        LogUtils.i(TAG, "用requestLocationUpdates获取经纬度，GPS");
        Looper looper = mHandlerThread.getLooper();
        // 获取位置信息
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener, looper);
        mCurRunnable = new Runnable() {
            @Override
            public void run() {
                locationManager.removeUpdates(mLocationListener);
                mHandlerThread.quitSafely();
                LogUtils.i(TAG, "GPS获取定位超时");
                getLastKnownLocation(locationManager, supportGPS, supportNET);
            }
        };
        // If a fix arrives within 10 s, the listener removes this runnable before it runs.
        mHandler.postDelayed(mCurRunnable, 10000L);
    }

    /**
     * Network stage, tried first when available. On its 10 s timeout it moves to GPS only if GPS
     * is offered; otherwise the cached fix is tried.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(final LocationManager locationManager, boolean supportGPS,
            boolean supportNET) {
        if (supportNET) {
            LogUtils.i(TAG, "用requestLocationUpdates获取经纬度, NET");
            Looper looper = mHandlerThread.getLooper();
            // 获取位置信息
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    1000, 1, mLocationListener, looper);
            mCurRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "NET获取定位超时");
                    // Network updates are removed before GPS starts, but the thread stays alive
                    // because the GPS request reuses its looper.
                    locationManager.removeUpdates(mLocationListener);
                    if (supportGPS) {
                        requestGPSLocationUpdates(locationManager, supportGPS, supportNET);
                    } else {
                        mHandlerThread.quitSafely();
                        getLastKnownLocation(locationManager, supportGPS, supportNET);
                    }
                }
            };
            mHandler.postDelayed(mCurRunnable, 10000L);
        } else {
            // startLocation returns early when neither provider is enabled, so GPS is always
            // enabled on this branch.
            requestGPSLocationUpdates(locationManager, supportGPS, supportNET);
        }
    }

    /**
     * A null listener is ignored. Either fine or coarse permission is enough to proceed. Each call
     * creates and starts a new HandlerThread, whose looper receives the fixes; it quits when the
     * request ends.
     */
    public void startLocation(LocationAreaListener listener) {
        if (listener == null) {
            return;
        }
        mLocationAreaListener = listener;
        Context context = App.getInstance();
        // getProviders(true) returns only enabled providers; the list is used after the permission
        // check passes.
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // A permission failure is delivered asynchronously through the main handler, like
            // every other result.
            noticeFailed(mContext.getString(R.string.permission_denied));
            LogUtils.i(TAG, "没有权限");
            return;
        }
        boolean supportNET = providers.contains(LocationManager.NETWORK_PROVIDER);
        boolean supportGPS = providers.contains(LocationManager.GPS_PROVIDER);
        if (!supportNET && !supportGPS) {
            LogUtils.i(TAG, "请检查网络或GPS是否打开");
            noticeFailed(mContext.getString(R.string.check_network_gps_state));
            return;
        }
        mHandlerThread = new HandlerThread("PositionerHandlerThread");
        mHandlerThread.start();

        requestLocationUpdates(mLocationManager, supportGPS, supportNET);

    }

    /**
     * Pending location requests and timeouts keep running; their results are simply not delivered.
     */
    public void stopLocation() {
        mLocationAreaListener = null;
    }

    /**
     * Both callbacks are invoked on the main thread, and exactly one of them fires for a given
     * attempt unless geocoding throws a non-IO exception.
     */
    public interface LocationAreaListener {
        void locationResult(String province, String city);

        void locationFailed(String error);
    }

}
