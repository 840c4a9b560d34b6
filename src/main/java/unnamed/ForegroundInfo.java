package unnamed;

import android.app.Notification;

/**
 * Holds the notification id, the notification and the service type used to run in the foreground.
 *
 * @see android.content.pm.ServiceInfo#foregroundServiceType
 */
public final class ForegroundInfo {

    private final int mNotificationId;
    private final Notification mNotification;
    private final int mForegroundServiceType;

    /**
     * @param notificationId        the foreground notification id
     * @param notification          the notification object
     * @param foregroundServiceType the foreground service type,
     *                              see {@link android.content.pm.ServiceInfo#foregroundServiceType}.
     */
    public ForegroundInfo(int notificationId, Notification notification,
                          int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    /**
     * @return the notification id
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    /**
     * @return the notification object.
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * @return the foreground service type.
     */
    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) return false;
        if (mForegroundServiceType != that.mForegroundServiceType) return false;
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + mNotificationId
                + ", mForegroundServiceType=" + mForegroundServiceType
                + ", mNotification=" + mNotification
                + '}';
    }
}
