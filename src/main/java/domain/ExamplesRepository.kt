package domain

import app.talberen.model.ImageGroup

/** The prompt example groups, as app.repository.ExamplesRepositoryImpl maps them. */
interface ExamplesRepository {
    fun getPrimaryExamples(): List<ImageGroup>

    fun getSecondaryExamples(): List<ImageGroup>
}
