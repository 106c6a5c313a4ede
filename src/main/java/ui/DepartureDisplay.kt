package ui

import app.ui.model.NearStopDepartureUi
import com.lannedor.transport.data.NearStopDeparture

/**
 * A field-by-field copy; the order must match NearStopDepartureUi's parameters.
 */
fun NearStopDeparture.toDisplayModel(): NearStopDepartureUi = NearStopDepartureUi(
    tripId, routeShortName, routeName, routeType, direction, departureTime, departureEpochSec, source,
)
