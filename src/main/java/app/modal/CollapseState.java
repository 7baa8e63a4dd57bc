/*
 * Three collapse states, each carrying a fraction (HALF 0.5, FULL 1 and COLLAPSING 0); getEntries
 * returns a Kotlin EnumEntries list built once from values().
 */
package app.modal;

public enum CollapseState {
    HALF(0.5f),
    FULL(1f),
    COLLAPSING(0f);

    private final float fraction;

    private static final kotlin.enums.EnumEntries<CollapseState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    CollapseState(float f) {
        this.fraction = f;
    }

    public final float getFraction() {
        return fraction;
    }

    public static kotlin.enums.EnumEntries<CollapseState> getEntries() {
        return entries;
    }
}
