package bytes;

public abstract class RangeUtilsKt {

/// Clamps an int within the given range (inclusive).
    public static final int clampInt(int intr, int min, int max) {
        // If min exceeds max, inputs below min return min and all others return max. Example:
        // clampInt(5, 10, 0) = 10.
        return intr < min ? min : (intr > max ? max : intr);
    }

/// Clamps a long within the given range (inclusive).
    public static final long clampLong(long value, long min, long max) {
        return value < min ? min : (value > max ? max : value);
    }

/// Clamps an int within the unsigned 8 bit range (0-255).
    public static final int clampToUnsignedByte(int intr) {
        // Branch-free: negative inputs mask to 0, and inputs above 255 make the shifted term all
        // ones. Examples: -5 gives 0, 300 gives 255, 100 gives 100.
        return ((intr & -(intr >= 0 ? 1 : 0)) | ((255 - (intr & -(intr >= 0 ? 1 : 0))) >> 31)) & 255;
    }

/// Clamps a long within the given int range and converts to Int.
    public static final int clampToIntRange(long value, int min, int max) {
        return value < (long) min ? min : (value > (long) max ? max : (int) value);
    }

    public static int clampToIntRange(long value, int min, int max, int defaultsMask, Object marker) {
        // Default-argument entry: bit 0 sets min to Integer.MIN_VALUE and bit 1 sets max to
        // Integer.MAX_VALUE. The marker is ignored.
        if ((defaultsMask & 1) != 0) {
            min = Integer.MIN_VALUE;
        }
        if ((defaultsMask & 2) != 0) {
            max = Integer.MAX_VALUE;
        }
        return clampToIntRange(value, min, max);
    }

/// Modulo that adds m to a negative remainder.
    public static final int floorMod(int x, int m) {
        // Java % keeps the sign of x. Example: -7 % 3 = -1, which becomes 2. When m is 0 this
        // throws ArithmeticException.
        int r = x % m;
        if (r == 0) {
            r = 0;
        }
        return r < 0 ? r + m : r;
    }


}
