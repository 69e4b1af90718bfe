/*
 * Stand-in for FirebaseUI Auth's activity-result contract and its result
 * (FirebaseAuthUIActivityResultContract, FirebaseAuthUIAuthenticationResult), under the names the
 * app imports; FirebaseUI itself is a stand-in (com/firebase/ui/auth/AuthUI.java).
 */
package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.IdpResponse

/** Starts the sign-in intent that AuthUI built and reads its result. */
class SignInContract : ActivityResultContract<Intent?, SignInResult>() {
    override fun createIntent(context: Context, input: Intent?): Intent = input!!

    override fun parseResult(resultCode: Int, intent: Intent?): SignInResult =
        SignInResult(resultCode, IdpResponse.fromResultIntent(intent))
}

/** The sign-in screen's result code and response. */
class SignInResult(val resultCode: Int, val idpResponse: IdpResponse?)
