/*
 * Application subclass whose onCreate only delegates to the inherited
 * com.xiaoyouvivo.GameApplication startup and adds nothing of its own.
 */
package com.lorberen.toramquick;

public class GameApplication extends com.xiaoyouvivo.GameApplication {
	
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
}
