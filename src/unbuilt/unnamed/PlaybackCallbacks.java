/*
 * Declares the callbacks a playback component receives as entries buffer, load, get selected,
 * complete and are released. It also declares EntryListener, which hears about entries added,
 * updated, shown or hidden, and removed under a category.
 */
package unnamed;

public interface PlaybackCallbacks {

     String getDescription();

     void onBufferChanged(PlaybackModels.Entry entry, int count);

     void onLoadStarted(EntryListener listener);

     void onTrackSelected(PlaybackModels.Entry entry);

     void onLoadCompleted(PlaybackModels.Entry entry);

     /**
      * Returns a string id for a track, given its media source and track group info.
      */
     String getTrackId(MediaSourceInfo mediaSource,
             io.bidmachine.media3.exoplayer.source.Yyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy trackGroupInfo);

     void onStreamReleased( PlaybackModels.Entry entry);

    interface EntryListener {
         void onEntryAdded(PlaybackModels.Entry owner, String category, String data);

         void onEntryUpdated(PlaybackModels.Entry owner,  String category);

         void onEntryVisibilityChanged(PlaybackModels.Entry owner, String category, boolean visible);

         void onEntryRemoved(PlaybackModels.Entry owner,  String category);

    }
}
