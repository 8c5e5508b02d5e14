package com.talvetra.momosec;

public final class R {
   private R() {}

   public static final class string {
       public static final int app_name=0x7f110028;

       private string() {}
   }
}
