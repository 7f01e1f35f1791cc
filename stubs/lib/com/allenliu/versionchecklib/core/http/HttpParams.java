/* Stand-in for the allenliu version checker (versionchecklib 2.0.x): request parameters, in order. */
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
