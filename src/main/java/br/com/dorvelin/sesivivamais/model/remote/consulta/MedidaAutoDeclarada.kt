/*
 * Common shape for Medida and PressaoArterial, so code can read the measurement name and error
 * label of either.
 */
package br.com.dorvelin.sesivivamais.model.remote.consulta

interface MedidaAutoDeclarada {
    var medida: String
    var errorLabel: String?
}
