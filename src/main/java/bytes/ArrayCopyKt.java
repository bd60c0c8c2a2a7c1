/*
 * Static helpers that copy and fill byte and int arrays through Kotlin's ArraysKt.
 */
package bytes;

import kotlin.collections.ArraysKt;

public abstract class ArrayCopyKt {

    public static final void copyBytes(byte[] source, int destinationIndex, byte[] destination, int number, int length) {
        // Passes number as the destination offset and destinationIndex as the source start, so
        // source[destinationIndex, destinationIndex+length) lands at destination[number]; copyInts
        // does the same.
        ArraysKt.copyInto(source, destination, number, destinationIndex, length + destinationIndex);
    }

    public static final void copyInts(int[] source, int destinationIndex, int[] destination, int number, int length) {
        ArraysKt.copyInto(source, destination, number, destinationIndex, length + destinationIndex);
    }

    public static final void fillBytes(byte[] array, byte value, int number, int toIndex) {
        ArraysKt.fill(array, value, number, toIndex);
    }

    public static final byte[] toByteArray(byte[] bytes) {
        return bytes;
    }

}
