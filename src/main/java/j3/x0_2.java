package j3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class x0_2 extends k3.a_2 {
    public static final Parcelable.Creator<x0_2> CREATOR = new y0_2();

    Bundle f;

    g3.d_2[] g;

    int h;

    e_2 i;

    public x0_2() {
    }

    /**
     * Field ids 1 to 4 here must match the ids read in y0_2. b() closes the header opened by a().
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = k3.b_2.a(parcel);
        k3.b_2.d(parcel, 1, this.f, false);
        k3.b_2.p(parcel, 2, this.g, i, false);
        k3.b_2.h(parcel, 3, this.h);
        k3.b_2.l(parcel, 4, this.i, i, false);
        k3.b_2.b(parcel, headerStart);
    }

    x0_2(Bundle bundle, g3.d_2[] array, int i, e_2 connectionOptions) {
        this.f = bundle;
        this.g = array;
        this.h = i;
        this.i = connectionOptions;
    }
}
