// Stand-in for the sign-in SDK's application class: plain Android application behaviour.
package com.xiaoyouvivo;

import android.app.Application;

public class GameApplication extends Application {
}
