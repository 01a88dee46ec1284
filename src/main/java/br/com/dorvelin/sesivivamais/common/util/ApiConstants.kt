package br.com.dorvelin.sesivivamais.common.util

class ApiConstants {

    /**
     * Empty companion; it holds no constants yet.
     */
    companion object

}
