/*
 * Holds one systolic reading as text, and valorSistolica starts as "0".
 */
package br.com.dorvelin.sesivivamais.model.entidade

class PressaoSistolica {
    var nome: String = ""
    var valorSistolica: String = "0"
    var data: String? = ""
    var unidade: String = ""
    var origem: String = ""
}
