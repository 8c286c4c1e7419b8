// Stand-in for the Unity engine's player activity: no engine runs here; the game's view is a plain
// placeholder, one solid colour that fills the screen.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(30, 60, 120));
        setContentView(gameView);
    }
}
