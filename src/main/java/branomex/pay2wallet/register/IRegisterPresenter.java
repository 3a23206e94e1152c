/*
 * Contract for starting a signup request from a name, mobile number and password.
 */
package branomex.pay2wallet.register;

public interface IRegisterPresenter {
    void registerUser(String name, String mobile, String password);
}
