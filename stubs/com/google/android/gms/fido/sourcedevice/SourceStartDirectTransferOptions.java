// Stand-in for Play services FIDO's SourceStartDirectTransferOptions, as app.parcel's creator builds it.
package com.google.android.gms.fido.sourcedevice;

import java.util.List;

public final class SourceStartDirectTransferOptions {
    private final int callerType;
    private final boolean firstFlag;
    private final List accounts;
    private final boolean secondFlag;
    private final String text;

    public SourceStartDirectTransferOptions(int callerType, boolean firstFlag, List accounts, boolean secondFlag,
            String text) {
        this.callerType = callerType;
        this.firstFlag = firstFlag;
        this.accounts = accounts;
        this.secondFlag = secondFlag;
        this.text = text;
    }
}
