// Stand-in for WearEngine's com.huawei.wearengine.p2p.Peer: an app on a device.
package com.huawei.wearengine.p2p;

import com.huawei.wearengine.device.Device;

public class Peer {
    private Device device;
    private String pkgName;
    private String fingerPrint;

    public Device getDevice() {
        return device;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public static class Builder {
        private final Peer peer = new Peer();

        public Builder setDevice(Device device) {
            peer.device = device;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            peer.pkgName = pkgName;
            return this;
        }

        public Builder setFingerPrint(String fingerPrint) {
            peer.fingerPrint = fingerPrint;
            return this;
        }

        public Peer build() {
            return peer;
        }
    }
}
