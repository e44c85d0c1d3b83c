/*
 * Holds one permission name string, exposed as a nested static constant.
 */
package homeapp.hzy.app;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "homeapp.hzy.app.permission.JPUSH_MESSAGE";
  }
}
