/*
 * Requests a phone-number hint through the Play services credentials client and turns the chosen
 * credential into a result. requestPhoneHint posts the picker as a failure carrying a
 * PendingIntentRequiredException with request code 101, so an observer of the result has to launch
 * it. The activity result must then be forwarded to onHintResult.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

public class PhoneHintViewModel extends ResultViewModel {
    public PhoneHintViewModel(Application application) {
        super(application);
    }

    public void requestPhoneHint() {
        PendingIntent pendingIntent = Credentials.getClient(getApplication()).getHintPickerIntent(new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build());
        setResult(OperationResult.failure(new PendingIntentRequiredException(pendingIntent, 101)));
    }

    public void onHintResult(int requestCode, int resultCode, Intent intent) {
        // A cancel or any other request code posts no result.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The credential id is formatted using the application. A null formatted number posts
            // nothing; otherwise the parsed form is posted as a success.
            String number = PhoneNumberFormatter.format(((Credential) intent.getParcelableExtra("com.google.android.gms.credentials.Credential")).getId(), this.getApplication());
            if (number != null) {
                this.setResult(OperationResult.success(PhoneNumberFormatter.parse(number)));
            }
        }
    }
}
