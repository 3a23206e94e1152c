/*
 * Declares the request that loads the list of circles for a login token.
 */
package branomex.pay2wallet.find_plan.state;

public interface IStatePresenter {
    void getStates(String token);
}
