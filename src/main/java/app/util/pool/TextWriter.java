/*
 * Sink for text output: single chars, strings, long values and lines.
 */
package app.util.pool;

public interface TextWriter {
    void write(char c);

    void write(String text);

    void writeLong(long value);

    void writeLine(String text);
}
