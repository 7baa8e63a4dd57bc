/*
 * Exposes example image groups by reading the primary or secondary list from the data source and
 * passing it through the group mapper, without keeping state of its own.
 */
package app.repository

import datasource.ExampleDataSource
import domain.ExamplesRepository
import app.mapping2.ImageGroupMapper

class ExamplesRepositoryImpl(
    private val dataSource: ExampleDataSource,
    private val imageExampleMapper: ImageGroupMapper,
) : ExamplesRepository {
    override fun getPrimaryExamples() = imageExampleMapper.mapGroups(dataSource.getPrimaryExamples())
    override fun getSecondaryExamples() = imageExampleMapper.mapGroups(dataSource.getSecondaryExamples())
}
