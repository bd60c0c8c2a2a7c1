/*
 * Singleton resource whose getValue always reports zero and whose toString is fixed.
 */
package content;

public final class EmptyContent extends http.ContentNegotiationUtils.StringResource {

    private static final long ZERO = 0L;
    /**
     * This is the only instance, since the constructor is private.
     */
    public static final EmptyContent INSTANCE = new EmptyContent();

    private EmptyContent() {
    }

    @Override
    public Long getValue() {
        return ZERO;
    }

    @Override
    public String toString() {
        return "EmptyContent";
    }
}
