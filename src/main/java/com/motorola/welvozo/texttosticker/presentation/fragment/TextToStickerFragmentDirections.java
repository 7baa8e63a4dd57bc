/*
 * Builds the navigation directions used by the text-to-sticker describe screen. Four methods wrap
 * fixed action ids from TextToStickerNavigationIds in argument-free ActionOnlyNavDirections, and
 * toSupportedLanguagesDialog builds a custom NavDirections that passes one boolean flag in its
 * Bundle and compares by flag and action id.
 */
package com.motorola.welvozo.texttosticker.presentation.fragment;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import texttostickernavigation.TextToStickerNavigationIds;

public abstract class TextToStickerFragmentDirections {

    /**
     * The method names differ from the id names: disclaimer uses ActionA, information ActionB,
     * onboarding ActionC and the process fragment ActionE.
     */
    public static NavDirections actionToDisclaimerDialog() {
        return new ActionOnlyNavDirections(TextToStickerNavigationIds.actionToActionA);
    }

    public static NavDirections actionToInformationDialog() {
        return new ActionOnlyNavDirections(TextToStickerNavigationIds.actionToActionB);
    }

    public static NavDirections actionToOnboardingDialog() {
        return new ActionOnlyNavDirections(TextToStickerNavigationIds.actionToActionC);
    }

    /**
     * Only entry point for this direction, since its constructor is private.
     */
    public static ActionTextToStickerToSupportedLanguagesDialog toSupportedLanguagesDialog(
        boolean isDialogForcedToOpen) {
        return new ActionTextToStickerToSupportedLanguagesDialog(isDialogForcedToOpen);
    }

    public static NavDirections actionToProcessFragment() {
        return new ActionOnlyNavDirections(TextToStickerNavigationIds.actionToActionE);
    }

    public static class ActionTextToStickerToSupportedLanguagesDialog implements NavDirections {
        /**
         * Argument map; the constructor always stores the flag, so every lookup below finds a
         * Boolean.
         */
        private final HashMap arguments;

        private ActionTextToStickerToSupportedLanguagesDialog(boolean isDialogForcedToOpen) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("isDialogForcedToOpen", Boolean.valueOf(isDialogForcedToOpen));
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Always true for instances from this class, so the destination always receives the
            // flag.
            if (this.arguments.containsKey("isDialogForcedToOpen")) {
                bundle.putBoolean("isDialogForcedToOpen",
                        ((Boolean) this.arguments.get("isDialogForcedToOpen")).booleanValue());
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return TextToStickerNavigationIds.actionTextToStickerDescribeFragmentToSupportedLanguagesDialog;
        }

        public boolean isDialogForcedToOpen() {
            // Cannot unbox null, because the constructor stored Boolean.valueOf of a primitive.
            return ((Boolean) this.arguments.get("isDialogForcedToOpen")).booleanValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionTextToStickerToSupportedLanguagesDialog
                    that = (ActionTextToStickerToSupportedLanguagesDialog) object;
            // Key presence, flag and action id must all match, mirroring the fields used by
            // hashCode.
            if (this.arguments.containsKey("isDialogForcedToOpen")
                    != that.arguments.containsKey("isDialogForcedToOpen")
                    || isDialogForcedToOpen() != that.isDialogForcedToOpen()
                    || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: flag false gives 31 * 31 + id = 961 + id; flag true gives 992 + id.
            int i = (1 * 31) + (isDialogForcedToOpen() ? 1 : 0);

            return (i * 31) + getActionId();
        }

        public String toString() {
            // Shows the action id and the flag, matching the fields equals compares.
            return "ActionTextToStickerDescribeFragmentToSupportedLanguagesDialog(actionId="
                    + getActionId() + "){isDialogForcedToOpen="
                    + isDialogForcedToOpen() + "}";
        }
    }
}
