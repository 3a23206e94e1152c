/*
 * Login entry point; LoginViewModel implements it and LoginActivity calls it.
 */
package branomex.pay2wallet.login;

public interface ILoginPresenter {

    void loginUser(String mobile, String password);
}
