// Stand-in for WearEngine's com.huawei.wearengine.p2p.Message: bytes (type 1) or a file (type 2).
package com.huawei.wearengine.p2p;

import java.io.File;

public class Message {
    public static final int MESSAGE_TYPE_DATA = 1;
    public static final int MESSAGE_TYPE_FILE = 2;

    private byte[] data;
    private File file;
    private int type;

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public int getType() {
        return type;
    }

    public static class Builder {
        private final Message message = new Message();

        public Builder setPayload(byte[] data) {
            message.data = data;
            message.type = MESSAGE_TYPE_DATA;
            return this;
        }

        public Builder setPayload(File file) {
            message.file = file;
            message.type = MESSAGE_TYPE_FILE;
            return this;
        }

        public Message build() {
            return message;
        }
    }
}
