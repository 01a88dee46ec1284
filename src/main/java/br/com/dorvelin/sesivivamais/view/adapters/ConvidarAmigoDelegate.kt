/*
 * Lets the screen that owns the adapter send an invitation for a tapped member.
 */
package br.com.dorvelin.sesivivamais.view.adapters

import br.com.dorvelin.sesivivamais.model.entidade.Membros

interface ConvidarAmigoDelegate {
    fun enviarConvite(membro: Membros)
}
