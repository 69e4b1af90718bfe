/*
 * Immutable value object that pairs a phone number with its PhoneAuthCredential and whether
 * verification completed automatically; equality covers all three fields.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.firebase.auth.PhoneAuthCredential;

public final class PhoneVerification {
    private final String phoneNumber;
    private final PhoneAuthCredential credential;
    private final boolean autoVerified;

    public PhoneVerification(String phone, PhoneAuthCredential credential, boolean isAutoVerified) {
        this.phoneNumber = phone;
        this.credential = credential;
        this.autoVerified = isAutoVerified;
    }

    public PhoneAuthCredential getCredential() {
        return this.credential;
    }

    /**
     * @return The phone number that was verified for the credential.
     */
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean isAutoVerified() {
        return this.autoVerified;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            PhoneVerification that = (PhoneVerification) o;
            // The flags are compared first, then the number, then the credential. This object's
            // number and credential must be non-null, or equals throws.
            return this.autoVerified != that.autoVerified ? false :
                    (!this.phoneNumber.equals(that.phoneNumber) ? false :
                            this.credential.equals(that.credential));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike; a null number or
        // credential throws here too.
        int result = this.phoneNumber.hashCode();
        result = 31 * result + this.credential.hashCode();
        result = 31 * result + (this.autoVerified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels use the m-prefixed names rather than the field names.
        return "PhoneVerification{mNumber='" + this.phoneNumber + '\'' + ", mCredential=" + this.credential + ", mIsAutoVerified=" + this.autoVerified + '}';
    }
}
