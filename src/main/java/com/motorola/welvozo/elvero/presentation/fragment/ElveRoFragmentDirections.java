/*
 * Builds the navigation directions used by the describe screen of this feature. Five methods wrap
 * a fixed action id in an ActionOnlyNavDirections, which carries no arguments, and five named
 * methods forward to them. toSupportedLanguagesDialog instead builds a custom NavDirections that
 * carries one boolean argument in its Bundle and compares by that flag and the action id.
 */
package com.motorola.welvozo.elvero.presentation.fragment;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import magiccanvasnavigation.ElveRoNavigationIds;

public abstract class ElveRoFragmentDirections {

    /**
     * Each call returns a new ActionOnlyNavDirections holding only the action id, with an empty
     * arguments Bundle.
     */
    public static NavDirections actionToActionA() {
        return new ActionOnlyNavDirections(ElveRoNavigationIds.actionToActionA);
    }

    public static NavDirections actionToActionB() {
        return new ActionOnlyNavDirections(ElveRoNavigationIds.actionToActionB);
    }

    public static NavDirections actionToActionC() {
        return new ActionOnlyNavDirections(ElveRoNavigationIds.actionToActionC);
    }

    public static NavDirections actionToActionD() {
        return new ActionOnlyNavDirections(ElveRoNavigationIds.actionToActionD);
    }

    public static NavDirections actionToActionE() {
        return new ActionOnlyNavDirections(ElveRoNavigationIds.actionToActionE);
    }

    /** The describe screen's actions by what they open (A to E above). */
    public static NavDirections actionToStyleProcess() {
        return actionToActionA();
    }

    /**
     * Forwards to actionToActionB, so changing the id there changes this target too.
     */
    public static NavDirections actionToExampleDialog() {
        return actionToActionB();
    }

    public static NavDirections actionToLearnMore() {
        return actionToActionC();
    }

    public static NavDirections actionToOnboarding() {
        return actionToActionD();
    }

    public static NavDirections actionToLegalDialog() {
        return actionToActionE();
    }

    /**
     * The constructor is private, so this factory is the only way to build the dialog direction.
     */
    public static ActionGenerativeStyleToSupportedLanguagesDialog toSupportedLanguagesDialog(boolean isDialogForcedToOpen) {
        return new ActionGenerativeStyleToSupportedLanguagesDialog(isDialogForcedToOpen);
    }

    public static class ActionGenerativeStyleToSupportedLanguagesDialog implements NavDirections {
        /**
         * Holds the navigation arguments; the constructor always stores the flag, so the key is
         * present for every instance.
         */
        private final HashMap arguments;

        private ActionGenerativeStyleToSupportedLanguagesDialog(boolean isDialogForcedToOpen) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("isDialogForcedToOpen", Boolean.valueOf(isDialogForcedToOpen));
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The key is always present here, so the Bundle always carries the flag for the
            // destination to read.
            if (this.arguments.containsKey("isDialogForcedToOpen")) {
                bundle.putBoolean("isDialogForcedToOpen", ((Boolean) this.arguments.get("isDialogForcedToOpen")).booleanValue());
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return ElveRoNavigationIds.actionGenerativeStyleDescribeFragmentToSupportedLanguagesDialog;
        }

        public boolean isDialogForcedToOpen() {
            // Unboxing is safe because the constructor stores a non-null Boolean under this key.
            return ((Boolean) this.arguments.get("isDialogForcedToOpen")).booleanValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGenerativeStyleToSupportedLanguagesDialog that = (ActionGenerativeStyleToSupportedLanguagesDialog) object;
            // Equal only when key presence, flag value and action id all match, which keeps equals
            // consistent with hashCode.
            if (this.arguments.containsKey("isDialogForcedToOpen") != that.arguments.containsKey("isDialogForcedToOpen") || isDialogForcedToOpen() != that.isDialogForcedToOpen() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: a true flag gives (31 + 1) * 31 + id = 992 + id, a false flag gives 961 +
            // id.
            int i = (1 * 31) + (isDialogForcedToOpen() ? 1 : 0);

            return (i * 31) + getActionId();
        }

        public String toString() {
            // Prints the action id and the flag, so two equal directions print the same text.
            return "ActionGenerativeStyleDescribeFragmentToSupportedLanguagesDialog(actionId=" + getActionId() + "){isDialogForcedToOpen=" + isDialogForcedToOpen() + "}";
        }
    }
}
