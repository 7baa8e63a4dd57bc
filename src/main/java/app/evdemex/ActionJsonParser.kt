/*
 * Turns one action JSON string into an Action object by Gson reflection.
 */
package app.evdemex

import com.google.gson.Gson
import com.motorola.welvozo.synotro.model.Action

class ActionJsonParser {
    private val gson = Gson()

    fun parseAction(actionJson: String): Action {
        return gson.fromJson(actionJson, Action::class.java)
    }
}
