// Stand-in for Play services Drive's internal parcelable zzr, as drive.parcel.ResourceRecordCreator builds it.
package com.google.android.gms.drive;

public final class zzr {
    private final String firstText;
    private final int firstInt;
    private final String secondText;
    private final String thirdText;
    private final int secondInt;
    private final boolean flag;

    public zzr(String firstText, int firstInt, String secondText, String thirdText, int secondInt, boolean flag) {
        this.firstText = firstText;
        this.firstInt = firstInt;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.secondInt = secondInt;
        this.flag = flag;
    }
}
