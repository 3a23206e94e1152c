/*
 * Declares the three server calls a utility bill screen needs: listing operators, fetching a bill
 * and paying it, each with the session token.
 */
package branomex.pay2wallet.UtilityBills;

public interface IUtilityBillPresenter {
    void getOperatorList(String token, String serviceType);
    void getUtilityBillDetails(String token, String billType, String operatorId,String consumerNumber,String latitude,String longitude);
    void doUtilityBillPay(String token,String billType,String operatorId,String consumerNumber,String amount,String commission,String latitude,String longitude);

}
