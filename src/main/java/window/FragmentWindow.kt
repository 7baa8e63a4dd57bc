package window

import androidx.fragment.app.Fragment
import u3.getSurfaceColor
import u3.setNavigationBarColor
import u3.setNavigationBarIconColor
import u3.setStatusBarColor
import u3.setStatusBarIconColor

/** System bars of a full-screen fragment: the surface colour, with icons readable on it. */
object FragmentWindow {
    fun configure(fragment: Fragment) {
        fragment.activity?.run {
            setStatusBarColor(getSurfaceColor(this))
            setNavigationBarColor(getSurfaceColor(this))
            setStatusBarIconColor(com.motorola.welvozo.R.color.system_bar_icon)
            setNavigationBarIconColor(com.motorola.welvozo.R.color.system_bar_icon)
        }
    }
}
