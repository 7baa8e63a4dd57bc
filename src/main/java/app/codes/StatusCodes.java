/*
 * Holds fixed lists of short string codes in three groups: a main list plus nested cumulative and
 * session lists. Each group keeps its list in a static field and returns that same list from
 * getCodes on its single INSTANCE.
 */
package app.codes;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StatusCodes {

    public static final StatusCodes INSTANCE = new StatusCodes();

    /**
     * Seventeen codes, kept in the order given; getCodes hands callers this exact list object, not
     * a copy.
     */
    public static final List<String> codes = CollectionsKt.listOf(new String[]{"plcpcb", "plshr", "plr", "plprt", "plsg", "pll2", "rtrno", "sta", "errnosg", "plfail", "erraif", "errtm", "errnc", "errma", "erriie", "errun", "errlr"});

    private StatusCodes() {
    }

    public static final class CumulativeCodes {

        public static final CumulativeCodes INSTANCE = new CumulativeCodes();

        /**
         * A single code, so this list has size one.
         */
        public static final List<String> codes = CollectionsKt.listOf("pcums");

        private CumulativeCodes() {
        }

        public final List<String> getCodes() {
            return codes;
        }
    }

    public static final class SessionCodes {

        public static final SessionCodes INSTANCE = new SessionCodes();

        public static final List<String> codes = CollectionsKt.listOf(new String[]{"ses", "errms"});

        private SessionCodes() {
        }

        public final List<String> getCodes() {
            return codes;
        }
    }

    public final List<String> getCodes() {
        return codes;
    }
}
