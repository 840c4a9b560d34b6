/*
 * Receives a MediaPlayer's playback-completion callback for the SystemMediaPlayer supplied at
 * construction. onCompletion logs a debug line and reports the finished video to
 * CreativeInfoManager. It then calls the wrapper method, which passes the stored SystemMediaPlayer
 * and the completed Android player to a static SystemMediaPlayer method. That static method, not
 * this listener, decides how the owning player reacts.
 */
package com.smaato.sdk.video.vast.player.system;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy implements MediaPlayer.OnCompletionListener {

    public final SystemMediaPlayer Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

    public Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(SystemMediaPlayer smaatoMediaPlayer) {
        this.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy = smaatoMediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger.d("Smaato|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/system/Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.smaato", mediaPlayer);
        // The completion is reported before the stored player is notified, so the report still
        // happens if that notification throws.
        safedk_Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy_onCompletion_1e196e6996a60d36d71f85893fb07101(mediaPlayer);
    }

    public void safedk_Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy_onCompletion_1e196e6996a60d36d71f85893fb07101(MediaPlayer mp) {
        SystemMediaPlayer.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy, mp);
    }
}
