/*
 * Declares a single callback, removeVacina, that takes a string id.
 */
package br.com.dorvelin.sesivivamais.view.fragment

interface ListaVacinaInterface {
    fun removeVacina(id: String)
}
