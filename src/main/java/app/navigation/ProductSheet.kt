package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import com.lannedor.transport.tallin.R
import kotlinx.collections.immutable.ImmutableList

/**
 * The subscription products; choosing one hands on the product and its first offer's token.
 */
@Composable
fun ProductSheet(products: ImmutableList<ProductDetails>, onSelect: (ProductDetails, String) -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.no_ads_special_text), style = MaterialTheme.typography.titleMedium)
        products.forEach { details ->
            details.subscriptionOfferDetails?.firstOrNull()?.let { offer ->
                TextButton(onClick = { onSelect(details, offer.offerToken) }) { Text(details.productId) }
            }
        }
        // Cancel is always shown, even when no product has an offer.
        TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
    }
}
