/*
 * Callbacks for adding a friend or cancelling a request, by list position.
 */
package br.com.dorvelin.sesivivamais.view.fragment

interface OnAdicionarAmigosListener {

    fun onAdicionarAmigoClicked(position: Int)

    fun onCancelarSolicitacao(position: Int)

}
