/*
 * Gson body that sends one worker's answers to a questionnaire, using id-only references to both
 * plus the list of chosen answers.
 */
package br.com.dorvelin.sesivivamais.model.entidade

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class QuestionarioResposta {

    @SerializedName("questionario")
    var questionario: RespostaQuestinario? = null

    @SerializedName("trabalhador")
    var trabalhador: RespostaTrabalhador? = null

    /**
     * Starts as an empty list, so answers can be added right away.
     */
    @SerializedName("listaRespostaQuestionarioTrabalhador")
    var listaRespostaQuestionarioTrabalhador: ArrayList<RespostaQuestionario> = ArrayList()
}
