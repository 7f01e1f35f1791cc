/* Stand-in for the allenliu version checker (versionchecklib 2.0.x): called when the user backs out
 * of a forced update. */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
