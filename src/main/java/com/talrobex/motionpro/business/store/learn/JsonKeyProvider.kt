/*
 * Reports the view model's jsonKey as its module name when asked.
 */
package com.talrobex.motionpro.business.store.learn

import app.server.DefaultServerModule

class JsonKeyProvider(private val model: LearnViewModel) : DefaultServerModule() {
    override fun getModuleName() = model.jsonKey
}
