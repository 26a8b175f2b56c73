// Stand-in for the 360 game-center SDK's screen, which the login and pay intents name: empty.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
