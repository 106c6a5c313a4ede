package app.dispatch

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates [pagerState] to [pageIndex]; run inside a launched coroutine.
 */
internal suspend fun CoroutineScope.ScopeLaunchCoroutine(pagerState: PagerState, pageIndex: Int) {
    // Suspends until the scroll animation ends or is cancelled.
    pagerState.animateScrollToPage(pageIndex)
}
