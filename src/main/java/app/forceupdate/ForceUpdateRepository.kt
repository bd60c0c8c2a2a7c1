/*
 * Holds remote and local force-update data sources behind ForceUpdateRepositoryContract and adds
 * no members of its own.
 */
package app.forceupdate

import domain.ForceUpdateRepositoryContract

class ForceUpdateRepository(
  private val forceUpdateRemoteDataSource: ForceUpdateRemoteDataSource,
  private val forceUpdateLocalDataSource: ForceUpdateLocalDataSource,
) : ForceUpdateRepositoryContract
