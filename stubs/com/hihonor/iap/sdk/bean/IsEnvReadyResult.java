/* Stand-in for Honor IAP's environment check result (see com.hihonor.iap.sdk.IapClient). */
package com.hihonor.iap.sdk.bean;

public class IsEnvReadyResult {
}
