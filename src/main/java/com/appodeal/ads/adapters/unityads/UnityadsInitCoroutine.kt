/*
 * Runs case 0 of UnityadsMetaDataCoroutine, which writes the impression ordinal, inside
 * withContext(Dispatchers.IO). The caller therefore suspends until the metadata commit has
 * finished. Every caseIndex takes this same path.
 */
package com.appodeal.ads.adapters.unityads

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the Unity Ads mediation ordinal on the IO dispatcher.
 */
class UnityadsInitCoroutine(
    private val caseIndex: Int,
    private val network: UnityadsNetwork,
    private val context: Context
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> {
                network.unityMetaData
                withContext(Dispatchers.IO) { UnityadsMetaDataCoroutine(0, context).invoke() }
            }
            else -> {
                network.unityMetaData
                withContext(Dispatchers.IO) { UnityadsMetaDataCoroutine(0, context).invoke() }
            }
        }
    }
}
