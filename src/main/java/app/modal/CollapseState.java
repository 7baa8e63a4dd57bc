package app.modal;

public enum CollapseState {
    HALF(0.5f),
    FULL(1f),
    COLLAPSING(0f);

    private final float fraction;

    /**
     * Built once at class load from values(), in declaration order.
     */
    private static final xg.a_2 entries = xg.b.a(values());

    CollapseState(float f) {
        this.fraction = f;
    }

    public final float getFraction() {
        return fraction;
    }

    public static xg.a_2 getEntries() {
        return entries;
    }
}
