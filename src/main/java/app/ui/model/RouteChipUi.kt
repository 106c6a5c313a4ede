package app.ui.model

/**
 * Маршрут, обслуживающий остановку. [typeId] — строковый ключ типа транспорта.
 */
data class RouteChipUi(
    val shortName: String,
    val typeId: String,
)
