/*
 * Status for media still loading, with its target file and progress.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import java.io.File

internal data class InProgress(
    val file: File,
    val progress: Progress
) : StreamStatus()
