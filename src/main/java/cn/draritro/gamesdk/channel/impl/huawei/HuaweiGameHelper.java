/*
 * Wraps the HMS account and games APIs as static calls that turn each Task outcome into a
 * ResultCallback onSuccess or onFailure, and keeps no state of its own. A login uses them in
 * order. First silentSignIn runs, with signIn as the fallback, which starts the sign-in screen
 * under the caller's request code. Then getGamePlayer runs, and the PlayersClient it returns is
 * passed to submitGameBegin. The transaction id from that call feeds getPlayerExtraInfo and later
 * submitGameEnd. A null activity, client, player or callback makes a method return early without
 * calling back.
 */
package cn.draritro.gamesdk.channel.impl.huawei;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

import org.json.JSONObject;

public class HuaweiGameHelper {

    /**
     * Signs in without UI. An ApiException's status code is logged before the failure is passed
     * on; other exceptions are passed on without a log line.
     */
    public static void silentSignIn(Activity activity, final ResultCallback<AuthAccount> resultCallback) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "silentSignIn");
        if (activity == null || resultCallback == null) {
            return;
        }
        // signIn builds these parameters the same way, so the silent and interactive paths request
        // the same game sign-in parameters.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        AccountAuthService authService = AccountAuthManager.getService(activity, authParams);
        Task<AuthAccount> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {

            @Override
            public void onSuccess(AuthAccount authAccount) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "silentSignIn -> onSuccess. displayName=" + authAccount.getDisplayName());
                resultCallback.onSuccess(authAccount);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException)e;
                    int statusCode = apiException.getStatusCode();
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "silentSignIn -> onFailure. statusCode=" + statusCode);
                }

                resultCallback.onFailure(e);
            }
        });
    }

    /**
     * Gives no callback. The sign-in screen is started for result, so the outcome arrives in the
     * activity's onActivityResult under requestCode, and the caller has to route it from there.
     */
    public static void signIn(Activity activity, int requestCode) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "signIn");
        if (activity == null) {
            return;
        }
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        AccountAuthService mAuthManager = AccountAuthManager.getService(activity, authParams);
        Intent intent = mAuthManager.getSignInIntent();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the client at once, before the player request finishes, so the caller can keep it
     * for event calls while the player arrives in resultCallback. Returns null when activity or
     * resultCallback is null.
     */
    public static PlayersClient getGamePlayer(Activity activity, final ResultCallback<Player> resultCallback) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "getGamePlayer");
        if (activity == null || resultCallback == null) {
            return null;
        }

        PlayersClient playersClient = Games.getPlayersClient(activity);
        // Both outcomes go to resultCallback; only ApiException failures are logged with their
        // status code and message.
        playersClient.getGamePlayer(true).addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                resultCallback.onSuccess(player);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    String errMsg = e.getMessage();
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "getGamePlayer -> onFailure. statusCode:" + statusCode + " msg:" + errMsg);
                }

                resultCallback.onFailure(e);
            }
        });

        return playersClient;
    }

    public static void submitGameBegin(PlayersClient playersClient, Player player, final ResultCallback<String> resultCallback) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "submitGameBegin");
        if (playersClient == null || player == null || resultCallback == null) {
            return;
        }

        // A new random id is used for each begin event. The id later given to submitGameEnd is
        // whatever the caller passes; HuaweiSdkHelper.reportPlayerInfo passes the transactionId
        // parsed below, not this eventId.
        String eventId = UUID.randomUUID().toString();
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "submitGameBegin. eventId : " + eventId);
        playersClient.submitPlayerEvent(player.getPlayerId(), eventId, "GAMEBEGIN")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response must be JSON with a string "transactionId". A malformed
                            // body or a missing key goes to onFailure instead of onSuccess.
                            JSONObject jsonObject = new JSONObject(response);
                            String transactionId = jsonObject.getString("transactionId");
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "submitGameBegin -> onSuccess. transactionId : " + transactionId);
                            resultCallback.onSuccess(transactionId);
                        } catch (Exception e) {
                            K3Logger.d(K3LogMode.LOGIN_REGISTER, "submitGameBegin -> onSuccess. exception" + e.getMessage());
                            e.printStackTrace();
                            resultCallback.onFailure(e);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        K3Logger.d(K3LogMode.LOGIN_REGISTER, "submitGameBegin -> onFailure. " + e.getMessage());
                        e.printStackTrace();
                        resultCallback.onFailure(e);
                    }
                });
    }

    /**
     * Turns the player's extra info into one integer status for the caller. transactionId is
     * passed on as given, with no empty check.
     */
    public static void getPlayerExtraInfo(PlayersClient playersClient, String transactionId, final ResultCallback<Integer> resultCallback) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo");
        if (playersClient == null || resultCallback == null) {
            return;
        }
        playersClient.getPlayerExtraInfo(transactionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {

                // A null info still counts as success, and resultCallback receives a null Integer
                // instead of a status.
                if (playerExtraInfo == null) {
                    K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onSuccess. playerExtraInfo=null");
                    resultCallback.onSuccess(null);
                    return;
                }

                K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onSuccess."
                        + " IsRealName: " + playerExtraInfo.getIsRealName()
                        + ", IsAdult: " + playerExtraInfo.getIsAdult()
                        + ", PlayerId: " + playerExtraInfo.getPlayerId()
                        + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                // 1：已实名且成年，0：已实名未成年，-1：未实名
                int authStatus;
                // The adult flag is read only for real-name players: getIsRealName false with
                // getIsAdult true still gives -1, while real-name and not adult gives 0.
                if (playerExtraInfo.getIsRealName()) {
                    authStatus = playerExtraInfo.getIsAdult() ? 1 : 0;
                } else {
                    authStatus = -1;
                }

                resultCallback.onSuccess(authStatus);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                K3Logger.d(K3LogMode.LOGIN_REGISTER, "getPlayerExtraInfo -> onFailure. " + e.getMessage());
                e.printStackTrace();
                resultCallback.onFailure(e);
            }
        });
    }

    /**
     * Sends the end event without a callback. A null client or player, or an empty eventId, skips
     * it, and a failure is only printed.
     */
    public static void submitGameEnd(PlayersClient playersClient, Player player, String eventId) {
        if (playersClient == null || player == null) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        playersClient.submitPlayerEvent(player.getPlayerId(), eventId, "GAMEEND")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String traceId) {
                        K3Logger.d(K3LogMode.LOGIN_REGISTER, "submit end event success traceId : " + traceId);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
