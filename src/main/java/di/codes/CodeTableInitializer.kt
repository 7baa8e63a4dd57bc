/*
 * Supplies the fixed list of twelve launch-pad codes as a function object, so it can be handed
 * straight to lazy() and run only when first needed.
 */
package di.codes

import app.launchpad.LaunchPadCode
import resources.ResourceIds

internal object CodeTableInitializer : () -> List<LaunchPadCode> {

    /**
     * Codes run 1 to 12, but resource ids do not follow them: codes 2 to 9 take resourceId5 to
     * resourceId12, and codes 10 to 12 take resourceId2 to resourceId4.
     */
    override fun invoke() = listOf(
        LaunchPadCode(1, ResourceIds.resourceId1),

        LaunchPadCode(2, ResourceIds.resourceId5),
        LaunchPadCode(3, ResourceIds.resourceId6),
        LaunchPadCode(4, ResourceIds.resourceId7),
        LaunchPadCode(5, ResourceIds.resourceId8),
        LaunchPadCode(6, ResourceIds.resourceId9),
        LaunchPadCode(7, ResourceIds.resourceId10),
        LaunchPadCode(8, ResourceIds.resourceId11),
        LaunchPadCode(9, ResourceIds.resourceId12),

        LaunchPadCode(10, ResourceIds.resourceId2),
        LaunchPadCode(11, ResourceIds.resourceId3),
        LaunchPadCode(12, ResourceIds.resourceId4)
    )
}
