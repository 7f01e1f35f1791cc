/* Stand-in for the allenliu version checker (versionchecklib 2.0.x): the request method; the app
 * only posts. */
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    POST
}
