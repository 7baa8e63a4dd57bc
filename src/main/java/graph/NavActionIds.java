package graph;

import com.motorola.welvozo.R;

/** Action ids of the app.nav directions (MainNavActions, DetailNavActions, NavActions). */
public final class NavActionIds {
    private NavActionIds() {}

    public static final int mainOpenAction1 = R.id.main_open_action_1;
    public static final int mainOpenAction2 = R.id.main_open_action_2;
    public static final int mainOpenAction3 = R.id.main_open_action_3;
    public static final int mainOpenAction4 = R.id.main_open_action_4;
    public static final int detailOpenAction1 = R.id.detail_open_action_1;
    public static final int detailOpenAction2 = R.id.detail_open_action_2;
    public static final int firstAction = R.id.first_action;
}
