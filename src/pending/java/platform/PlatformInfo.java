/*
 * Singleton whose static initializer asks PlatformDetector for the platform type and caches the
 * answers as boolean flags, so later reads do no detection. Only the browser and web flags have
 * getters.
 */
package platform;

public final class PlatformInfo {
    private static final boolean browser;
    public static final PlatformInfo INSTANCE = new PlatformInfo();

    private static final boolean jvm;

    private static final boolean node;

    private static final boolean nativePlatform;
    private static final boolean posix;
    private static final boolean web;

    private PlatformInfo() {
    }

    static {
        // INSTANCE is declared above this block, so it is already constructed when passed to the
        // detector; moving its declaration below the block would pass null.
        browser = PlatformDetector.getPlatformType(INSTANCE) == PlatformType.Browser;
        node = PlatformDetector.getPlatformType(INSTANCE) == PlatformType.Node;
        jvm = PlatformDetector.getPlatformType(INSTANCE) == PlatformType.Jvm;
        nativePlatform = PlatformDetector.getPlatformType(INSTANCE) == PlatformType.Native;
        // The web and posix flags come from separate detector checks, not from comparing against
        // the PlatformType enum.
        web = PlatformDetector.isWebPlatform(INSTANCE);
        posix = PlatformDetector.isPosixPlatform(INSTANCE);
    }

    public final boolean getBrowser() {
        return browser;
    }

    public final boolean getWeb() {
        return web;
    }
}
