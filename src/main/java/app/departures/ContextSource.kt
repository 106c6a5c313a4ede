package app.departures

/** What the view models take to reach the app's preferences; AppContextHolder is the one kind. */
interface ContextSource
