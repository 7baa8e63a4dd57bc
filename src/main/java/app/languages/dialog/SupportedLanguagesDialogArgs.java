/*
 * Turns a navigation Bundle into an immutable holder for the one required boolean argument
 * isDialogForcedToOpen, with value-based equals, hashCode and toString. fromBundle is the only way
 * to get an instance: it either stores the boolean in the private map or throws, so every instance
 * carries that key.
 */
package app.languages.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SupportedLanguagesDialogArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value; the accessor casts its entry back to boolean.
   */
  private final HashMap arguments = new HashMap();

  private SupportedLanguagesDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SupportedLanguagesDialogArgs fromBundle(@NonNull Bundle bundle) {
    SupportedLanguagesDialogArgs __result = new SupportedLanguagesDialogArgs();
    // Bundle uses this class loader when it unparcels stored values, so it is set before any read.
    bundle.setClassLoader(SupportedLanguagesDialogArgs.class.getClassLoader());
    if (bundle.containsKey("isDialogForcedToOpen")) {
      boolean isDialogForcedToOpen;
      isDialogForcedToOpen = bundle.getBoolean("isDialogForcedToOpen");
      __result.arguments.put("isDialogForcedToOpen", isDialogForcedToOpen);
    } else {
      // A bundle without the key fails here instead of yielding a default value.
      throw new IllegalArgumentException("Required argument \"isDialogForcedToOpen\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isDialogForcedToOpen() {
    // Unboxing never meets null here, because fromBundle always stored this key before returning
    // the instance.
    return (boolean) arguments.get("isDialogForcedToOpen");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SupportedLanguagesDialogArgs that = (SupportedLanguagesDialogArgs) object;
    if (arguments.containsKey("isDialogForcedToOpen") != that.arguments.containsKey("isDialogForcedToOpen")) {
      return false;
    }
    if (isDialogForcedToOpen() != that.isDialogForcedToOpen()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Yields 32 when the flag is true and 31 when it is false.
    result = 31 * result + (isDialogForcedToOpen() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SupportedLanguagesDialogArgs{"
        + "isDialogForcedToOpen=" + isDialogForcedToOpen()
        + "}";
  }
}
