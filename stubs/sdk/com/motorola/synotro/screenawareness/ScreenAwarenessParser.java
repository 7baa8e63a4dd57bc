// Compile-time stand-in for the system assistant's SDK (package com.motorola.synotro, not served by
// any registry): the parser of the results its next-move service sends back. Here the results
// travel as Base64 of their UTF-8 text (the assistant stand-in encodes them so).
package com.motorola.synotro.screenawareness;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ScreenAwarenessParser {
    private ScreenAwarenessParser() {}

    /** The text of an encoded result; a result that is not Base64 is returned as it came. */
    public static String decode(String encoded) {
        if (encoded == null) return null;
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return encoded;
        }
    }

    /** The encoded form of [text], as the service sends it. */
    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
