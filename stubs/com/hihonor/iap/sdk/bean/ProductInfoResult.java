/* Stand-in for Honor IAP's product query result (see com.hihonor.iap.sdk.IapClient). */
package com.hihonor.iap.sdk.bean;

public class ProductInfoResult {
}
