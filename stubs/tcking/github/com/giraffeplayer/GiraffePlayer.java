/*
 * Stand-in for the GiraffePlayer video player (a renderer, not served by any registry here).
 * It plays nothing: it keeps the address it was last asked to play, until it is stopped.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;

public class GiraffePlayer {

    private String url;

    public GiraffePlayer(Activity activity) {
    }

    public void play(String url) {
        this.url = url;
    }

    public void stop() {
        url = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        stop();
    }
}
