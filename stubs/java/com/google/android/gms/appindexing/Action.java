// Stand-in for Play services' App Indexing Action: a no-op that accepts the app's calls.
package com.google.android.gms.appindexing;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    public static class Builder {
        public Builder(String actionType) {
        }

        public Builder setObject(Thing thing) { return this; }
        public Builder setActionStatus(String status) { return this; }
        public Action build() { return new Action(); }
    }
}
