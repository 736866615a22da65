package app.cache2;

/**
 * 数据处理器
 */
public interface SourceProcessor<T, V> {

    /**
     * 处理数据源
     * @param source 数据源
     * @return 0 表示成功，其他值为错误码
     */
    int process(DataSource2 source);
}
