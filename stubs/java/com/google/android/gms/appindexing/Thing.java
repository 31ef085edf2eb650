// Stand-in for Play services' App Indexing Thing: a no-op that accepts the app's calls.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    public static class Builder {
        public Builder setName(String name) { return this; }
        public Builder setUrl(Uri url) { return this; }
        public Thing build() { return new Thing(); }
    }
}
