package app.launchpad

/** One dashboard header picture: its code and its drawable id. */
data class LaunchPadCode(val id: Int, val nextId: Int)
