/*
 * Status for media whose file on disk is fully downloaded.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import java.io.File

internal data class Complete(val file: File) : StreamStatus()
