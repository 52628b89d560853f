/*
 * Renders an AdItem as its id in text, for joining id lists.
 */
package app.report

import ad.db.AdItem

object AdIdStringifier : (AdItem) -> String {
    override fun invoke(adItem: AdItem): String {
        return "${adItem.id}"
    }
}
