package pribetor.resources

import com.motorola.welvozo.R

/** The style-sync navigation graph the launchpad card opens. */
object PribeTorIds {
    val GRAPH_ID = R.navigation.lp_style_sync_graph
}
