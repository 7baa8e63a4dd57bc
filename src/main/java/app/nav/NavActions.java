/*
 * Supplies one argument-free navigation direction, built fresh on each call from a single action
 * id.
 */
package app.nav;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class NavActions {

    public static NavDirections firstAction() {
        return new ActionOnlyNavDirections(graph.NavActionIds.firstAction);
    }
}
