/*
 * Picks a random code from the repository other than the one currently displayed, stores its id as
 * the displayed one, and returns that code's nextId.
 */
package app.feature2

import domain.DataSourceB as FeatureSelectionRepository
import app.launchpad.LaunchPadCode as SelectableFeature

class FeatureSelector(
    private val repository: FeatureSelectionRepository
) {
    private fun removeCurrent(
        featureList: MutableSet<SelectableFeature>
    ): MutableSet<SelectableFeature> {
        val currentId =
            repository.getImageDisplayed()

        // If the current id is null or matches no code, the set comes back unchanged.
        if (currentId != null) {
            val match =
                featureList.find {
                    it.id == currentId
                }

            if (match != null) {
                featureList.remove(match)
            }
        }

        return featureList
    }

    // Picks a random feature other than the current one and makes it current.
    fun selectNextId(): Int {
        val featureList =
            removeCurrent(repository.getCodes().toMutableSet())

        // random() throws NoSuchElementException on an empty set, for example when the only code
        // is the current one.
        val next = featureList.random()

        repository.setImageDisplayed(next.id)

        return next.nextId
    }
}
