package j3;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public class TelemetryLoggingOptions implements Api.ApiOptions.Optional {

    /**
     * Shared instance built with no api value, so toBundle() on it returns an empty Bundle.
     */
    public static final TelemetryLoggingOptions DEFAULT = builder().build();

    private final String api;

    TelemetryLoggingOptions(String api) {
        this.api = api;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null api leaves the "api" key out of the Bundle entirely.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    /**
     * Equality and hashCode both depend on api alone, so equal instances share a hash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TelemetryLoggingOptions)) {
            return false;
        }
        TelemetryLoggingOptions other = (TelemetryLoggingOptions) obj;
        return Objects.equal(this.api, other.api);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.api);
    }

    public static class Builder {

        private String api;

        Builder() {
        }

        public TelemetryLoggingOptions build() {
            return new TelemetryLoggingOptions(this.api);
        }
    }
}
