package com.talrobex.motionpro.business.bonus

/**
 * The app's bonus pop-up page; intent extras "bonus" (amount) and "trigger".
 */
class BonusPopActivity : BonusTipActivity()
