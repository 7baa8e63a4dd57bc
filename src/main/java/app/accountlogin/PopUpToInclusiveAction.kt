/*
 * Makes a popUpTo call also remove its target destination.
 */
package app.accountlogin

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

}
