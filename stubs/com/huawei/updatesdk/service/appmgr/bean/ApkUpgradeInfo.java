/* Stand-in for the Huawei update SDK's upgrade info (see com.huawei.hms.jos.AppUpdateClient). */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
