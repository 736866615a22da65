package download;

import app.cache2.DataSource2;

/**
 * byte类型数据源
 */
public abstract class ByteDataSource implements DataSource2<byte[], Integer> {

}
