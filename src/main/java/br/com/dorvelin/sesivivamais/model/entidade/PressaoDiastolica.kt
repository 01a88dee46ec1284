/*
 * Holds one diastolic reading as text, and valorDiastolica starts as "0".
 */
package br.com.dorvelin.sesivivamais.model.entidade

class PressaoDiastolica {
    var nome: String = ""
    var valorDiastolica: String = "0"
    var data: String? = ""
    var unidade: String = ""
    var origem: String = ""
}
