/*
 * Stand-in for the 360 game SDK's host activity (com.qihoo.gamecenter.sdk, not rebuilt here): the
 * intents the channel builds name it; the Matrix stand-in answers them without starting it.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
