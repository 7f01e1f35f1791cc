/* Stand-in for the allenliu version checker (versionchecklib 2.0.x): result of the version request,
 * on the main thread. A non-null UIData asks for the update dialog. */
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
