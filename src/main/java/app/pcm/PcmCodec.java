/*
 * Maps 16-bit samples to single bytes and back through the lookup tables from PcmTables, and
 * measures signal energy in decibels.
 */
package app.pcm;

public class PcmCodec extends PcmTables{
	public static void encodeShorts(short[] shorts, int offset, byte[] bytes, int shortscount ){
		// only half of the given count is encoded
		for ( int i = 0; i < shortscount / 2; i++ )
		{
			// Masking with 0xffff turns negative samples into table indices from 32768 to 65535.
			bytes[i] = encodeTable[ shorts[i+offset] & 0xffff ];
		}
	}
	public static void decodeBytes( byte[] bytes, short[] shorts, int bytescount )
	{
		for ( int i = 0; i < bytescount; i++ )
		{
			shorts[i] = decodeTable[ bytes[i] & 0x000000FF ];
		}
	}
	public static double energyDb(short[] wave45k, int chunk){
		long sum = 0;
		for ( int i = 0; i < wave45k.length; i++ )
		{
			sum += ( wave45k[i] * wave45k[i] );
		}
		// The sum of squares over the whole array is divided by chunk, not by the array length; an
		// all-zero wave gives log10 of 0, which is negative infinity.
		return 10 * Math.log10( (double) sum / chunk );
	}
}
