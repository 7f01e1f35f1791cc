/* Stand-in for Google app indexing (appindexing.AppIndexApi): start and end of a user action are
 * accepted and dropped, as there is no index service. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
