// Stand-in for the watch behind WearEngine: a bonded watch whose app answers P2P commands from sample data.
package com.huawei.wearengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.monitor.MonitorListener;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.Receiver;
import com.tlv.core.TlvEncoder;
import com.tlv.core.TlvParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples come from the JSON file that the system property {@value #SAMPLES_PROPERTY} names (default
 * {@value #DEFAULT_SAMPLES}). A sample time of 0 or less counts back from the moment the file is read.
 * Commands sent to the device (the watch app) get status codes, the measurement result and data files;
 * sync commands sent to a peer (the sport watch's sync service) get TLV data frames. "active" lists the times of
 * measurements taken on the watch before, sent with its active results. Also read: {@code privacyAgreed}
 * (false: the switch is refused with 226002) and {@code logFiles} (the watch's log files).
 */
public final class WatchSimulator {
    public static final String SAMPLES_PROPERTY = "wear.samples";
    public static final String DEFAULT_SAMPLES = "stubs/watch-samples.json";
    /** Watch status codes: measuring, collection finished, not worn. */
    static final int STATUS_MEASURING = 226006;
    static final int STATUS_COLLECTED = 226010;
    static final int STATUS_NOT_WORN = 125003;
    /** The watch app's privacy statement is not agreed to on the watch. */
    static final int STATUS_PRIVACY_NOT_AGREED = 226002;
    /** The watch app's "done" answer to a setting. */
    static final int STATUS_OK = 100000;
    private static final int MAX_ITEMS = 255 / TlvParser.ITEM_SIZE;

    private static final WatchSimulator INSTANCE = new WatchSimulator();

    private JSONObject samples;
    private long loadTime;
    // phone-side state of WearEngine: kept when the watch's samples are read again
    private final Set<String> granted = new HashSet<>();
    private final List<Receiver> deviceReceivers = new CopyOnWriteArrayList<>();
    private final List<Receiver> peerReceivers = new CopyOnWriteArrayList<>();
    private final List<MonitorListener> monitors = new CopyOnWriteArrayList<>();
    private final List<JSONObject> activeResults = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private Context context;

    private WatchSimulator() {
    }

    public static synchronized WatchSimulator get() {
        if (INSTANCE.samples == null) {
            String path = System.getProperty(SAMPLES_PROPERTY, DEFAULT_SAMPLES);
            try {
                INSTANCE.samples = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("watch samples " + path, e);
            }
            INSTANCE.loadTime = System.currentTimeMillis();
            INSTANCE.connected = INSTANCE.samples.optBoolean("connected", true);
            INSTANCE.activeResults.clear();
        }
        return INSTANCE;
    }

    /** The next call reads the samples again, as from another watch. */
    public static synchronized void reset() {
        INSTANCE.samples = null;
    }

    /** The app that calls last: its cache holds the data files that the watch sends. */
    void attach(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Device newDevice() {
        JSONObject info = samples.optJSONObject("device");
        if (info == null) {
            return null;
        }
        Device device = new Device();
        device.setName(info.optString("name"));
        device.setUuid(info.optString("uuid"));
        device.setModel(info.optString("model"));
        device.setProductType(info.optInt("productType"));
        device.setSoftwareVersion(info.optString("softwareVersion", null));
        device.setConnectState(connected ? Device.DEVICE_CONNECTED : 3);
        return device;
    }

    public boolean isReachable() {
        return connected && samples.has("device");
    }

    public boolean isAppInstalled() {
        return samples.optBoolean("appInstalled", true);
    }

    public boolean isGranted(Permission permission) {
        return granted.contains(permission.getName());
    }

    /** The user's answer to the permission dialog. */
    public boolean grant(Permission... permissions) {
        if (!samples.optBoolean("grantPermissions", true)) {
            return false;
        }
        for (Permission p : permissions) {
            granted.add(p.getName());
        }
        return true;
    }

    public int clientApiLevel() {
        return samples.optInt("clientApiLevel", 1);
    }

    public int serviceApiLevel() {
        return samples.optInt("serviceApiLevel", 1);
    }

    public List<String> sensorNames() {
        List<String> names = new ArrayList<>();
        JSONArray array = samples.optJSONArray("sensors");
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.optString(i));
        }
        return names;
    }

    public int query(MonitorItem item) {
        if (item == MonitorItem.MONITOR_ITEM_CONNECTION) {
            return connected ? Device.DEVICE_CONNECTED : 3;
        }
        if (item == MonitorItem.MONITOR_ITEM_WEAR) {
            return samples.optBoolean("worn", true) ? 1 : 0;
        }
        return 0;
    }

    public void addMonitor(MonitorListener listener) {
        if (!monitors.contains(listener)) {
            monitors.add(listener);
        }
    }

    public void removeMonitor(MonitorListener listener) {
        monitors.remove(listener);
    }

    /** The watch connects or drops off; monitors hear of it. */
    public void setConnected(boolean connected) {
        this.connected = connected;
        MonitorData data = new MonitorData(query(MonitorItem.MONITOR_ITEM_CONNECTION));
        for (MonitorListener listener : monitors) {
            handler.post(() -> listener.onChanged(0, MonitorItem.MONITOR_ITEM_CONNECTION, data));
        }
    }

    public void addReceiver(Receiver receiver, boolean peer) {
        List<Receiver> list = peer ? peerReceivers : deviceReceivers;
        if (!list.contains(receiver)) {
            list.add(receiver);
        }
    }

    public void removeReceiver(Receiver receiver) {
        deviceReceivers.remove(receiver);
        peerReceivers.remove(receiver);
    }

    /** A message that the phone sent arrives on the watch. */
    public void receive(Message message, boolean toPeer) {
        byte[] data = message.getData();
        if (data == null) {
            return;
        }
        String hex = TlvEncoder.toHex(data);
        String stamp = "";
        // a timed command carries 8C and its 8-byte time; the answer carries them back
        if (hex.startsWith("8C") && hex.length() >= 18) {
            stamp = hex.substring(0, 18);
            hex = hex.substring(18);
        }
        if (hex.length() == 20 && hex.startsWith("00000003")) {
            int type = Integer.parseInt(hex.substring(12, 14), 16);
            int value = Integer.parseInt(hex.substring(18, 20), 16);
            if (type == 0x01 && value == 1) {
                reply(stamp + status(STATUS_MEASURING), toPeer);
            } else if (type == 0x03) {
                // the periodic-measurement switch: the watch app takes it and says so, unless its privacy statement is not agreed to
                reply(stamp + status(samples.optBoolean("privacyAgreed", true) ? STATUS_OK : STATUS_PRIVACY_NOT_AGREED), toPeer);
            } else if (type == 0xA2) {
                reply(stamp + status(STATUS_COLLECTED), toPeer);
                // a watch that is not worn answers "not worn" (125003) instead of a result
                handler.postDelayed(() -> reply(samples.optBoolean("worn", true) ? measure() : status(STATUS_NOT_WORN), toPeer),
                        samples.optLong("measureMillis", 3000));
            }
        } else if (hex.startsWith("00000001") && hex.length() == 66) {
            ByteBuffer command = ByteBuffer.wrap(hexToBytes(hex));
            int dataType = command.getInt(9);
            long start = command.getLong(15);
            long end = command.getLong(25);
            if (toPeer) {
                sendFrame(dataType, start, end);
            } else {
                sendFile(dataType, start, end);
            }
        }
    }

    private static String status(int code) {
        return "7F04" + String.format("%08X", code);
    }

    /** The watch's result for the samples: the 8F frame of HiWearParams.parseActiveResult (26 bytes, no fusion part). */
    private String measure() {
        float respRate = mean(rows(600001, Long.MIN_VALUE, Long.MAX_VALUE));
        float temperature = mean(rows(900001, Long.MIN_VALUE, Long.MAX_VALUE)) / 10f;
        float spo2 = mean(rows(800001, Long.MIN_VALUE, Long.MAX_VALUE));
        int abnormal = abnormal(respRate, temperature, spo2);
        int level = 1 + Math.min(abnormal, 2);
        long now = System.currentTimeMillis();
        try {
            activeResults.add(new JSONObject().put("errorCode", 2).put("timestamp", now).put("respRiskLevel", level)
                    .put("showRespRiskLevel", level).put("temperature", temperature).put("respRate", respRate)
                    .put("adviceNumber", abnormal));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "8F1A" + String.format("%04X%016X%04X%04X%08X%08X%08X", 2, now, level, level,
                Float.floatToIntBits(temperature), Float.floatToIntBits(respRate), abnormal);
    }

    /** A measurement taken on the watch at the given time, judged from the samples up to then. */
    private JSONObject activeResult(long time) throws JSONException {
        float respRate = mean(rows(600001, Long.MIN_VALUE, time));
        float temperature = mean(rows(900001, Long.MIN_VALUE, time)) / 10f;
        int abnormal = abnormal(respRate, temperature, mean(rows(800001, Long.MIN_VALUE, time)));
        int level = 1 + Math.min(abnormal, 2);
        return new JSONObject().put("errorCode", 2).put("timestamp", time).put("respRiskLevel", level)
                .put("showRespRiskLevel", level).put("temperature", temperature).put("respRate", respRate)
                .put("adviceNumber", abnormal);
    }

    /** Start of each local day that has samples, in order. */
    @SafeVarargs
    private static Set<Long> days(List<long[]>... types) {
        Set<Long> days = new TreeSet<>();
        Calendar cal = Calendar.getInstance();
        for (List<long[]> rows : types) {
            for (long[] row : rows) {
                cal.setTimeInMillis(row[0]);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                days.add(cal.getTimeInMillis());
            }
        }
        return days;
    }

    /** The features of a day's samples as the watch writes them: a JSON array, one entry a minute. */
    private static String features(List<long[]> rows, String field) throws JSONException {
        JSONArray array = new JSONArray();
        for (List<long[]> w : minutes(rows)) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (long[] row : w) {
                min = Math.min(min, value(row));
                max = Math.max(max, value(row));
            }
            array.put(new JSONObject().put("featureCnt", 3).put("startTimeStamp", w.get(0)[0])
                    .put(field, new JSONArray().put(mean(w)).put(min).put(max)));
        }
        return array.toString();
    }

    private void sendFrame(int dataType, long start, long end) {
        List<long[]> rows = dataType == 1200001 ? sleepRows(start, end) : rows(dataType, start, end);
        int count = Math.min(rows.size(), MAX_ITEMS);
        ByteBuffer frame = ByteBuffer.allocate(TlvParser.DATA_HEAD.length + 6 + count * TlvParser.ITEM_SIZE)
                .put(TlvParser.DATA_HEAD).putInt(dataType).put((byte) 3).put((byte) (count * TlvParser.ITEM_SIZE));
        for (int i = 0; i < count; i++) {
            long[] row = rows.get(i);
            frame.putLong(row[0]).putFloat(Float.intBitsToFloat((int) row[1])).put((byte) row[2]);
        }
        reply(TlvEncoder.toHex(frame.array()), true);
    }

    private void sendFile(int dataType, long start, long end) {
        JSONArray beans = new JSONArray();
        String name;
        try {
            switch (dataType) {
                case 600001:
                    name = "resp";
                    for (List<long[]> w : minutes(rows(dataType, start, end))) {
                        beans.put(new JSONObject().put("respRateDataLen", w.size()).put("respRateDataArrStr", join(w, 1, true))
                                .put("confidenceArrStr", join(w, 2, false)).put("startTimeStamp", w.get(0)[0]).put("dataType", 1));
                    }
                    break;
                case 700001:
                    name = "rri";
                    for (List<long[]> w : minutes(rows(dataType, start, end))) {
                        beans.put(new JSONObject().put("rriDataLen", w.size()).put("rriDataArrStr", join(w, 1, false))
                                .put("sqiResultArrStr", join(w, 2, false)).put("startTimeStamp", w.get(0)[0]).put("dataType", 1));
                    }
                    break;
                case 800001:
                    name = "spo2";
                    for (List<long[]> w : minutes(rows(dataType, start, end))) {
                        beans.put(new JSONObject().put("spo2DataLen", w.size()).put("spo2DataArrStr", join(w, 1, false))
                                .put("spo2SqiArrStr", join(w, 2, false)).put("startTimeStamp", w.get(0)[0]).put("dataType", 1));
                    }
                    break;
                case 900001:
                    name = "temperature";
                    List<long[]> body = rows(900001, start, end);
                    List<long[]> skin = rows(1000001, start, end);
                    List<long[]> ambient = rows(1100001, start, end);
                    for (int i = 0; i < body.size(); i++) {
                        beans.put(new JSONObject().put("bodyTemperature", (int) value(body.get(i)))
                                .put("skinTemperature", i < skin.size() ? (int) value(skin.get(i)) : 0)
                                .put("ambientTemperature", i < ambient.size() ? (int) value(ambient.get(i)) : 0)
                                .put("confidence", body.get(i)[2]).put("startTimeStamp", body.get(i)[0]).put("dataType", 1));
                    }
                    break;
                case 1200001:
                    name = "sleep";
                    JSONArray sleep = samples.optJSONArray("sleep");
                    for (int i = 0; sleep != null && i < sleep.length(); i++) {
                        JSONArray s = sleep.getJSONArray(i);
                        long from = time(s.getLong(0));
                        if (from >= start && from <= end) {
                            beans.put(new JSONObject().put("startTime", from).put("endTime", time(s.getLong(1)))
                                    .put("endType", s.getInt(2)).put("index", i).put("dataType", 1));
                        }
                    }
                    break;
                case 2000001:
                    name = "active_result";
                    List<JSONObject> results = new ArrayList<>(activeResults);
                    // measurements taken on the watch itself before this session: their times in "active"
                    JSONArray taken = samples.optJSONArray("active");
                    for (int i = 0; taken != null && i < taken.length(); i++) {
                        results.add(activeResult(time(taken.getLong(i))));
                    }
                    for (JSONObject result : results) {
                        long t = result.getLong("timestamp");
                        if (t >= start && t <= end) {
                            beans.put(result);
                        }
                    }
                    break;
                case 2100001:
                    name = "period_result";
                    List<long[]> resp = rows(600001, start, end);
                    if (!resp.isEmpty()) {
                        int abnormal = abnormal(mean(resp), mean(rows(900001, start, end)) / 10f, mean(rows(800001, start, end)));
                        int level = 1 + Math.min(abnormal, 2);
                        beans.put(new JSONObject().put("startTime", resp.get(0)[0]).put("endTime", resp.get(resp.size() - 1)[0])
                                .put("respRiskLevel", level).put("showRespRiskLevel", level).put("adviceNumber", abnormal)
                                .put("judgeThresh", abnormal / 3f).put("riskProb", abnormal / 3f));
                    }
                    break;
                case 2200001:
                    name = "feature";
                    // one record a day of samples, stamped with the day's start: per minute, mean, minimum and maximum
                    for (long day : days(rows(600001, Long.MIN_VALUE, end), rows(700001, Long.MIN_VALUE, end),
                            rows(800001, Long.MIN_VALUE, end), rows(900001, Long.MIN_VALUE, end))) {
                        if (day >= start) {
                            long next = day + 24 * 3600_000L - 1;
                            beans.put(new JSONObject().put("timestamp", day)
                                    .put("respRateFeatureArrStr", features(rows(600001, day, next), "respRateFeatureArr"))
                                    .put("rriFeatureArrStr", features(rows(700001, day, next), "rriFeatureArr"))
                                    .put("spo2FeatureArrStr", features(rows(800001, day, next), "spo2FeatureArr"))
                                    .put("tempFeatureArrStr", features(rows(900001, day, next), "temperatureFeatureArr")));
                        }
                    }
                    break;
                case 2300001:
                    // the watch's log files (paths in the samples), each sent as it is
                    JSONArray logs = samples.optJSONArray("logFiles");
                    if (logs != null && logs.length() > 0) {
                        for (int i = 0; i < logs.length(); i++) {
                            deliver(new Message.Builder().setPayload(new File(logs.getString(i))).build(), false);
                        }
                        return;
                    }
                    name = null;
                    break;
                default:
                    name = null;
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (name == null || beans.length() == 0) {
            // the watch's "empty file" notice: 8D07 and the type in three bytes
            reply("8D07" + String.format("%06X", dataType), false);
            return;
        }
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "watch");
        dir.mkdirs();
        File file = new File(dir, name + "_" + System.nanoTime() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(beans.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Message message = new Message.Builder().setPayload(file).build();
        deliver(message, false);
    }

    private void reply(String hex, boolean toPeer) {
        deliver(new Message.Builder().setPayload(hexToBytes(hex)).build(), toPeer);
    }

    private void deliver(Message message, boolean toPeer) {
        long delay = samples.optLong("replyDelayMillis", 50);
        for (Receiver receiver : toPeer ? peerReceivers : deviceReceivers) {
            handler.postDelayed(() -> receiver.onReceiveMessage(message), delay);
        }
    }

    private long time(long t) {
        return t <= 0 ? loadTime + t : t;
    }

    private static String key(int dataType) {
        switch (dataType) {
            case 600001:
                return "resp";
            case 700001:
                return "rri";
            case 800001:
                return "spo2";
            case 900001:
                return "bodyTemp";
            case 1000001:
                return "skinTemp";
            case 1100001:
                return "ambientTemp";
            default:
                return "";
        }
    }

    /** Samples of a type between start and end, as {time, float bits of value, quality}. */
    private List<long[]> rows(int dataType, long start, long end) {
        List<long[]> rows = new ArrayList<>();
        JSONArray array = samples.optJSONArray(key(dataType));
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONArray s = array.optJSONArray(i);
            long t = time(s.optLong(0));
            if (t >= start && t <= end) {
                rows.add(new long[]{t, Float.floatToIntBits((float) s.optDouble(1)), s.optInt(2)});
            }
        }
        rows.sort((a, b) -> Long.compare(a[0], b[0]));
        return rows;
    }

    /** Sleep stages between start and end as frame items: {start, float bits of seconds asleep, end type}. */
    private List<long[]> sleepRows(long start, long end) {
        List<long[]> rows = new ArrayList<>();
        JSONArray sleep = samples.optJSONArray("sleep");
        for (int i = 0; sleep != null && i < sleep.length(); i++) {
            JSONArray s = sleep.optJSONArray(i);
            long from = time(s.optLong(0));
            if (from >= start && from <= end) {
                rows.add(new long[]{from, Float.floatToIntBits((time(s.optLong(1)) - from) / 1000f), s.optInt(2)});
            }
        }
        return rows;
    }

    private static float mean(List<long[]> rows) {
        float sum = 0;
        for (long[] row : rows) {
            sum += value(row);
        }
        return rows.isEmpty() ? 0 : sum / rows.size();
    }

    /** Signs out of range: respiration rate above 20/min, temperature from 37.3 °C, SpO2 below 95 %. */
    private static int abnormal(float respRate, float temperature, float spo2) {
        return (respRate > 20 ? 1 : 0) + (temperature >= 37.3f ? 1 : 0) + (spo2 > 0 && spo2 < 95 ? 1 : 0);
    }

    private static float value(long[] row) {
        return Float.intBitsToFloat((int) row[1]);
    }

    /** Windows that each span one minute from their first sample. */
    private static List<List<long[]>> minutes(List<long[]> rows) {
        List<List<long[]>> windows = new ArrayList<>();
        for (long[] row : rows) {
            List<long[]> last = windows.isEmpty() ? null : windows.get(windows.size() - 1);
            if (last == null || last.get(0)[0] + 60000L < row[0]) {
                last = new ArrayList<>();
                windows.add(last);
            }
            last.add(row);
        }
        return windows;
    }

    private static String join(List<long[]> rows, int column, boolean asFloat) {
        StringBuilder builder = new StringBuilder("[");
        for (long[] row : rows) {
            if (builder.length() > 1) {
                builder.append(',');
            }
            if (column == 1) {
                builder.append(asFloat ? String.valueOf(value(row)) : String.valueOf(Math.round(value(row))));
            } else {
                builder.append(row[column]);
            }
        }
        return builder.append(']').toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
