package elvero;

/** Ids of the launch pad's text-to-image card graph (res/navigation/lp_magic_canvas_graph.xml). */
public final class ElveRoNavigationIds {
    public static final int elveRoGraph = com.motorola.welvozo.R.id.magic_canvas;

    private ElveRoNavigationIds() {}
}
