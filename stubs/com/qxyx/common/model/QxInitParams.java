/* Stand-in for QxSDK's init settings (Zhijin SDK). */
package com.qxyx.common.model;

public class QxInitParams {
    public void setLandScape(boolean landScape) {
    }
}
