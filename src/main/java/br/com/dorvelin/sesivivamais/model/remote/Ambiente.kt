/*
 * Three fixed constants, DEBUG, HOMOLOG and RELEASE, with no fields or behavior.
 */
package br.com.dorvelin.sesivivamais.model.remote

enum class Ambiente {
    DEBUG,
    HOMOLOG,
    RELEASE
}
