/*
 * Implements pl1 without declaring any fields or methods of its own.
 */
package app.dispatch4;

import yads.pl1;

public final class EmptyListener implements pl1 {}
