/*
 * Reads the digits after "pagina=" in a URL as the next page; null or unmatched URLs give 0.
 */
package br.com.dorvelin.sesivivamais.common.util

class PaginationUtil {
    companion object {
        fun getDorveLinNextPage(urlProximo: String?): Int =
            "${urlProximo}".let { url ->
                "pagina=[0-9]+".toRegex().find(url)
                    ?.groups?.get(0)?.value?.substring(startIndex = 7)?.toInt() ?: 0

            }

    }
}
