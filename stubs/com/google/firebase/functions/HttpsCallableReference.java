/*
 * Stand-in for Cloud Functions for Firebase's HttpsCallableReference (see FirebaseFunctions.java).
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** A signed-in user's call is accepted (with no answer data); anyone else's is refused. */
    public Task<HttpsCallableResult> call(Object data) {
        if (com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() != null) {
            return Tasks.forResult(new HttpsCallableResult(null));
        }
        return Tasks.forException(new FirebaseFunctionsException(
                "The function " + name + " needs a signed-in user.", FirebaseFunctionsException.Code.UNAUTHENTICATED));
    }
}
