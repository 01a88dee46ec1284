package br.com.dorvelin.sesivivamais.common.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Classe Dedicada ao armazenamento de informações sobre a conta
 */

class AccountUtil {

    companion object {

        val firstLaunch = "firstLaunch"
        val token = "tokenArmazenado"
        val refreshToken = "refreshToken"
        val usuarioId = "usuarioId"
        val usuarioCpf = "usuarioCpf"
        val fotoPerfil = "fotoPerfil"

        //Seta o sharedPreference de manipulação de dados
        private fun getSharedPreferences(context: Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        /**
         * Stores false, so isFirstLaunch reports true only until this is first called.
         */
        fun setFirstLaunch(context: Context) {
            getSharedPreferences(context).edit().putBoolean(firstLaunch, false).apply()
        }

        fun isFirstLaunch(context: Context): Boolean {
            return getSharedPreferences(context).getBoolean(firstLaunch, true)
        }

        //Recebe o token e salva
        fun setUserAuth(context: Context, token: String?) {
            getSharedPreferences(context).edit().putString(AccountUtil.token, token).apply()
        }

        //Recebe o refreshToken e salva
        fun setRefreshToken(context: Context, token: String?) {
            getSharedPreferences(context).edit().putString(AccountUtil.refreshToken, token).apply()
        }

        //Recebe o ID e salva
        fun setUserId(context: Context, id: Long) {
            getSharedPreferences(context).edit().putLong(usuarioId, id).apply()
        }

        //Recebe o CPF e salva
        fun setUserCpf(context: Context, cpf: String) {
            getSharedPreferences(context).edit().putString(usuarioCpf, cpf).apply()
        }

        //Recebe a foto em base64 e salva
        fun setFotoPerfil(context: Context, fotoPerfil: String) {
            getSharedPreferences(context).edit().putString(AccountUtil.fotoPerfil, fotoPerfil).apply()
        }

        //Remove a autenticação
        fun removeUserAuth(context: Context) {
            // Writing null removes the key, so getUserAuth then returns the "" default rather than
            // null.
            getSharedPreferences(context).edit().putString(token, null).apply()
        }

        //Remove o refreshToken
        fun removeRefreshToken(context: Context) {
            getSharedPreferences(context).edit().putString(refreshToken, null).apply()
        }

        //Recupera o token
        fun getUserAuth(context: Context): String? {
            // Returns "" when no token is stored, including after removeUserAuth.
            return getSharedPreferences(context).getString(token, "")
        }

        //Recupera o refreshToken
        fun getRefreshToken(context: Context): String? {
            return getSharedPreferences(context).getString(refreshToken, "")
        }

        //Recebe o CPF logado
        fun getUserCpf(context: Context): String {
            return getSharedPreferences(context).getString(usuarioCpf, "")
        }

        //Recebe a foto salva
        fun getFotoPerfil(context: Context): String {
            return getSharedPreferences(context).getString(AccountUtil.fotoPerfil, "")
        }

        //Recebe o Id do usuario
        fun getUserId(context: Context): Long? {
            // Returns -1 when no ID is stored.
            var id = -1L
            try {
                // getLong throws ClassCastException if the value was stored under another type,
                // for example as a String or Int.
                id = getSharedPreferences(context).getLong(usuarioId, -1L)
            } catch (e: java.lang.ClassCastException) {
                // The key exists here, because a missing key gives the default without throwing,
                // so the !! holds.
                id = toLong(getAll(context).get(usuarioId)!!)
            }
            return id
        }

        //Recebe o a lista de informações guardadas
        fun getAll(context: Context): Map<String, *> {
            return getSharedPreferences(context).all
        }

        //Converte um objeto em long
        fun toLong(value: Any): Long {
            // Numbers are truncated, and Strings are parsed as doubles first: "42.9" gives 42.
            when (value) {
                is Long -> return value
                is Number -> return value.toLong()
                is String -> {
                    try {
                        return java.lang.Double.parseDouble(value).toLong()
                    } catch (e: NumberFormatException) {
                    }

                }
            }
            // Anything else, including a non-numeric String, ends here as ClassCastException.
            throw ClassCastException("${value}long")
        }

    }

}
