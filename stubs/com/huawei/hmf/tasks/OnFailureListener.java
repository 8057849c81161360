/* Stand-in for Huawei's task library (see Task). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
