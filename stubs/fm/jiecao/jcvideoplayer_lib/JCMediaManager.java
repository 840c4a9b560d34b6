// Stand-in for JieCaoVideoPlayer's media manager (fm.jiecao:jiecaovideoplayer); the app calls a build the registry
// does not serve (see JCVideoPlayerStandard). Only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

/** Holds the one MediaPlayer that the player playing now uses (the player creates it in startVideo). */
public class JCMediaManager {
    private static final JCMediaManager INSTANCE = new JCMediaManager();
    public MediaPlayer mediaPlayer;

    public static JCMediaManager instance() {
        return INSTANCE;
    }
}
