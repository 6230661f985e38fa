// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): an Activity that
// hands out itself as the game's context once its onCreate has run.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    // The engine hides the navigation buttons with this; there are none on this host.
    public void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
