package bytes;

public abstract class BitOpsKt {

/// Returns the low byte of the value shifted right by the given amount.
    public static final byte byteAt(int i, int shift) {
        // Only the low 8 bits survive the cast. Example: byteAt(0x1234, 8) = 0x12.
        return (byte) (i >>> shift);
    }

/// Sets a bitfield within an int using an arbitrary size and shift value.
    public static final int setBitField(int value, int fieldValue, int offset, int bitSize) {
        int mask = bitMask(bitSize);
        // fieldValue is masked first so extra bits cannot spill into neighbouring fields. Example:
        // setBitField(0xFF, 0, 4, 2) = 0xCF.
        return (value & ~(mask << offset)) | ((fieldValue & mask) << offset);
    }

/// Sets the bit at offset within an int to the given boolean value.
    public static final int setBit(int value, boolean bitSet, int offset) {
        return (value & ~((true ? 1 : 0) << offset)) | ((bitSet ? 1 : 0) << offset);
    }

/// Sets a two-bit field at offset within an int.
    public static final int setTwoBits(int value, int twoBits, int offset) {
        int mask = (1 << 2) - 1;
        return (value & ~(mask << offset)) | ((twoBits & mask) << offset);
    }

/// Returns a bitmask of bitSize toward the least significant bit.
    public static final int bitMask(int bitSize) {
        // bitSize must stay below 32. Java shifts by the count mod 32, so 32 gives 0.
        return (1 << bitSize) - 1;
    }

/// Sign extends the value of bitSize bits.
    public static final int signExtend(int value, int bitSize) {
        int shift = 32 - bitSize;
        // Example: signExtend(0xFFFF, 16) = -1, and signExtend(0x7FFF, 16) = 32767.
        return value << shift >> shift;
    }

}
