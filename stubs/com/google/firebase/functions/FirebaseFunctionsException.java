/*
 * Stand-in for Cloud Functions for Firebase's FirebaseFunctionsException (see FirebaseFunctions.java).
 */
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {

    /**
     * Only four codes exist here; the library's enum also has others, such as INTERNAL and
     * UNAVAILABLE.
     */
    public enum Code {
        INVALID_ARGUMENT,
        NOT_FOUND,
        PERMISSION_DENIED,
        UNAUTHENTICATED
    }

    private final Code code;

    FirebaseFunctionsException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
