// Registers the system-side stand-ins with Robolectric: the device check-in store provider and
// the system assistant's action-core and next-move services.
package standins

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.motorola.checkin.CheckInStoreProvider
import com.motorola.synotro.standin.ActionCoreStandIn
import com.motorola.synotro.standin.NextMoveStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object SystemStandIns {
    lateinit var checkInStore: CheckInStoreProvider
        private set
    lateinit var actionCore: ActionCoreStandIn
        private set
    lateinit var nextMove: NextMoveStandIn
        private set

    fun register(app: Application) {
        checkInStore = Robolectric.setupContentProvider(CheckInStoreProvider::class.java, CheckInStoreProvider.AUTHORITY)
        actionCore = ActionCoreStandIn()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(ActionCoreStandIn.ACTION).setPackage(ActionCoreStandIn.PACKAGE),
            ComponentName(ActionCoreStandIn.PACKAGE, "ActionCoreService"),
            actionCore,
        )
        nextMove = NextMoveStandIn()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(NextMoveStandIn.ACTION).setPackage(ActionCoreStandIn.PACKAGE),
            ComponentName(ActionCoreStandIn.PACKAGE, "NextMoveService"),
            nextMove,
        )
    }
}
