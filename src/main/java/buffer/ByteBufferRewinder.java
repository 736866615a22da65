/*
 * Wraps a ByteBuffer as a Resource whose get hands back the same buffer rewound to its start; the
 * nested Factory builds one wrapper per buffer and reports ByteBuffer as its class.
 */
package buffer;

import androidx.annotation.NonNull;

import data.Resource;
import data.Resource.ResourceFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements Resource<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    /**
     * Each call sets position to 0 and leaves the limit and contents alone, so repeated reads
     * start over from the first byte.
     */
    @NonNull
    @Override
    public ByteBuffer get() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class Factory implements ResourceFactory<ByteBuffer> {

        @NonNull
        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public Resource<ByteBuffer> create(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }
    }
}
