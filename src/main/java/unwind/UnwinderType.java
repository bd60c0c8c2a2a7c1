/*
 * Two unwinder kinds, each carrying a fixed integer code that getCode returns.
 */
package unwind;

public enum UnwinderType {
    LIBUNWIND(0),
    LIBUNWINDSTACK(1);

    private final int code;

    private UnwinderType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
