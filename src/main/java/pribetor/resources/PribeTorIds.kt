package pribetor.resources

import com.motorola.welvozo.R

/** The style-sync navigation graph the launchpad card opens (the resource LaunchPadActivity inflates and merges in). */
object PribeTorIds {
    val GRAPH_ID = R.navigation.pribetor_graph
}
