/*
 * Shows the static activity_error layout and does nothing beyond inflating that view on creation.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.os.Bundle

import br.com.dorvelin.sesivivamais.R

class ErrorActivity : BaseActivity() {
    override fun getScreenLabel(): String {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)
    }
}
