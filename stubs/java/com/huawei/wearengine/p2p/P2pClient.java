// Stand-in for WearEngine's com.huawei.wearengine.p2p.P2pClient: messages to and from the simulated watch app.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WatchSimulator;
import com.huawei.wearengine.device.Device;

/**
 * Ignores the device, peer, package name and fingerprint it is given, unlike WearEngine, which
 * uses them to reach the watch app.
 */
public class P2pClient {
    /** Ping and send codes of WearEngine. */
    public static final int PING_NOT_CONNECTED = 200;
    public static final int PING_SUCCESS = 202;
    public static final int SEND_FAILED = 206;
    public static final int SEND_SUCCESS = 207;

    private String peerPkgName;
    private String peerFingerPrint;

    public void setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
    }

    public void setPeerFingerPrint(String peerFingerPrint) {
        this.peerFingerPrint = peerFingerPrint;
    }

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        return Tasks.fromResult(WatchSimulator.get().isAppInstalled());
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        callback.onPingResult(WatchSimulator.get().isReachable() ? PING_SUCCESS : PING_NOT_CONNECTED);
        return Tasks.fromResult(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return send(message, callback, false);
    }

    public Task<Void> send(Peer peer, Message message, SendCallback callback) {
        return send(message, callback, true);
    }

    private Task<Void> send(Message message, SendCallback callback, boolean toPeer) {
        if (!WatchSimulator.get().isReachable()) {
            callback.onSendResult(SEND_FAILED);
            return Tasks.fromResult(null);
        }
        callback.onSendProgress(100);
        callback.onSendResult(SEND_SUCCESS);
        WatchSimulator.get().receive(message, toPeer);
        return Tasks.fromResult(null);
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        WatchSimulator.get().addReceiver(receiver, false);
        return Tasks.fromResult(null);
    }

    public Task<Void> registerReceiver(Peer peer, Receiver receiver) {
        WatchSimulator.get().addReceiver(receiver, true);
        return Tasks.fromResult(null);
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        WatchSimulator.get().removeReceiver(receiver);
        return Tasks.fromResult(null);
    }
}
