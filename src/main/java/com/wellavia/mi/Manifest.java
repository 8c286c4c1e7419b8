/*
 * Holds a custom permission name as a string constant.
 */
package com.wellavia.mi;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.wellavia.mi.openadsdk.permission.TT_PANGOLIN";
  }
}
