package com.talrobex.newad

import androidx.fragment.app.FragmentActivity

/** The new ad system's test page; CloseClickListener's default kind loads a splash ad for it. Nothing starts it. */
class NewAdTestActivity : FragmentActivity()
