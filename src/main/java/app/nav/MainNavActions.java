/*
 * Builds argument-free navigation directions, each wrapping one action id in a new
 * ActionOnlyNavDirections per call. Four numbered factories map to four ids, and the named methods
 * below are aliases for them.
 */
package app.nav;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class MainNavActions {

    public static NavDirections openAction1() {
        return new ActionOnlyNavDirections(graph.NavActionIds.mainOpenAction1);
    }

    public static NavDirections openAction2() {
        return new ActionOnlyNavDirections(graph.NavActionIds.mainOpenAction2);
    }

    public static NavDirections openAction3() {
        return new ActionOnlyNavDirections(graph.NavActionIds.mainOpenAction3);
    }

    public static NavDirections openAction4() {
        return new ActionOnlyNavDirections(graph.NavActionIds.mainOpenAction4);
    }

    /**
     * Each named method is only an alias for the numbered factory it calls, so changing a numbered
     * method also changes its alias.
     */
    public static NavDirections toLegalDisclaimerDialog() { return openAction1(); }

    public static NavDirections toInformationDialog() { return openAction2(); }

    public static NavDirections toPhotoPickerBottomSheet() { return openAction3(); }

    public static NavDirections toAvatarLoading() { return openAction4(); }
}
