// Stand-in for Play services' GoogleApi under its R8 name b_2: no Play services here, so a call's task fails as not connected.
package com.google.android.gms.common.api;

import android.content.Context;

import tasks.PendingTask;
import tasks.TaskSource;

public class b_2 {
    private final Context context;
    private final com.google.android.gms.common.api.a_2 api;
    private final Object options;

    public b_2(Context context, com.google.android.gms.common.api.a_2 api, Object options, b_2.a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /** doWrite(call) */
    protected final <R> PendingTask<R> d(com.google.android.gms.common.api.internal.d_2 call) {
        TaskSource<R> source = new TaskSource<>();
        source.setException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        return source.getTask();
    }

    /** Settings (DEFAULT_SETTINGS is c). */
    public static final class a_2 {
        public static final a_2 c = new a_2();
    }
}
