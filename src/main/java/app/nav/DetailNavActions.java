/*
 * Builds navigation directions that carry only an action id and no arguments. toLoading and
 * toPhotoPicker are aliases that delegate to openAction1 and openAction2, and each call returns a
 * new object.
 */
package app.nav;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class DetailNavActions {

  public static NavDirections openAction1() {
    return new ActionOnlyNavDirections(graph.NavActionIds.detailOpenAction1);
  }

  public static NavDirections openAction2() {
    return new ActionOnlyNavDirections(graph.NavActionIds.detailOpenAction2);
  }

  public static NavDirections toLoading() { return openAction1(); }

  public static NavDirections toPhotoPicker() { return openAction2(); }
}
