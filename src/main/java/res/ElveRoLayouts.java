package res;

/** Layouts of the text-to-image (magic canvas) screens. */
public final class ElveRoLayouts {
    public static final int fragmentContainer = com.motorola.welvozo.R.layout.elvero_fragment_container;

    private ElveRoLayouts() {
    }
}
