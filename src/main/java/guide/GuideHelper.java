package guide;

/**
 * The guide state that a com.talrobex.framework.curtain.GuideDialogFragment holds; the first
 * commit only creates it.
 */
public final class GuideHelper {
}
