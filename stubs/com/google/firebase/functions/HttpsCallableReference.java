/*
 * Stand-in for Cloud Functions for Firebase's HttpsCallableReference (see FirebaseFunctions.java).
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** A signed-in user's call runs the function (Callables.java); anyone else's is refused. */
    public Task<HttpsCallableResult> call(Object data) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return Tasks.forException(new FirebaseFunctionsException(
                    "The function " + name + " needs a signed-in user.", FirebaseFunctionsException.Code.UNAUTHENTICATED));
        }
        try {
            return Tasks.forResult(new HttpsCallableResult(Callables.run(name, data, user)));
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        }
    }
}
