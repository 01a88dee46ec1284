/*
 * Maps four risk levels to display labels and numeric scores, and maps a score back to a level.
 */
package br.com.dorvelin.sesivivamais.common.util

enum class IgevResultEnum {
    BAIXO_RISCO, MEDIO_BAIXO, MEDIO_ALTO, ALTO_RISCO;

    fun asString(): String =
            when (this) {
                BAIXO_RISCO -> "Baixo risco"
                MEDIO_BAIXO -> "Médio baixo"
                MEDIO_ALTO -> "Médio alto"
                ALTO_RISCO -> "Alto risco"
            }

    fun valor(): Int =
            when (this) {
                BAIXO_RISCO -> 7
                MEDIO_BAIXO -> 6
                MEDIO_ALTO -> 5
                ALTO_RISCO -> 2
            }

    /**
     * It can be called on any constant because it ignores this. Ranges are checked in order, so 4
     * gives MEDIO_ALTO, while negatives and values above 10 fall to BAIXO_RISCO.
     */
    fun getRisco(valor : Int): IgevResultEnum {
        return when {
            valor in 0..2 -> ALTO_RISCO
            valor in 3..5 -> MEDIO_ALTO
            valor == 6 -> MEDIO_BAIXO
            valor in 7..10 -> BAIXO_RISCO
            else -> BAIXO_RISCO
        }
    }
}
