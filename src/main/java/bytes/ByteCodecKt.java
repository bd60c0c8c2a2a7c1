/*
 * Reads and writes 16-, 24- and 32-bit integers at an offset in a byte array, in big- or
 * little-endian order. Every read builds its value from bytes masked to 0..255 by
 * readUnsignedByte, and every write stores BitOpsKt.byteAt slices of the value. Offsets are not
 * checked, so an array that is too short throws ArrayIndexOutOfBoundsException.
 */
package bytes;

public abstract class ByteCodecKt {

    /**
     * Chooses the branch from isLittleEndian; both branches return a value sign-extended into
     * -32768..32767.
     */
    public static final int readShort(byte[] bytes, int offset, boolean isLittleEndian) {
        return isLittleEndian ? readShortLE(bytes, offset) : readShortBE(bytes, offset);
    }

    public static final int readShortBE(byte[] bytes, int offset) {
        int mask = (readUnsignedByte(bytes, offset) << 8) | readUnsignedByte(bytes, offset + 1);
        // Sign extension restores negative values: bytes 0xFF 0xFE give 0xFFFE = 65534, and
        // signExtend(65534, 16) shifts left and then arithmetically right by 16, giving -2.
        return BitOpsKt.signExtend(mask, 16);
    }

    public static final int readShortLE(byte[] bytes, int offset) {
        int mask = readUnsignedByte(bytes, offset) | (readUnsignedByte(bytes, offset + 1) << 8);
        return BitOpsKt.signExtend(mask, 16);
    }

    public static final int readIntBE(byte[] bytes, int offset) {
        // No sign extension is needed here, because the top byte shifted by 24 fills bit 31, so
        // 0xFF 0xFF 0xFF 0xFE reads as -2.
        int mmask0 = readUnsignedByte(bytes, offset + 3) | (readUnsignedByte(bytes, offset + 2) << 8) | (readUnsignedByte(bytes, offset + 1) << 16) | (readUnsignedByte(bytes, offset) << 24);
        return mmask0;
    }

    public static final int readIntLE(byte[] bytes, int offset) {
        int mask = readUnsignedByte(bytes, offset);
        int mask1 = readUnsignedByte(bytes, offset + 1) << 8;
        int mask2 = readUnsignedByte(bytes, offset + 2) << 16;
        int mask3 = readUnsignedByte(bytes, offset + 3) << 24;
        return mask | mask1 | mask2 | mask3;
    }

    /**
     * Uses the same byte order as readShortBE but skips sign extension, so the result stays in
     * 0..65535.
     */
    public static final int readUnsignedShortBE(byte[] bytes, int offset) {
        int mask = (readUnsignedByte(bytes, offset) << 8) | readUnsignedByte(bytes, offset + 1);
        return mask;
    }

    public static final int readUnsignedShortLE(byte[] bytes, int offset) {
        int mask = readUnsignedByte(bytes, offset) | (readUnsignedByte(bytes, offset + 1) << 8);
        return mask;
    }

    /**
     * The 24-bit reads return 0..16777215, because the high bit of the top byte is not extended.
     */
    public static final int readInt24BE(byte[] bytes, int offset) {
        int mask = (readUnsignedByte(bytes, offset) << 16) | (readUnsignedByte(bytes, offset + 1) << 8) | readUnsignedByte(bytes, offset + 2);
        return mask;
    }

    public static final int readInt24LE(byte[] bytes, int offset) {
        int mask = readUnsignedByte(bytes, offset) | (readUnsignedByte(bytes, offset + 1) << 8) | (readUnsignedByte(bytes, offset + 2) << 16);
        return mask;
    }

    private static final int readUnsignedByte(byte[] bytes, int offset) {
        // Masking with 0xFF stops Java's sign-extending widening from byte to int: byte -1 becomes
        // 255, so ORing shifted bytes cannot set stray high bits.
        int mask = (int) bytes[offset] & 0xFF;
        return mask;
    }

    /**
     * Stores only the low 16 bits of value and drops the rest, so 0x12345 writes 0x23 and then
     * 0x45.
     */
    public static final void writeShortBE(byte[] bytes, int offset, int value) {
        int mask = value;
        bytes[offset + 1] = BitOpsKt.byteAt(mask, 0);
        bytes[offset] = BitOpsKt.byteAt(mask, 8);
    }

    public static final void writeShortLE(byte[] bytes, int offset, int value) {
        int mask = value;
        bytes[offset] = BitOpsKt.byteAt(mask, 0);
        bytes[offset + 1] = BitOpsKt.byteAt(mask, 8);
    }

    /**
     * Keeps the low 24 bits and discards the top byte of value.
     */
    public static final void writeInt24BE(byte[] bytes, int offset, int value) {
        int mask = value;
        bytes[offset + 2] = BitOpsKt.byteAt(mask, 0);
        bytes[offset + 1] = BitOpsKt.byteAt(mask, 8);
        bytes[offset] = BitOpsKt.byteAt(mask, 16);
    }

    public static final void writeInt24LE(byte[] bytes, int offset, int value) {
        int mask = value;
        bytes[offset] = BitOpsKt.byteAt(mask, 0);
        bytes[offset + 1] = BitOpsKt.byteAt(mask, 8);
        bytes[offset + 2] = BitOpsKt.byteAt(mask, 16);
    }

    public static final void writeIntBE(byte[] bytes, int offset, int value) {
        int mask = value;
        bytes[offset + 3] = BitOpsKt.byteAt(mask, 0);
        bytes[offset + 2] = BitOpsKt.byteAt(mask, 8);
        bytes[offset + 1] = BitOpsKt.byteAt(mask, 16);
        bytes[offset] = BitOpsKt.byteAt(mask, 24);
    }

    public static final void writeIntLE(byte[] bytes, int offset, int value) {
        int mask = value;
        bytes[offset] = BitOpsKt.byteAt(mask, 0);
        bytes[offset + 1] = BitOpsKt.byteAt(mask, 8);
        bytes[offset + 2] = BitOpsKt.byteAt(mask, 16);
        bytes[offset + 3] = BitOpsKt.byteAt(mask, 24);
    }

}
