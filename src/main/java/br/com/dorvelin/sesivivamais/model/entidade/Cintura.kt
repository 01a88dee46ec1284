/*
 * Holds one named reading as plain strings (value, unit and origin), where only data may be null
 * and every other field starts as an empty string.
 */
package br.com.dorvelin.sesivivamais.model.entidade

class Cintura {

    var nome = ""
    var valor = ""
    var data: String? = ""
    var unidade = ""
    var origem = ""
}
