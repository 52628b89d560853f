package adpos

/**
 * A position of the new ad system: its name (site), how it picks ads ("cpm": the best price among
 * all its styles) and the ad styles (ad type names) it may show, in order.
 */
class AdPosData(val site: String, val type: String, val adTypeNames: List<String>) {
    fun availableStyles(): Set<String> = LinkedHashSet(adTypeNames)

    fun hasAd(@Suppress("UNUSED_PARAMETER") eventId: String): Boolean = adTypeNames.isNotEmpty()
}
