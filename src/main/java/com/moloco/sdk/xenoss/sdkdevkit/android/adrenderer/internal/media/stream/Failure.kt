/*
 * Status carrying the MediaFailure that ended or blocked a stream.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFailure

internal data class Failure(val failure: MediaFailure) : StreamStatus()
