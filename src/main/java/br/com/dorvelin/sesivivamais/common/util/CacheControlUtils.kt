/*
 * Cache size and Cache-Control header strings are kept as constants, and the private constructor
 * prevents instances.
 */
package br.com.dorvelin.sesivivamais.common.util

class CacheControlUtils private constructor() {
    companion object {

        const val CACHE_SIZE = (10 * 1024 * 1024).toLong() // 10 MB
        const val MAX_AGE = 60 * 60 // MAX_AGE = 1 hour
        const val NO_CACHE = "no-cache"
        /**
         * With MAX_AGE at 3600 seconds, PUBLIC becomes "public, max-age=3600".
         */
        const val PUBLIC = "public, max-age=" + MAX_AGE
        const val HEADER_CACHE_ENABLED = "Cache-Control: $PUBLIC"
        const val HEADER_NO_CACHE = "Cache-Control: $NO_CACHE"
    }
}
