/*
 * Creates three CacheTableImpl instances, each constructed with 256, and a 32-element CacheSlot
 * array.
 */
package unnamed;

public class CacheTables {
  CacheTable tableOne;
  CacheTable tableTwo;
  CacheTable tableThree;
  CacheSlot[] slots;

  public CacheTables() {
    this.tableOne = new CacheTableImpl(256);
    this.tableTwo = new CacheTableImpl(256);
    this.tableThree = new CacheTableImpl(256);
    // Only the array is allocated; its elements start null.
    this.slots = new CacheSlot[32];
  }
}
