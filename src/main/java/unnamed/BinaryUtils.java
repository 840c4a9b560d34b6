package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

/**
 * Utility methods for working with binary data.
 */
abstract class BinaryUtils
{
    /**
     * Returns whether the data begins with the expected byte sequence.
     *
     * @param data data to be checked.
     * @param expectedStart the byte sequence we want to match.
     * @return whether the data begins with the expected byte sequence.
     */
    static boolean startsWith(final byte[] data, final byte[] expectedStart)
    {
        if (data == null || expectedStart == null)
        {
            return false;
        }
        if (data.length < expectedStart.length)
        {
            return false;
        }
        for (int i = 0; i < expectedStart.length; i++)
        {
            if (data[i] != expectedStart[i])
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Converts an {@code int[]} or {@code long[]} to a {@code long[]}.
     *
     * @param boxedLongs the array to convert.
     * @return a long array with the same values, or {@code null} if the argument is neither
     *     an {@code int[]} nor a {@code long[]}.
     */
    static long[] toLongArray(Object boxedLongs)
    {
        if (boxedLongs instanceof int[])
        {
            final int[] ints = (int[]) boxedLongs;
            final long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++)
            {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (boxedLongs instanceof long[])
        {
            return (long[]) boxedLongs;
        }
        return null;
    }
    
    /**
     * Closes {@code c}, ignoring checked exceptions and rethrowing {@link RuntimeException}s.
     *
     * @param c the {@link Closeable} to close, or {@code null}
     */
    static void closeQuietly(Closeable c)
    {
        try
        {
            if (c != null)
            {
                c.close();
            }
        }
        catch (RuntimeException rethrown)
        {
            throw rethrown;
        }
        catch (Exception ignored)
        {
        }
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int b = 0; b < bytes.length; b++)
        {
            sb.append(String.format("%02x", bytes[b]));
        }

        return sb.toString();
    }
    
    abstract static class RetrieverHelper
    {
        static void setDataSource(final MediaMetadataRetriever retriever, final MediaDataSource source)
        {
            retriever.setDataSource(source);
        }
    }
    
    abstract static class DescriptorHelper
    {
        static long seek(final FileDescriptor fd, final long offset, final int whence) throws ErrnoException
        {
            return Os.lseek(fd, offset, whence);
        }

        static FileDescriptor duplicate(final FileDescriptor fd) throws ErrnoException
        {
            return Os.dup(fd);
        }
        
        static void closeDescriptor(final FileDescriptor fd) throws ErrnoException
        {
            Os.close(fd);
        }
    }
    
}
