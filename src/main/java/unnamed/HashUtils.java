/*
 * Mixes hash codes, with null hashed as zero, and picks power-of-two table sizes.
 */
package unnamed;

abstract class HashUtils {
   static int hashOf(Object obj) {
      return mixHash(obj == null ? 0 : obj.hashCode());
   }

   static int mixHash(int hash) {
      return (int)(461845907L * Integer.rotateLeft((int)((long)hash * -862048943L), 15));
   }

   static int tableSizeFor(int i, double ratio) {
      int n = Math.max(i, 2);
      int maybeRoundedUp = Integer.highestOneBit(n);
      // Doubles when n exceeds the ratio's share of its top bit: n=7 and ratio 0.75 give 4*0.75=3,
      // so 8; on overflow it returns 2^30.
      if (n > (int)((double)maybeRoundedUp * ratio)) {
         int doubled = maybeRoundedUp << 1;
         return doubled > 0 ? doubled : 1073741824;
      } else {
         return maybeRoundedUp;
      }
   }
}
