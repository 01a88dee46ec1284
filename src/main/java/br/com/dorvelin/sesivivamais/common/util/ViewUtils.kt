package br.com.dorvelin.sesivivamais.common.util

import android.app.Dialog
import android.content.Context
import android.util.Patterns
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared view helpers: photos, the one-button dialog, and the dates typed as "dd/MM/yyyy" or
 * sent by the servers as "yyyy-MM-dd" (optionally followed by a time).
 */
object ViewUtils {

    /**
     * A null or blank value leaves the view as it is. An http(s) address is loaded by Picasso;
     * anything else is base64, with or without a "data:...;base64," prefix.
     */
    fun setImage(base64Image: String?, imgView: ImageView) {
        if (base64Image.isNullOrBlank()) return
        if (base64Image.startsWith("http")) {
            Picasso.get().load(base64Image).noPlaceholder().into(imgView)
        } else {
            try {
                ImageUtils.getImageFromBase64(ImageUtils.getBase64(base64Image))?.let { imgView.setImageBitmap(it) }
            } catch (e: IllegalArgumentException) {
                // Not base64: the view keeps what it shows.
            }
        }
    }

    fun showDialogOK(ctx: Context, mensagem: String, titulo: String) {
        val dialog = Dialog(ctx)
        dialog.setContentView(R.layout.dialog_custom)
        dialog.setTitle(titulo)
        dialog.findViewById<TextView>(R.id.mensagem_txt).text = mensagem
        dialog.findViewById<Button>(R.id.ok_btn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun parse(data: String): Date? {
        if (data.length != 10) return null
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        format.isLenient = false
        return try {
            format.parse(data)
        } catch (e: ParseException) {
            null
        }
    }

    /** A real calendar date written as "dd/MM/yyyy". */
    fun validarData(data: String): Boolean = parse(data) != null

    /** The date is today or earlier. */
    fun validaDataMenorHoje(data: String): Boolean {
        val d = parse(data) ?: return false
        return !d.after(parse(getDate()))
    }

    /** The date is after today. */
    fun validaDataMaiorHoje(data: String): Boolean {
        val d = parse(data) ?: return false
        return d.after(parse(getDate()))
    }

    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** At least 8 characters, with an uppercase letter, a lowercase letter and a digit. */
    fun isSenhaValid(senha: String): Boolean =
            senha.length >= 8 && senha.any { it.isUpperCase() } && senha.any { it.isLowerCase() } && senha.any { it.isDigit() }

    /** Today as "dd/MM/yyyy". */
    fun getDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())

    /** The time now as "HH:mm". */
    fun getHora(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

    /** "dd/MM/yyyy" to "yyyy-MM-dd"; anything shorter gives "". */
    fun converterDate(data: String): String {
        if (data.length < 10) return ""
        return "${data.substring(6, 10)}-${data.substring(3, 5)}-${data.substring(0, 2)}"
    }

    /** "yyyy-MM-dd" (and any time after it) to "dd/MM/yyyy"; null or shorter input gives "". */
    fun inverterDate(data: String?): String {
        if (data == null || data.length < 10) return ""
        return "${data.substring(8, 10)}/${data.substring(5, 7)}/${data.substring(0, 4)}"
    }

    /** "HH:mm:ss" to "HH:mm". */
    fun getHoraMinuto(hora: String?): String = hora?.take(5) ?: ""

    /** "yyyy-MM-dd" to "dd/MM/yyyy", followed by " HH:mm" when a time comes with the date. */
    fun getDataEHora(data: String?): String {
        val dia = inverterDate(data)
        if (data == null || data.length < 16) return dia
        return "$dia ${data.substring(11, 16)}"
    }
}
