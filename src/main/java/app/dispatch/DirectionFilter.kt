package app.dispatch

/** Which departures the nearby list keeps: all, forward (A) or backward (B) trips. */
enum class DirectionFilter { Both, A, B }
