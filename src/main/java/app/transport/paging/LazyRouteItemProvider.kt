/*
 * Exposes a paged content source as a lazy-layout item provider. The item count comes from the
 * source's interval list, and each item is drawn inside a keyed wrapper bound to the view model's
 * item registry.
 */
package app.transport.paging

import androidx.compose.runtime.Composable
import layout.IntervalContent
import layout.ItemProvider
import layout.KeyIndexMap

class LazyRouteItemProvider(
    val viewModel: ScrollViewModel,
    itemsSource: PageContent,
    val keyMapper: KeyIndexMap,
) : ItemProvider {
    val itemsSource: IntervalContent = itemsSource

    override val itemCount: Int get() = itemsSource.intervals().size

    override fun keyAt(index: Int): Any {
        val key = keyMapper.keyOf(index)
        // A null from the key map falls back to the source's own key for that index.
        return key ?: itemsSource.keyAt(index)
    }

    override fun typeAt(index: Int): Any? = null

    override fun indexOf(key: Any): Int {
        return keyMapper.indexOf(key)
    }

    @Composable
    override fun ItemContent(index: Int, key: Any) {
        IntervalContent.KeyedItem(key, index, viewModel.itemRegistry) {
            itemsSource.Content(index)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyRouteItemProvider) {
            return false
        }
        // Only the content source decides equality, so providers with different view models or key
        // maps compare equal; hashCode follows the same rule.
        return itemsSource == other.itemsSource
    }

    override fun hashCode(): Int {
        return itemsSource.hashCode()
    }
}
