package logging

import ai.operation.AppLogger

/** Debug log of the LaunchPad photo picker (photopicker.PhotoPickerFragment), through AppLogger. */
fun logD(msg: () -> String) = AppLogger.logD(msg)
