package app.cache2;

import java.io.File;

/**
 * 数据源
 */
public interface DataSource2<T, V> {

    /**
     * 普通数据转换成可用缓存数据
     * @param t 原始数据
     * @return 转换后的数据
     */
    V convert(T t);

    /**
     * 打开数据源
     * @return 数据源对应的文件
     */
    File open();

    /**
     * 获取文件长度
     * @return 文件长度
     */
    long length();

    /**
     * 关闭数据源
     */
    void close();

    /**
     * errCode is the processor's nonzero code, or 0 when the cache policy refused storage.
     */
    void onFail(int errCode);

    void onDone();

    /**
     * 数据源如果为网络资源，可以通过此方法取消操作
     */
    void cancel();
}
