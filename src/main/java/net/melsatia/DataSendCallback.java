/*
 * Reports a chunk of data sent to a target, with its index, total and byte range.
 */
package net.melsatia;

public interface DataSendCallback {
    void onDataSend(String target, int type, int index, int total, byte[] data, int offset, int length);
}
