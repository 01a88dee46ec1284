/*
 * Keeps every value as a String, not a number; data is the only nullable property.
 */
package br.com.dorvelin.sesivivamais.model.entidade

class Peso {
    var nome: String = ""
    var valor: String = ""
    var data: String? = ""
    var unidade: String = ""
    var origem: String = ""
}
