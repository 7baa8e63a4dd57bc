package data

/** The LaunchPad's disclaimer flag: read and cleared (launchpad.LaunchPadViewModel). */
interface ContentService {
    fun isAccepted(): Boolean

    fun reset()
}
