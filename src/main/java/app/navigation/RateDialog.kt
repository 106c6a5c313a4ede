package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transport.theme.TransportColors
import com.lannedor.transport.tallin.R

/**
 * The rate dialog's surface: the source form of ContentLambda branches 0 (surface) and 1 (column), with the
 * three answers of TextButtonLambda and CombinedCallback. Recommend and rate run their action, then dismiss;
 * no only dismisses. The inner row keeps no and rate together, opposite recommend.
 */
@Composable
fun RateDialog(transportColors: TransportColors, onRecommend: () -> Unit, onDismiss: () -> Unit, onRate: () -> Unit) {
    // Every colour comes from transportColors, so the dialog follows whichever palette the caller
    // passes.
    Surface(shape = RoundedCornerShape(4.dp), color = transportColors.background) {
        Column(Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The image has no content description, so screen readers skip it.
            Image(painterResource(R.drawable.ic_rabbit_rate_3), null, Modifier.size(160.dp))
            Spacer(Modifier.height(12.dp))
            Text(stringResource(R.string.msg_help_us), color = transportColors.textColor, fontSize = 17.sp,
                textAlign = TextAlign.Center, lineHeight = 22.sp)
            Spacer(Modifier.height(12.dp))
            // SpaceBetween puts recommend at the start edge and the inner row of no and rate at
            // the end.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // onRecommend runs before onDismiss, so the action has already been called by the
                // time the dialog goes away.
                TextButton({ onRecommend(); onDismiss() }) {
                    // uppercase() is locale-invariant, so the same case mapping applies in every
                    // language.
                    Text(stringResource(R.string.recommend).uppercase(), color = transportColors.rateAccent)
                }
                Row {
                    TextButton(onDismiss) { Text(stringResource(R.string.no).uppercase(), color = transportColors.rateAccent) }
                    TextButton({ onRate(); onDismiss() }) {
                        Text(stringResource(R.string.rate).uppercase(), color = transportColors.rateAccent)
                    }
                }
            }
        }
    }
}
