/*
 * Implements ForceUpdateRemoteDataSource while holding a ConfigValueReader, and declares no
 * members of its own.
 */
package app.forceupdate

import app.config.ConfigValueReader

class RemoteConfigDataSource(private val remoteConfig: ConfigValueReader) :
  ForceUpdateRemoteDataSource {
  companion object
}
