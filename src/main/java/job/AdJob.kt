package job

/** One load to try at a position: the slot id, its network (sdk code) and the group it is tried in. */
class AdJob(val id: String, val channel: Int, val group: String)
