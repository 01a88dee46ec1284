/*
 * Holds name, value, date, unit and origin strings, all starting empty; only data may hold null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

class IMC() {
    var nome: String = ""
    var valor: String = ""
    var data: String? = ""
    var unidade: String = ""
    var origem: String = ""
}
