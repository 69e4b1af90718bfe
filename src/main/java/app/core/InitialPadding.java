/*
 * Immutable value holding left, top, right and bottom padding amounts, with field-by-field
 * equality, a matching hash and a readable string.
 */
package app.core;

public final class InitialPadding {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public InitialPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof InitialPadding)) {
            return false;
        }
        InitialPadding initialPadding = (InitialPadding) o;
        if (this.left != initialPadding.left) {
            return false;
        }
        if (this.top != initialPadding.top) {
            return false;
        }
        if (this.right != initialPadding.right) {
            return false;
        }
        if (this.bottom != initialPadding.bottom) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.left;
        // Standard 31-multiplier hash over the fields in order; for example (1,2,3,4) gives
        // ((1×31+2)×31+3)×31+4 = 31810.
        return ((((((result * 31) + this.top) * 31) + this.right) * 31) + this.bottom);
    }

    public String toString() {
        return "InitialPadding(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
