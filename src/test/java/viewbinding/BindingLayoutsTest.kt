package viewbinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.motorola.welvozo.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each binding's bind() finds every view it binds, of its type, in the layout it inflates. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_WelvoZo))
        app.binding.CardButtonBinding.inflate(inflater)
        app.binding.CardItemBinding.inflate(inflater)
        app.binding.DetailScrollBinding.inflate(inflater)
        app.binding.MainScreenBinding.inflate(inflater)
        app.binding.MotionSplashBinding.inflate(inflater)
        app.binding.TabPagerBinding.inflate(inflater)
        app.databinding.CardHeaderBinding.inflate(inflater)
        CardBinding.inflate(inflater)
        FragmentContainerBinding.inflate(inflater)
        FrameBinding.inflate(inflater)
        ImageTextBinding.inflate(inflater)
        ScreenBinding.inflate(inflater)
    }
}
