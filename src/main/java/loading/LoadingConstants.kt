package loading

import com.motorola.welvozo.R

/** The photo-to-avatar loading screen's title and its four steps (title and text each). */
object LoadingConstants {
    val stepCount = R.string.avatar_loading_title
    val firstStepPrimary = R.string.avatar_loading_step1
    val firstStepSecondary = R.string.avatar_loading_step1_body
    val secondStepPrimary = R.string.avatar_loading_step2
    val secondStepSecondary = R.string.avatar_loading_step2_body
    val thirdStepPrimary = R.string.avatar_loading_step3
    val thirdStepSecondary = R.string.avatar_loading_step3_body
    val fourthStepPrimary = R.string.avatar_loading_step4
    val fourthStepSecondary = R.string.avatar_loading_step4_body
}
