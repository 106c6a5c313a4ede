/*
 * An empty interface with no members, usable only as a common type.
 */
package com.moloco.sdk.internal.services.init;

public interface InitStage {}
