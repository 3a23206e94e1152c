/*
 * Contract for the presenter: submit a new user's fields, or fetch packages with a token.
 */
package branomex.pay2wallet.UserCreation;

import java.util.Map;

public interface IUserPresenter {
    void createUser(Map<String, String> userMap);
    void getPackages(String token);
}
