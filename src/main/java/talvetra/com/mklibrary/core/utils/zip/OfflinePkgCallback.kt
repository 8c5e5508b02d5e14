/*
 * Callback that receives the names of offline packages extracted successfully in one batch.
 */
package talvetra.com.mklibrary.core.utils.zip

interface OfflinePkgCallback {
    fun onPackagesPrepared(msg: List<String>?)
}
