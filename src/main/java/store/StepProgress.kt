package store

/**
 * One day's bar in the store home chart: the filled share of the bar, 0..1.
 */
class StepProgress(val progress: Float)
