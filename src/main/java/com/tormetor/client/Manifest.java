/*
 * Holds this app's custom permission names as string constants in a nested permission class.
 */
package com.tormetor.client;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.tormetor.client.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.tormetor.client.permission.MIPUSH_RECEIVE";
  }
}
