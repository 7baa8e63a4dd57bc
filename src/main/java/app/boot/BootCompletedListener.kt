package app.boot

import broadcast.AppContext

/** The boot listener of the playlist handler: the same contract as [AppContext]. */
interface BootCompletedListener : AppContext
