package unnamed;

/** Counts the files a copy, move or delete has done. */
public class CopyResult {
    public int count;
}
