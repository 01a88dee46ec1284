/*
 * Describes four kinds of self-declared measurement and, for each, its Portuguese texts, drawable
 * icon, form field labels and unit hints, keyboard input type and code string. Every function is
 * an exhaustive when over all constants, so adding a constant needs a new branch in each function
 * or the code will not compile.
 */
package br.com.dorvelin.sesivivamais.common.util

import android.text.InputType
import br.com.dorvelin.sesivivamais.R

enum class TipoMedidaDeclarada {
    PESO, ALTURA, CIRCUNFERENCIA_ABDOMINAL, PRESSAO;

    fun error(): String = when (this) {
        ALTURA -> "Não foi possível atualizar sua altura"
        PESO -> "Não foi possível atualizar seu peso"
        CIRCUNFERENCIA_ABDOMINAL -> "Não foi possível atualizar sua cintura"
        PRESSAO -> "Não foi possível atualizar sua pressão arterial"
    }

    fun asString(): String = when (this) {
        ALTURA -> "Registrar altura"
        PESO -> "Registrar novo peso"
        CIRCUNFERENCIA_ABDOMINAL -> "Registrar cintura"
        PRESSAO -> "Registrar pressão"
    }

    /**
     * Matches the constant's name except for PRESSAO, which gives PRESSAO_ARTERIAL, so name cannot
     * stand in for this call.
     */
    fun medida(): String = when (this) {
        ALTURA -> "ALTURA"
        PESO -> "PESO"
        CIRCUNFERENCIA_ABDOMINAL -> "CIRCUNFERENCIA_ABDOMINAL"
        PRESSAO -> "PRESSAO_ARTERIAL"
    }

    fun asIcon(): Int = when (this) {
        PESO -> R.drawable.peso_icon
        ALTURA -> R.drawable.altura
        CIRCUNFERENCIA_ABDOMINAL -> R.drawable.cintura
        PRESSAO -> R.drawable.pressao
    }

    fun dicas():String = when (this) {
        PESO -> "Para acompanhar a sua evolução é importante que você mantenha esses dados atualizados."
        ALTURA -> "Para acompanhar a sua evolução é importante que você mantenha esses dados atualizados."
        CIRCUNFERENCIA_ABDOMINAL -> "Pegue a fita métrica e meça a cintura. Se você for mulher, com circunferência abdominal acima de 88 cm ou homem com mais de 102 cm, preste atenção ."
        PRESSAO -> "Para aferir a sua pressão, descanse por pelo menos 5 minutos, não faça movimentos nem converse durante a medição.  O valor máximo é a sistólica, enquanto o mínimo a diastólica. "
    }

    fun campoForm1():String = when (this) {
        PESO -> "KG"
        ALTURA -> "CM"
        CIRCUNFERENCIA_ABDOMINAL -> "CM"
        PRESSAO -> "SISTÓLICA"
    }
    /**
     * Only PRESSAO has a second field, since blood pressure takes a systolic and a diastolic
     * value; the other kinds return an empty string.
     */
    fun campoForm2():String = when (this) {
        PESO -> ""
        ALTURA -> ""
        CIRCUNFERENCIA_ABDOMINAL -> ""
        PRESSAO -> "DIASTÓLICA"
    }
    /**
     * These unit hints pair with campoForm1 and campoForm2; only PRESSAO has units, mmHg for both
     * fields.
     */
    fun campoFormDica1():String = when (this) {
        PESO -> ""
        ALTURA -> ""
        CIRCUNFERENCIA_ABDOMINAL -> ""
        PRESSAO -> "mmHg"
    }
    fun campoFormDica2():String = when (this) {
        PESO -> ""
        ALTURA -> ""
        CIRCUNFERENCIA_ABDOMINAL -> ""
        PRESSAO -> "mmHg"
    }

    /**
     * Every kind yields the plain number class with no sign or decimal flags.
     */
    fun inputType():Int = when (this) {
        PESO -> InputType.TYPE_CLASS_NUMBER
        ALTURA -> InputType.TYPE_CLASS_NUMBER
        CIRCUNFERENCIA_ABDOMINAL -> InputType.TYPE_CLASS_NUMBER
        PRESSAO -> InputType.TYPE_CLASS_NUMBER
    }

}
