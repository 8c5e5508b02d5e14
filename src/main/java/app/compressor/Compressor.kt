/*
 * Prepares the input file on the given dispatcher, then runs each configured step in order,
 * calling satisfy until isSatisfied accepts the current file; each step's output feeds the next,
 * and the last one is returned.
 */
package app.compressor

import android.content.Context
import app.compressor.config.CompressorConfig
import app.compressor.config.applyDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

object Compressor {
    suspend fun compress(
        context: Context,
        file: File,
        dispatcher: CoroutineContext = Dispatchers.IO,
        configure: CompressorConfig.() -> Unit = { applyDefaults() }
    ): File = withContext(dispatcher) {

        // Without a configure argument, applyDefaults supplies the steps.
        val config = CompressorConfig().also(configure)

        var currentFile = UrlBuilder.prepareFile(context, file)

        config.steps
            .forEach { step ->

                while (!step.isSatisfied(currentFile)) {
                    currentFile = step.satisfy(currentFile)
                }

            }

        currentFile
    }
}
