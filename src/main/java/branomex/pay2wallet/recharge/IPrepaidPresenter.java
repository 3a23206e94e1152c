/*
 * Requests a recharge view model serves: loading operators and submitting a recharge.
 */
package branomex.pay2wallet.recharge;

public interface IPrepaidPresenter {

   void getOperatorList(String token);
   void doRecharge(String token,String rechargeamount,String mobilenum,String operator,String commissionamt);
}
