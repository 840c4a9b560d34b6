/*
 * Keeps three boolean flags as static fields, each written by its own setter and read by its
 * matching getter. There is no instance state, so every caller in the process sees the same value
 * for each flag, and each flag reads false until its setter is first called.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

public final class PhotoGalleryFlags
{
    //--- Variables ----------------------------------------------------------------------------
    private static boolean                syncInProgress                                         = false;
    private static boolean                fileCheckEnabled                                       = false;
    private static boolean                adsRemoved                                             = false;
    
    //--- Functions ----------------------------------------------------------------------------
    public static final void setSyncInProgress(final boolean on)
    {
        // A later call simply replaces the earlier value, and repeating the same value changes
        // nothing.
        syncInProgress = on;
    }           // setSyncInProgress()
    
    public static final void setFileCheckEnabled(final boolean on)
    {
        fileCheckEnabled = on;
    }           // setFileCheckEnabled()
    
    public static final void setAdsRemoved(final boolean on)
    {
        adsRemoved = on;
    }           // setAdsRemoved()
    
    public static final boolean getSyncInProgress()
    {
        // Returns whatever the last setSyncInProgress call stored, or false if it was never
        // called.
        return (syncInProgress);
    }           // getSyncInProgress()
    
    public static final boolean getFileCheckEnabled()
    {
        return (fileCheckEnabled);
    }           // getFileCheckEnabled()
    
    public static final boolean getAdsRemoved()
    {
        return (adsRemoved);
    }           // getAdsRemoved()
}
