package com.moloco.sdk.internal.error

/**
 * Contextual metadata that provides additional information about the current state or environment
 * associated with an error or event.
 *
 * @property mtid A unique identifier for the request or operation, typically used to trace or correlate actions
 *                across multiple service calls.
 */
internal data class ErrorMetadata(val mtid: String?)
