package app.pcm;

import java.nio.ByteOrder;

public class ByteShortUtil {

	/**
	 * Pairs bytes in native order. An odd trailing byte is dropped, because the count is
	 * bytes.length/2.
	 */
	public static short[] bytesToShorts(byte[] bytes){
		short[] shorts = new short[bytes.length/2];
		byte[] tmp = new byte[2];
		for(int i = 0; i < shorts.length; i++){
			for(int j =0; j < 2; j++){
				tmp[j] = bytes[i*2+j];
			}
			shorts[i] = bytesToShort(tmp);
		}
		return shorts;
	}

	public static byte[] shortsToBytes(short[] shorts){
		byte[] bytes = new byte[shorts.length*2];
		for (int i = 0; i < shorts.length ; i++) {
			byte[] shortBytes = shortToBytes(shorts[i]);
			for(short x =0; x< 2; x++){
				bytes[i*2+x] = shortBytes[x];
			}
		}
		return bytes;
	}

	/**
	 * short to byte array in native order
	 */
	public static byte[] shortToBytes(short value) {
		return shortToBytesOrdered(value, isBigEndian());

	}

	/**
	 * short to byte array based on the endian
	 *
	 * @param byteBe true for big endian
	 */
	public static byte[] shortToBytesOrdered(short value,  boolean byteBe) {
		byte[] rst = new byte[2];

		// Big endian writes the low byte to index 1 first. For example, 0x1234 gives {0x12, 0x34},
		// and little endian gives {0x34, 0x12}.
		if (byteBe){
			for (short i = 1; i >= 0; i--) {
				rst[i] = (byte) (value & 0xff);
				value >>= 8;
			}
		}else {
			for (short i = 0; i <2; i++) {
				rst[i] = (byte) (value & 0xff);
				value >>= 8;
			}
		}
		return rst;
	}

	/**
	 * Byte array to get short in native order
	 */
	public static short bytesToShort(byte[] b) {
		return bytesToShortOrdered(b, isBigEndian());
	}

	/**
	 * Byte array to get short, which depends on the type of endian
	 *
	 * @param byteBe true for big endian
	 */
	public static short bytesToShortOrdered(byte[] b, boolean byteBe) {
		if(b == null){
			throw new IllegalArgumentException("byte array is null!");
		}
		// Shorter arrays are accepted. An empty array yields 0, and a single byte yields its
		// unsigned value.
		if(b.length > 2){
			throw new IllegalArgumentException("byte array size > 2 !");
		}
		short rst = 0;

		if (byteBe){
			for (int i = 0; i <b.length; i++) {
				rst <<= 8;
				// The mask stops a negative byte from sign-extending over the bits already shifted
				// in.
				rst |= (b[i] & 0xff);
			}
		}else {
			for (int i = b.length - 1; i >= 0; i--) {
				rst <<= 8;
				rst |= (b[i] & 0xff);
			}
		}
		return rst;
	}


	/**
	 * is using big endian
	 * @return true means the native order is BIG_ENDIAN
	 */
	public static boolean isBigEndian(){
		return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
	}
}
