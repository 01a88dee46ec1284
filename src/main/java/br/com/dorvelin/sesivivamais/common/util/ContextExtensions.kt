package br.com.dorvelin.sesivivamais.common.util

import android.content.Context
import android.widget.Toast

/**
 * Classe de extensões do contexto
 */

fun Context.toast(message: CharSequence) =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
