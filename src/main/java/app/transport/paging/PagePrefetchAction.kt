/*
 * Runs one paging step on the owning view model, chosen by kind: 0 animates to the previous page,
 * 1 animates to the next page, and any other kind starts a scroll on the default dispatcher.
 */
package app.transport.paging

import app.ads.AdLoadBlock
import scroll.Dispatcher

class PagePrefetchAction(
    val owner: ScrollViewModel,
    val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            // Both page branches check bounds first, so they do nothing on the first or last page.
            0 -> if (owner.currentPageState.intValue() - 1 >= 0) {
                ScrollViewModel.animateToPage(owner, owner.currentPageState.intValue() - 1)
            }
            1 -> if (owner.currentPageState.intValue() + 1 < owner.pageCount()) {
                ScrollViewModel.animateToPage(owner, owner.currentPageState.intValue() + 1)
            }
            else -> ScrollViewModel.scroll(owner, Dispatcher.Default, AdLoadBlock(2, null, 0))
        }
    }
}
