/*
 * Delegates reading a cursor to the held loader's loadAllAndCloseCursor and adds no logic of its
 * own.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorReader {

  private final CursorLoader loader;

  public CursorReader(CursorLoader loader) {
    this.loader = loader;
  }

  public List readAll(Cursor someCursor) {
    return loader.loadAllAndCloseCursor(someCursor);
  }

}
