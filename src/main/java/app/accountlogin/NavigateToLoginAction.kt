/*
 * When passed to navigate, this pops the back stack up to and including the login route.
 */
package app.accountlogin

import androidx.navigation.NavOptionsBuilder
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens

internal object NavigateToLoginAction : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(route = ModalScreens.MotoAccountLogin, popUpToBuilder = PopUpToInclusiveAction)
    }

}
