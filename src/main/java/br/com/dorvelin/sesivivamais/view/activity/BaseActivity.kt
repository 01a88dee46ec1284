/*
 * Base screen that locks every subclass to portrait. When the manifest gives the activity a
 * parent, it also swaps the action bar for a custom title layout with a back button and the
 * activity's manifest label. Subclasses must call super.onCreate so this setup runs.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.widget.ImageButton
import android.widget.TextView
import br.com.dorvelin.sesivivamais.R

abstract class BaseActivity : AppCompatActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The custom bar is applied only to activities that declare a parent; top-level activities
        // keep the default action bar.
        if (parentActivityIntent != null) {
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, which hides the
            // default title and home icon.
            supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar?.setCustomView(R.layout.title)
            findViewById<TextView>(R.id.app_title)
                    .setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.app_title).apply {
                typeface = this@BaseActivity.findViewById<TextView>(R.id.app_title).typeface
            }

            // The back button closes this activity instead of navigating up through the parent
            // intent.
            findViewById<ImageButton>(R.id.backButton).setOnClickListener {
                finish()
            }

            // loadLabel returns the activity's manifest label, or the application label if the
            // activity has none.
            val info = this.packageManager
                    .getActivityInfo(componentName, 0)

            findViewById<TextView>(R.id.app_title).apply {
                text = info.loadLabel(packageManager)
            }

            findViewById<TextView>(R.id.app_title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    /**
     * Subclasses must supply a screen label, though the title shown here comes from the manifest.
     */
    abstract fun getScreenLabel(): String
}
