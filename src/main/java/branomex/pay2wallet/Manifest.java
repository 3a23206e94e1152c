/*
 * Holds one custom permission name as a string constant.
 */
package branomex.pay2wallet;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.tallentpay.tallentpaywallet.permission.C2D_MESSAGE";
  }
}
