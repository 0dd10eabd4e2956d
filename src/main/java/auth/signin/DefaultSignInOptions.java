/*
 * Represents sign-in options with no values set. Equality with another instance of the class only
 * compares pairs of unset null values, and the hash comes from a fixed array, so every instance
 * hashes alike.
 */
package auth.signin;

import util.Objects2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class DefaultSignInOptions implements com.google.android.gms.common.api.a_2.d_2 {

    /**
     * Shared instance. The constructor is package-private, so code outside this package uses this
     * field.
     */
    @NonNull
    public static final DefaultSignInOptions INSTANCE = new DefaultSignInOptions();

    DefaultSignInOptions() {
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultSignInOptions)) {
            return false;
        }
        // every option value of this class is unset, so each pair compares as null
        return Objects2.equal(null, null) && Objects2.equal(null, null) && Objects2.equal(null, null)
                && Objects2.equal(null, null) && Objects2.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds only constants, so the result never varies between instances and stays
        // in line with equals.
        return Arrays.hashCode(new Object[]{
                Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
