package app.pcm;

/**
 * G.711 A-law tables for the two-way audio: encodeTable maps a 16-bit sample (as an unsigned
 * index 0..65535) to its A-law byte, decodeTable maps an A-law byte back to a 16-bit sample.
 */
public class PcmTables {

    protected static final byte[] encodeTable = new byte[65536];
    protected static final short[] decodeTable = new short[256];

    static {
        for (int i = 0; i < 65536; i++) {
            encodeTable[i] = linearToALaw((short) i);
        }
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = aLawToLinear((byte) i);
        }
    }

    private static byte linearToALaw(short sample) {
        int pcm = sample >> 3;               // A-law works on 13-bit samples
        int mask;
        if (pcm >= 0) {
            mask = 0xD5;                     // sign bit set, even bits inverted
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int segment = 0;
        for (int end = 0x1F; segment < 8 && pcm > end; segment++) {
            end = (end << 1) | 1;
        }
        int value;
        if (segment >= 8) {
            value = 0x7F;
        } else {
            value = segment << 4;
            value |= segment < 2 ? (pcm >> 1) & 0x0F : (pcm >> segment) & 0x0F;
        }
        return (byte) (value ^ mask);
    }

    private static short aLawToLinear(byte alaw) {
        int value = (alaw ^ 0x55) & 0xFF;
        int t = (value & 0x0F) << 4;
        int segment = (value & 0x70) >> 4;
        switch (segment) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= segment - 1;
        }
        return (short) ((value & 0x80) != 0 ? t : -t);
    }
}
