package tracking;

import qualifiers.Qualifier;

/**
 * Holds two named qualifiers that keep the token and anonymous-id callbacks apart.
 */
public abstract class CallbackQualifiers {
    /**
     * Each qualifier is created once when the class loads, and its getter always returns that same
     * instance.
     */
    private static final Qualifier tokenCallbackQualifier = new Qualifier("tokenCallbackQualifier");
    private static final Qualifier anonymousIdCallbackQualifier = new Qualifier("anonymousIdCallbackQualifier");

    public static final Qualifier getAnonymousIdCallbackQualifier() {
        return anonymousIdCallbackQualifier;
    }

    public static final Qualifier getTokenCallbackQualifier() {
        return tokenCallbackQualifier;
    }
}
