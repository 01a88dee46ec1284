package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields stay null when the server omits them.
 */
class ResultadoQuestionario : Serializable {
    @SerializedName("mensagem")
    var mensagem: String? = null // mensagem com a classificao do questionario
    @SerializedName("classificacao")
    var classificacao: String? = null  //explicação resumida da classificação
}
