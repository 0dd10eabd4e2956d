// Stand-in for Play services' status-to-exception helper.
package errors;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class StatusErrors {
    private StatusErrors() {
    }

    /**
     * This always gives a plain ApiException. Play services' helper gives a ResolvableApiException
     * for a status that has a resolution.
     */
    public static ApiException toApiException(Status status) {
        return new ApiException(status);
    }
}
