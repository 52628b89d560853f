/*
 * Base report event holding the type, the action and params pre-seeded with sdk_ver.
 */
package app.report

open class ReportEvent(val eventType: String, val action: String) {
    val params = mutableMapOf<String, String>()

    init {
        params["ex_ary[sdk_ver]"] = "2.2"
    }
}
