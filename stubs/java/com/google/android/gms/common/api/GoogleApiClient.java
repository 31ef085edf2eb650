// Stand-in for Play services' GoogleApiClient: a no-op that accepts the app's calls.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
