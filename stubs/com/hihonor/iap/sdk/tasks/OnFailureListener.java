/* Stand-in for Honor IAP's task listener (see Task). */
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

public interface OnFailureListener {
    void onFailure(ApiException e);
}
