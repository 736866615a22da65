package top.zibin.luban;

import java.io.File;

/*
 * Stands in for the Luban image-compression library's listener (top.zibin.luban, not served by a
 * registry): the callbacks of one compression run, on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
