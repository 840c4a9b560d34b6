/*
 * Receives a MediaPlayer's playback-completion callback and passes it on to the r1 handler given
 * to the constructor. onCompletion writes a debug log line, reports the finished video to
 * CreativeInfoManager, then calls the wrapper method, which hands both the stored handler and the
 * player to a static method on r1.
 */
package com.chartboost.sdk.impl;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy implements MediaPlayer.OnCompletionListener {

    public final r1 Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;

    public Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(r1 handler) {
        super();
        this.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy = handler;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/chartboost/sdk/impl/Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.chartboost", mediaPlayer);
        // The completion is reported before the handler runs, so the report is made even if the
        // handler then throws.
        safedk_Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy_onCompletion_656f68f7ae07b62347033d0c216675ec(mediaPlayer);
    }

    public void safedk_Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy_onCompletion_656f68f7ae07b62347033d0c216675ec(MediaPlayer mp) {
        r1.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy, mp);
    }

}
