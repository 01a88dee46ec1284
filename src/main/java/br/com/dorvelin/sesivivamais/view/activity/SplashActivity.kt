/*
 * Shows a splash screen and then routes the user after a connectivity check. Each resume with a
 * Wi-Fi or mobile connection clears stored credentials on first launch. After 1.5 seconds it opens
 * LoginActivity when no user auth is stored, and MainActivity otherwise. Without a connection it
 * shows a dialog to retry or leave, and pausing cancels any routing still pending.
 */
package br.com.dorvelin.sesivivamais.view.activity

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.common.util.AccountUtil
import br.com.dorvelin.sesivivamais.viewModel.LoginViewModel
import br.com.dorvelin.sesivivamais.viewModel.ViewModelFactory
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    private var viewModel: LoginViewModel? = null
    /**
     * Created on the main thread with the activity, so the delayed routing runs on the main
     * thread.
     */
    private val handler = Handler()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        (application as SesiApplication).graph.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    /**
     * Both observers are attached before the check starts. Success opens MainActivity; an error
     * removes stored user auth and opens LoginActivity. Either path finishes the splash.
     */
    private fun checkToken() {
        viewModel?.success?.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
        })
        viewModel?.error?.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                AccountUtil.removeUserAuth(this@SplashActivity)
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            }
        })
        viewModel?.checkToken()
    }

    /**
     * Only an active Wi-Fi or mobile network counts; no active network, or any other network type,
     * counts as offline.
     */
    private fun hasConnection(): Boolean {
        val cm = applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = cm.activeNetworkInfo
        return activeNetInfo != null
                && (activeNetInfo.type == ConnectivityManager.TYPE_WIFI || activeNetInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the direct call from the retry button.
        if (hasConnection()) {
            load()
        } else {
            alertNoConnection()
        }
    }

    override fun onPause() {
        super.onPause()
        // The pending routing is dropped here and posted again by the next resume.
        handler.removeCallbacksAndMessages(null)
    }

    private fun load() {
        // On first launch the stored user auth and refresh token are removed, so the delayed check
        // below routes to login.
        if (AccountUtil.isFirstLaunch(this)) {
            AccountUtil.setFirstLaunch(this)
            AccountUtil.removeUserAuth(this)
            AccountUtil.removeRefreshToken(this)
        }

        handler.postDelayed({// This method will be executed once the timer is over
            // TextUtils.isEmpty is true for both null and empty auth, so either case opens login.
            if (TextUtils.isEmpty(AccountUtil.getUserAuth(this))) {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            }

            // Finishing removes the splash screen, so Back does not return to it.
            finish()
        }, 1500)
    }

    private fun alertNoConnection() {
        val builder = AlertDialog.Builder(this, R.style.AppThemeAlertDialog)
        builder.setTitle(getString(R.string.atencao))
        builder.setMessage(getString(R.string.no_connection))
        // Retry calls onResume directly, which repeats the connection check; if still offline, a
        // new dialog appears.
        builder.setPositiveButton(R.string.try_again) { _, _ ->
            onResume()
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, which ->
            finish()
        }
        builder.show()
    }
}
