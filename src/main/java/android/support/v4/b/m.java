package android.support.v4.b;

public class m<E> implements Cloneable {
   // marker for removed entries
   private static final Object a = new Object();
   private boolean b = false;
   private int[] c_3;
   private Object[] d;
   private int e;

   public m() {
      this(10);
   }

   public m(int capacity) {
      if(capacity == 0) {
         this.c_3 = c.a;
         this.d = c.c;
      } else {
         capacity = c.a(capacity);
         this.c_3 = new int[capacity];
         this.d = new Object[capacity];
      }

      this.e = 0;
   }

   // packs the entries, dropping the removed ones
   private void d() {
      int count = this.e;
      int kept = 0;
      int[] keys = this.c_3;
      Object[] values = this.d;

      for(int index = 0; index < count; ++index) {
         Object value = values[index];
         if(value != a) {
            if(index != kept) {
               keys[kept] = keys[index];
               values[kept] = value;
               values[index] = null;
            }

            ++kept;
         }
      }

      this.b = false;
      this.e = kept;
   }

   public int a(int index) {
      if(this.b) {
         this.d();
      }

      return this.c_3[index];
   }

   public m<E> a() {
      m copy = null;

      try {
         copy = (m)super.clone();
         copy.c_3 = (int[])this.c_3.clone();
         copy.d = (Object[])this.d.clone();
      } catch (CloneNotSupportedException ignored) {
      }

      return copy;
   }

   public int b() {
      if(this.b) {
         this.d();
      }

      return this.e;
   }

   public E b(int index) {
      if(this.b) {
         this.d();
      }

      return (E)this.d[index];
   }

   public void c() {
      int count = this.e;
      Object[] values = this.d;

      for(int index = 0; index < count; ++index) {
         values[index] = null;
      }

      this.e = 0;
      this.b = false;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return this.a();
   }

   @Override
   public String toString() {
      String text;
      if(this.b() <= 0) {
         text = "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.e * 28);
         builder.append('{');

         for(int index = 0; index < this.e; ++index) {
            if(index > 0) {
               builder.append(", ");
            }

            builder.append(this.a(index));
            builder.append('=');
            E value = this.b(index);
            if(value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         text = builder.toString();
      }

      return text;
   }
}
