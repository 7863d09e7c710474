/*
 * Loads native library xky-jni on class initialisation and declares four static native functions,
 * each taking two ints.
 */
package com.talvovan.common;

public class JNILib {
   static{
	   System.loadLibrary("xky-jni");
   }
   public static native String xw(int a,int b); 
   public static native String hz2(int a,int b);
   public static native String sql(int a,int b);
   public static native int sexkou(int a,int b);
}
