/*
 * Contract for appending a slice of a char array, chosen by offset and length.
 */
package app.util.pool;

public interface CharEncoder {
    int append(char[] buffer, int offset, int length);
}
