package android.support.v4.b;

/**
 * Stand-in for the support library's shared array helper under its shrunk name, for its one user
 * android.support.v4.b.m (a sparse array): the empty arrays and the size to grow an array to.
 */
public class c {
   public static final int[] a = new int[0];
   public static final Object[] c = new Object[0];

   /** Room for at least {@code need} entries: the next power of two. */
   public static int a(int need) {
      // Grows to a plain power of two, so need 5 gives 8; the support library's helper instead
      // rounds the byte size need*4 up to a power of two minus 12 and divides by 4, so need 5
      // gives 5.
      int size = 1;
      while(size < need) {
         size <<= 1;
      }
      return size;
   }
}
