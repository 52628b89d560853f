package job

import ad.db.AdItem

/** The frozen (cooling) slots of one ad group. */
class AdGroupJobs(val groupName: String, val jobs: List<AdItem>)
