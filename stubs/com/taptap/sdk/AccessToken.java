/* Stand-in for the TapTap SDK's access token (see TapLoginHelper). */
package com.taptap.sdk;

public class AccessToken {
    public String kid;
    public String access_token;
    public String token_type = "mac";
    public String mac_key = "mac_key";
    public String mac_algorithm = "hmac-sha-1";

    public AccessToken(String kid, String accessToken) {
        this.kid = kid;
        this.access_token = accessToken;
    }
}
