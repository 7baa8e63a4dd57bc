package com.motorola.welvozo.synotro.model

/** An app action as the assistant names it in its invoke call, e.g. `{"name":"create_an_image"}`. */
data class Action(val name: String? = null)
