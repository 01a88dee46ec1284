/*
 * Keeps both pressure readings as nullable strings, while unidade and origem cannot be null.
 */
package br.com.dorvelin.sesivivamais.model.entidade

class PressaoArterial {
    var nome: String? = ""
    var valorDiastolica: String? = ""
    var valorSistolica: String? = ""
    var data: String? = ""
    var unidade: String = ""
    var origem: String = ""
}
