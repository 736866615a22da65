/*
 * Writes an in-memory string to a file by feeding its bytes through FileCache's copy loop. process
 * accepts only ByteArraySource and answers -1 for anything else. The source hands out its bytes
 * chunk by chunk until they run out.
 */
package download;

import app.cache2.DataSource2;
import app.json.FileUtil;

import java.io.File;

public class ByteArrayCache extends FileCache {


    @Override
    public int process(DataSource2 dataSource) {
        if (dataSource instanceof ByteArraySource && dataSource != null) {
            return super.process(dataSource);
        }
        return -1;
    }

    public static class ByteArraySource extends ByteDataSource {
        private File targetFile;
        private byte[] data;
        private int position;


        public ByteArraySource(File file, String text) {
            this.targetFile = file;
            FileUtil.createFile(file.getAbsolutePath());
            // getBytes uses the platform default charset, and length() reports that byte count,
            // which the copy loop compares with the number of bytes it wrote.
            if (text != null) {
                this.data = text.getBytes();
            }
        }

        @Override
        public Integer convert(byte[] data) {
            // Example with 5000 bytes and a 2048-byte buffer: successive calls return 2048, 2048,
            // 904 and then -1.
            if (this.position >= this.data.length) {
                return -1;
            }
            int length = this.data.length - this.position;
            if (length > data.length) {
                length = data.length;
            }
            System.arraycopy(this.data, this.position, data, 0, length);
            this.position += length;
            return length;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void close() {
            this.data = null;
            this.position = 0;
        }


        @Override
        public long length() {
            return this.data.length;
        }

        @Override
        public void onDone() {

        }

        @Override
        public void onFail(int errorCode) {

        }

        @Override
        public File open() {
            return this.targetFile;
        }
    }

}
