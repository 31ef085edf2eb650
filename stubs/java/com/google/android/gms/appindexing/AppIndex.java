// Stand-in for Play services' AppIndex: only the API token the app adds to its GoogleApiClient.
package com.google.android.gms.appindexing;

public final class AppIndex {
    public static final Object API = new Object();
}
