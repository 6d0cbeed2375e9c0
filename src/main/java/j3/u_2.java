package j3;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public class u_2 implements Api.ApiOptions.Optional {

    /**
     * Shared instance built with no api value, so d() on it returns an empty Bundle.
     */
    public static final u_2 c = c().a();

    private final String b;

    u_2(String api, x_2 unused) {
        this.b = api;
    }

    public static a_2 c() {
        return new a_2(null);
    }

    public final Bundle d() {
        Bundle bundle = new Bundle();
        String api = this.b;
        // A null api leaves the "api" key out of the Bundle entirely.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    /**
     * Equality and hashCode both depend on b alone, so equal instances share a hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof u_2)) {
            return false;
        }
        u_2 other = (u_2) obj;
        return Objects.equal(this.b, other.b);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.b);
    }

    public static class a_2 {

        private String a;

        a_2(w_2 unused) {
        }

        public u_2 a() {
            return new u_2(this.a, null);
        }
    }
}
