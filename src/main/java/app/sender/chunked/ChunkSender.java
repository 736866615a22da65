/*
 * Sends a text string over a ChannelManager as a series of 16-byte packets, and can repeat the
 * whole series. The Builder turns the text into UTF-8 bytes with a one-byte checksum in front.
 * start marks the task as wanted. Once the channel is ready, either at once or later through
 * onReady, startAsync queues sendLoop on a worker thread. sendAll splits the data into 11-byte
 * blocks and sends each one as a "JA" packet, and sendLoop repeats this every intervalMs until
 * stop or onClosed clears sending.
 */
package app.sender.chunked;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import device.setup.ChannelManager;

import app.thread.pool.ThreadUtils2;

/** 分片发送 */
public class ChunkSender {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private final byte[] data;
    private final int intervalMs;

    /**
     * started records that start was called, and sending keeps a second loop from starting. Both
     * are volatile because the worker thread and other callers read and write them.
     */
    private volatile boolean started = false;
    private volatile boolean sending = false;

    private final ChannelManager channel;

    /**
     * Layout: total count, 1-based index, data length, up to 11 data bytes, then a 16-bit sum of
     * all preceding bytes, low byte first; the rest stays zero. With 25 data bytes there are 3
     * packets, and index 2 takes bytes 22 to 24, so actualLength is 3 and the checksum sits at
     * positions 6 and 7.
     */
    private byte[] buildPacket(byte[] data, int total, int index) {

        byte actualLength = 0;
        int blockLength = 11;
        int usedLength = index * blockLength;
        // 每帧最多携带11字节有效数据
        if (data.length - usedLength > blockLength) {
            actualLength = (byte) blockLength;
        } else {
            actualLength = (byte) (data.length - usedLength);
        }

        // 计算packet
        byte[] packet = new byte[16];

        // 0 总道数
        packet[0] = (byte) (total > 1 ? total : 0);
        // 1 当前道数
        packet[1] = (byte) (total > 1 ? (index + 1) : 0);
        // 2 有效数据长度
        packet[2] = actualLength;
        // 数据
        System.arraycopy(data, usedLength, packet, 3, actualLength);
        // 校验码
        int crc = 0;
        for (int i = 0; i < 3 + actualLength; i++) {
            crc += (packet[i] & 0x000000FF);
            crc &= 0x0000FFFF;
        }
        packet[3 + actualLength] = (byte) (crc & 0xff);
        packet[4 + actualLength] = (byte) ((crc >> 8) & 0xff);
        return packet;
    }


    /** 开始发送任务 */
    private synchronized void startAsync() {
        // synchronized together with this check lets overlapping calls from start and onReady
        // queue at most one loop.
        if (sending) return;
        sending = true;
        ThreadUtils2.clearMainHandler();
        ThreadUtils2.execute(this::sendLoop);
    }

    /** 发送循环 */
    private void sendLoop() {
        // The flag is set in startAsync before this loop is queued, so onReady cannot start a
        // second loop.
        do {
            try {
                sendAll();
            } catch (InterruptedException e) {
            }

            // With intervalMs 0 or less the data is sent once. Otherwise the series repeats after
            // each pause for as long as sending stays true.
            if (intervalMs > 0) {
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        } while (sending);

        sending = false;
    }

    private void sendAll() throws InterruptedException {
        int total;
        // Ceiling of length over 11: 22 bytes give 2 packets, 23 give 3.
        total = data.length / 11;
        if (data.length % 11 != 0) total++;
        for (int i = 0; i < total && sending; i++) {
            byte[] jaMsg = buildPacket(data, total, i);
            channel.send("JA", jaMsg);
            Thread.sleep(300);
            // Each packet stays on the channel for 300 ms and is stopped before the next one.
            // Checking sending for each packet lets stop cut a series short.
            channel.stopSending();
        }
    }


    /** 开始任务 */
    public void start() {
        if (started) return;
        started = true;

        if (channel.isReady()) startAsync();
    }

    /** 停止并释放资源 */
    public void stop() {
        // Clearing started as well keeps a later onReady from starting the loop again.
        started = false;
        sending = false;

        channel.stopSending();
        channel.release();
    }

    //构造函数
    private ChunkSender(@NonNull Context context, byte[] data, int intervalMs) {
        this.data = data;
        this.intervalMs = intervalMs;

        channel = new ChannelManager(context.getApplicationContext());
        channel.setListener(new ChannelManager.ChannelListener() {
            @Override
            public void onReady() {
                if (started && !sending) startAsync();
            }

            @Override
            public void onClosed() {
                sending = false;
            }
        });
    }


    public static class Builder {

        private Context context;
        private String text;
        private int intervalMs;

        public ChunkSender build() {

            // Returns null rather than throwing when the context is missing or the text is null or
            // empty.
            if (context == null || TextUtils.isEmpty(text)) return null;

            // 转成utf-8
            byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
            // 计算校验和
            byte crc = 0;
            for (byte b : utf8) {
                crc += b; // 补码+
            }

            // 转成发送格式
            byte[] data = new byte[utf8.length + 1];
            // The leading byte is the negated byte sum, so all bytes of data add to 0 modulo 256.
            // For "A" (0x41) it is 0xBF, and 0xBF + 0x41 = 0x100.
            data[0] = (byte) -crc; // 加负数=减
            System.arraycopy(utf8, 0, data, 1, utf8.length);

            return new ChunkSender(context, data, intervalMs);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setIntervalMs(int intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }

}
