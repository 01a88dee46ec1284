/*
 * Receives remove taps from EditarGrupoAdapter, with the entry's id or -1.
 */
package br.com.dorvelin.sesivivamais.view.adapters

interface EditarGrupoDelegate {
    fun removerMembro(idMembro:Long)
}
