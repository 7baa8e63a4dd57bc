/*
 * Compile-time stand-in of the device's cover-screen (CLI) SDK, which no registry serves. A device
 * without a cover screen answers "unsupported": so does this stand-in, unless the system property
 * "standin.cli.supported" is set to true.
 */
package motorola.core_services.cli;

public final class CLIManager {
    private CLIManager() {
    }

    /** True when the device has a cover screen that takes its own wallpaper. */
    public static boolean isCLISupported() {
        return Boolean.getBoolean("standin.cli.supported");
    }
}
