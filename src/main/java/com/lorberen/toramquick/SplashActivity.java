/*
 * Splash screen that starts the app's next activity and closes itself when the inherited splash
 * sequence ends. The target class name is read at runtime from a string resource, and the name of
 * that resource is held as bytes. The next screen therefore depends on resource configuration
 * rather than on code.
 */
package com.lorberen.toramquick;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.xiaoyouvivo.GameSplashActivity;

public class SplashActivity extends GameSplashActivity  {
    /**
     * Turned into a String with the platform default charset in onSplashStop and used as a
     * resource name.
     */
    public static final byte[] STRING_ACTIVITY_CLASS_NAME = { (byte) 122, (byte) 121, (byte) 95, (byte) 99,
            (byte) 108, (byte) 97, (byte) 115, (byte) 115, (byte) 95, (byte) 110, (byte) 97, (byte) 109, (byte) 101 };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getBackgroundColor() {
        // White is the background colour supplied to the inherited splash.
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // getIdentifier returns 0 when no such string resource exists, and getString would then
        // throw, so the resource must be present in this package.
        int _Activity_String_Id = getResources().getIdentifier(new String(STRING_ACTIVITY_CLASS_NAME), "string", getPackageName());
        String _ActivityClassName = getString(_Activity_String_Id);
        Log.v("SplashActivity", "SplashActivity str :" + _ActivityClassName + ", packageName = " + getPackageName());
        Intent intent = new Intent();
        // The resource value must be a fully qualified class name inside this package for
        // setClassName to resolve it.
        intent.setClassName(getPackageName(), _ActivityClassName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes the splash so that back navigation does not return to it.
        finish();
    }
}
