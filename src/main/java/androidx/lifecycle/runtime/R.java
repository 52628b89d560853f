package androidx.lifecycle.runtime;

public final class R {
   private R() {
      super();
   }

   public static final class id_2 {
      public static final int view_tree_lifecycle_owner = 2131364298;

      private id_2() {
         super();
      }
   }
}
