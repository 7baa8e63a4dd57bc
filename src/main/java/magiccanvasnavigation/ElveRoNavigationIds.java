/*
 * Constants for the describe screen's navigation action ids, for code that navigates by raw id.
 */
package magiccanvasnavigation;

import com.motorola.welvozo.R;

/** Action ids of the text-to-image describe screen (graph res/navigation/magic_canvas_graph.xml). */
public final class ElveRoNavigationIds {
    /**
     * The lettered names do not tell the target; the resource ids do, from process (A) to legal
     * (E).
     */
    public static final int actionToActionA = R.id.action_describe_to_process;
    public static final int actionToActionB = R.id.action_describe_to_examples;
    public static final int actionToActionC = R.id.action_describe_to_learn_more;
    public static final int actionToActionD = R.id.action_describe_to_onboarding;
    public static final int actionToActionE = R.id.action_describe_to_legal;
    public static final int actionGenerativeStyleDescribeFragmentToSupportedLanguagesDialog =
            R.id.action_describe_to_supported_languages;

    private ElveRoNavigationIds() {}
}
