package br.com.dorvelin.sesivivamais.common.util

class ApiConstants {

    /**
     * Base addresses of the servers (ApiModule). The social network's calls carry absolute
     * addresses of their own.
     */
    companion object {
        const val URL_AUTH = "https://app.server.example/api/v1/"
        const val URL_REDE = "https://app.server.example/"
        const val URL_UAA = "http://app-server.example:9999/"
    }

}
