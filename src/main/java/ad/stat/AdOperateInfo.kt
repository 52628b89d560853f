package ad.stat

/**
 * What a shown ad leads to: an app ("download" and the like, with its name) or an "h5" page (URL
 * and description), and the network's interaction type.
 */
class AdOperateInfo(
    val operateType: String,
    val appName: String,
    val h5Url: String,
    val h5Desc: String,
    val interactionType: Int,
)
