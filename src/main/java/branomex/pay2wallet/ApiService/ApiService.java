/*
 * Declares the app's backend calls as a Retrofit interface. Each method maps to one POST to a
 * relative PHP path and sends its arguments as a form-url-encoded body, with a few also adding URL
 * query parameters. Each returns an RxJava Observable whose JSON reply the Retrofit instance's
 * converter turns into the named model class. Retrofit resolves the paths against that instance's
 * base URL and sends the request only when the Observable is subscribed. Apart from login,
 * registerUser, forgotPwd, verifyOtp, resendOtp and createUser, each method takes the session
 * token as its first argument. Every money-transfer call has an _X twin that posts to a parallel
 * dmt_x or dmtV2_x path with mostly the same fields.
 */
package branomex.pay2wallet.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import branomex.pay2wallet.models.BankListResponse;
import branomex.pay2wallet.models.BankListServiceResponse;
import branomex.pay2wallet.models.CResponse;
import branomex.pay2wallet.models.CircleResponse;
import branomex.pay2wallet.models.CrDrReportResponse;
import branomex.pay2wallet.models.GeneralResponse;
import branomex.pay2wallet.models.MyOrdersResponse;
import branomex.pay2wallet.models.NotificationResponse;
import branomex.pay2wallet.models.OperatorResponse;
import branomex.pay2wallet.models.OrderDeliverResponse;
import branomex.pay2wallet.models.OrderDetailResponse;
import branomex.pay2wallet.models.OrderResponse;
import branomex.pay2wallet.models.PackageResponse;
import branomex.pay2wallet.models.PlanResponse;
import branomex.pay2wallet.models.ProductDetailModel;
import branomex.pay2wallet.models.ProductModel;
import branomex.pay2wallet.models.ProfileResponse;
import branomex.pay2wallet.models.ProfitReportResponse;
import branomex.pay2wallet.models.RechargeResponse;
import branomex.pay2wallet.models.SenderBeneficiaryResponse;
import branomex.pay2wallet.models.ServiceOperatorResponse;
import branomex.pay2wallet.models.SingleTransactionResponse;
import branomex.pay2wallet.models.TransactionResponse;
import branomex.pay2wallet.models.TransferResponse;
import branomex.pay2wallet.models.UtilityBillPayResponse;
import branomex.pay2wallet.models.UtilityBillResponse;

/**
 * Retrofit.create implements this interface at runtime, and each method's annotations are checked
 * when that method is first invoked, so a bad combination fails then rather than at compile time.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login.php")
    Observable<GeneralResponse> login(@Field("login_cre") String logCre, @Field("password_cre") String pasCre);

    @FormUrlEncoded
    @POST("register.php")
    Observable<GeneralResponse> registerUser(@Field("name") String name, @Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("reset_password.php")
    Observable<GeneralResponse> forgotPwd(@Field("login_cre") String logCre);

    /**
     * Serves as the pattern for the token-only calls below: a single api_token body field, with
     * only the declared response type deciding how the reply is parsed.
     */
    @FormUrlEncoded
    @POST("me.php")
    Observable<ProfileResponse> getProfile(@Field("api_token")String api_token);

    @FormUrlEncoded
    @POST("MobileOperatorsList.php")
    Observable<OperatorResponse> getOperators(@Field("api_token")String api_token);

    @FormUrlEncoded
    @POST("CircleList.php")
    Observable<CircleResponse> getStates(@Field("api_token")String api_token);

    @FormUrlEncoded
    @POST("Services/notification.php")
    Observable<NotificationResponse> notification(@Field("api_token")String api_token);

    /**
     * pay_type travels in the URL while the other three go in the body, e.g. payType "p" gives
     * POST Services/add_money_offline.php?pay_type=p with body api_token, amt and remark.
     */
    @FormUrlEncoded
    @POST("Services/add_money_offline.php")
    Observable<GeneralResponse> addFundOffline(@Field("api_token")String api_token,@Query("pay_type") String payType,@Field("amt") String amount,@Field("remark") String remark);

    @FormUrlEncoded
    @POST("Services/add_money_pg.php")
    Observable<GeneralResponse> addFundOnline(@Field("api_token")String api_token,@Field("amt") String amount,@Field("remark") String remark);

    @FormUrlEncoded
    @POST("Services/bankList.php")
    Observable<BankListServiceResponse> getServicesBanks(@Field("api_token")String api_token);

    /**
     * page_number goes in the query string and the date range in the body; both reach the server
     * as the caller formatted them, because this interface neither parses nor validates them.
     */
    @FormUrlEncoded
    @POST("creditdebitQList.php")
    Observable<CrDrReportResponse> getCrDrs(@Field("api_token")String api_token,@Query("page_number") String pageNumber,@Field("fromDate") String from_date,@Field("toDate") String to_date);

    /**
     * Same split as getCrDrs, with page_number in the URL and the dates and status in the body;
     * status is passed verbatim.
     */
    @FormUrlEncoded
    @POST("transactionsQList.php")
    Observable<TransactionResponse> getTransactions(@Field("api_token")String api_token, @Query("page_number") String pageNumber, @Field("fromDate") String from_date, @Field("toDate") String to_date, @Field("status") String status);

    @FormUrlEncoded
    @POST("recharge_plan.php")
    Observable<PlanResponse> getPlans(@Field("api_token")String api_token,@Field("opid") String opid,@Field("circle") String circle);

    /**
     * amount and commission are strings the server receives unchanged, so any arithmetic or
     * formatting has to happen in the caller before this call.
     */
    @FormUrlEncoded
    @POST("recharges.php")
    Observable<RechargeResponse> recharge(@Field("api_token")String api_token,@Field("opid") String opid,@Field("circle") String circle,@Field("amount") String amount,@Field("number") String number,@Field("commission") String commission);

    @FormUrlEncoded
    @POST("TxnStatus.php")
    Observable<SingleTransactionResponse> getTransactionDetail(@Field("api_token")String api_token,@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("dmt/get_name.php")
    Observable<GeneralResponse> getName(@Field("api_token")String api_token,@Field("mobile") String mobile,@Field("ifsc") String ifsc,@Field("account") String account);

    /**
     * Same fields as getName plus beneficiaryid, posted to the dmt_x path.
     */
    @FormUrlEncoded
    @POST("dmt_x/get_name.php")
    Observable<GeneralResponse> getName_X(@Field("api_token") String api_token, @Field("mobile") String mobile, @Field("ifsc") String ifsc, @Field("account") String account, @Field("beneficiaryid") String beneficiaryId);

    @FormUrlEncoded
    @POST("dmtV2/add_beneficiary.php")
    Observable<GeneralResponse> addBeneficiaty(@Field("api_token")String api_token,@Field("mobile") String mobile,@Field("sender_id") String sender_id,@Field("holdername") String holdername,@Field("ifsc") String ifsc,@Field("accountnumber") String accountnumber,@Field("cust_mobile_number") String cust_mobile_number,@Field("bank_name") String bank_name,@Field("branch_name") String branch_name);

    /**
     * Differs from addBeneficiaty only by its path and by an extra bene_mobile_number field
     * carrying newBeneNumber.
     */
    @FormUrlEncoded
    @POST("dmtV2_x/add_beneficiary.php")
    Observable<GeneralResponse> addBeneficiaty_X(@Field("api_token") String api_token, @Field("mobile") String mobile, @Field("sender_id") String sender_id, @Field("holdername") String holdername, @Field("ifsc") String ifsc, @Field("accountnumber") String accountnumber, @Field("cust_mobile_number") String cust_mobile_number, @Field("bank_name") String bank_name, @Field("branch_name") String branch_name, @Field("bene_mobile_number") String newBeneNumber);

    @FormUrlEncoded
    @POST("dmt/bank_list.php")
    Observable<BankListResponse> getBanks(@Field("api_token")String api_token);

    @FormUrlEncoded
    @POST("dmt_x/bank_list.php")
    Observable<BankListResponse> getBanks_X(@Field("api_token") String api_token);

    @FormUrlEncoded
    @POST("dmtV2/verify_sender.php")
    Observable<GeneralResponse> verifySender(@Field("api_token") String api_token, @Field("sender_id") String senderId, @Field("otp") String otp,@Field("mobile") String number);

    @FormUrlEncoded
    @POST("dmtV2_x/verify_sender.php")
    Observable<GeneralResponse> verifySender_X(@Field("api_token") String api_token, @Field("sender_id") String senderId, @Field("otp") String otp, @Field("mobile") String number);

    /**
     * The token is sent under the form key api_key rather than api_token; the server sees only the
     * key named in the annotation, so renaming the Java parameter changes nothing on the wire.
     */
    @FormUrlEncoded
    @POST("dmt/transfer.php")
    Observable<TransferResponse> transferMoney(@Field("api_key")String api_token,@Field("sender_id") String sender_id,@Field("beneficiaryid") String beneficiaryid,@Field("number") String number,@Field("account") String account,@Field("amount") String amount,@Field("channel") String channel,@Field("commission") String commission);

    @FormUrlEncoded
    @POST("dmt_x/transfer.php")
    Observable<TransferResponse> transferMoney_X(@Field("api_key") String api_token, @Field("sender_id") String sender_id, @Field("beneficiaryid") String beneficiaryid, @Field("number") String number, @Field("account") String account, @Field("amount") String amount, @Field("channel") String channel, @Field("commission") String commission);

    @FormUrlEncoded
    @POST("dmt/deleteBeneficiary.php")
    Observable<GeneralResponse> deleteBene(@Field("api_token")String api_token,@Field("sender_id") String sender_id,@Field("beneficiaryid") String bene_id);

    /**
     * Posts the otp with the sender and beneficiary ids to the confirm path paired with
     * add_beneficiary.php; nothing in this interface ensures that add_beneficiary.php was called
     * first.
     */
    @FormUrlEncoded
    @POST("dmtV2/add_beneficiary_confirm.php")
    Observable<GeneralResponse> verifyOtpForBene(@Field("api_token")String api_token,@Field("sender_id") String sender_id,@Field("otp") String otp,@Field("beneficiaryid") String bene_id);

    @FormUrlEncoded
    @POST("dmt_x/deleteBeneficiary.php")
    Observable<GeneralResponse> deleteBene_X(@Field("api_token") String api_token, @Field("sender_id") String sender_id, @Field("beneficiaryid") String bene_id);

    @FormUrlEncoded
    @POST("dmtV2_x/add_beneficiary_confirm.php")
    Observable<GeneralResponse> verifyOtpForBene_X(@Field("api_token") String api_token, @Field("sender_id") String sender_id, @Field("otp") String otp, @Field("beneficiaryid") String bene_id);

    /**
     * Returns the same SenderBeneficiaryResponse type as getBenificiary, so one model class has to
     * parse both replies.
     */
    @FormUrlEncoded
    @POST("dmtV2/add_sender.php")
    Observable<SenderBeneficiaryResponse> addMember(@Field("api_token") String api_token, @Field("mobile") String mobile, @Field("name") String name, @Field("surname") String surname);

    @FormUrlEncoded
    @POST("dmtV2_x/add_sender.php")
    Observable<SenderBeneficiaryResponse> addMember_X(@Field("api_token") String api_token, @Field("mobile") String mobile, @Field("name") String name, @Field("surname") String surname);

    @FormUrlEncoded
    @POST("dmtV2/get_customer.php")
    Observable<SenderBeneficiaryResponse> getBenificiary(@Field("api_token") String api_token, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("dmtV2/delete_beneficiary_confirm.php")
    Observable<GeneralResponse> verifyOtpForBeneDelete(@Field("api_token") String api_token, @Field("sender_id") String sender_id, @Field("otp") String otp, @Field("beneficiaryid") String bene_id);

    @FormUrlEncoded
    @POST("dmtV2_x/get_customer.php")
    Observable<SenderBeneficiaryResponse> getBenificiary_X(@Field("api_token") String api_token, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("dmtV2_x/delete_beneficiary_confirm.php")
    Observable<GeneralResponse> verifyOtpForBeneDelete_X(@Field("api_token") String api_token, @Field("sender_id") String sender_id, @Field("otp") String otp, @Field("beneficiaryid") String bene_id);


    @FormUrlEncoded
    @POST("getPackage.php")
    Observable<PackageResponse> getPackage(@Field("api_token")String api_token);

    @FormUrlEncoded
    @POST("utility/utilityServiceList.php")
    Observable<ServiceOperatorResponse> getServiceOperators(@Field("api_token") String api_token, @Field("service") String service);

    /**
     * Shares utility/utility.php with payUtilityBill, which differs only in req_type and in which
     * fields are present, so the caller must pass the matching req_type. The Java parameter lng is
     * sent under the key long.
     */
    @FormUrlEncoded
    @POST("utility/utility.php")
    Observable<UtilityBillResponse> getUtilityBill(@Field("api_token") String api_token, @Field("req_type") String req_type, @Field("ser_code") String ser_code, @Field("cust_no") String cust_no, @Field("lat") String lat, @Field("long") String lng);

    @FormUrlEncoded
    @POST("profitReport.php")
    Observable<ProfitReportResponse> getProfitReps(@Field("api_token") String api_token,@Field("fromDate") String fromDate,@Field("toDate") String toDate);

    /**
     * Adds amount and commission to the fields of getUtilityBill and parses the reply as
     * UtilityBillPayResponse instead.
     */
    @FormUrlEncoded
    @POST("utility/utility.php")
    Observable<UtilityBillPayResponse> payUtilityBill(@Field("api_token") String api_token, @Field("req_type") String req_type, @Field("ser_code") String ser_code, @Field("cust_no") String cust_no, @Field("amount") String amount, @Field("commission") String commission, @Field("lat") String lat, @Field("long") String lng);

    /**
     * Sends no session token; mobile and otp are the only fields.
     */
    @FormUrlEncoded
    @POST("phone_otpVerify.php")
    Observable<GeneralResponse> verifyOtp(@Field("mobile")String mobile,@Field("otp")String otp);

    @FormUrlEncoded
    @POST("phone_otpResend.php")
    Observable<GeneralResponse> resendOtp(@Field("mobile")String mobile,@Field("RetryType")String RetryType);

    @FormUrlEncoded
    @POST("dmt/resendOtp.php")
    Observable<GeneralResponse> resendOtpForBeneficiary(@Field("api_token")String api_token,@Field("mobile") String mobile,@Field("sender_id") String sender_id,@Field("beneficiaryid") String bene_id);

    @FormUrlEncoded
    @POST("dmt_x/resendOtp.php")
    Observable<GeneralResponse> resendOtpForBeneficiary_X(@Field("api_token") String api_token, @Field("mobile") String mobile, @Field("sender_id") String sender_id, @Field("beneficiaryid") String bene_id);

    /**
     * getStocks and getStockDetail post to the same viewStocks.php: the list form sends category
     * and page_number, the detail form sends stk_id, and each parses into its own model. Here
     * page_number is a body field, unlike the query parameter in the report calls.
     */
    @FormUrlEncoded
    @POST("accessories/viewStocks.php")
    Observable<ProductModel> getStocks(@Field("api_token")String api_token, @Field("category") String category, @Field("page_number")String pageNumber );

    @FormUrlEncoded
    @POST("accessories/viewStocks.php")
    Observable<ProductDetailModel> getStockDetail(@Field("api_token")String api_token, @Field("stk_id") String stkId);

    @FormUrlEncoded
    @POST("accessories/placeOrder.php")
    Observable<OrderResponse> getOrder(@Field("api_token")String api_token, @Field("stk_id") String id, @Field("qty") String qty,@Field("address") String address);

    @FormUrlEncoded
    @POST("accessories/myOrders.php")
    Observable<MyOrdersResponse> getMyOrder(@Field("api_token")String api_token);

    /**
     * Same myOrders.php endpoint as getMyOrder, but with an added order_id field and an
     * OrderDetailResponse reply.
     */
    @FormUrlEncoded
    @POST("accessories/myOrders.php")
    Observable<OrderDetailResponse> getOrderDetail(@Field("api_token")String api_token, @Field("order_id")String order_id);

    @FormUrlEncoded
    @POST("accessories/acceptOrder.php")
    Observable<OrderDeliverResponse> getOrderReceived(@Field("api_token")String api_token, @Field("order_id")String order_id);

    /**
     * Builds the whole form body from the map, one field per entry in the map's iteration order.
     * Retrofit rejects a null key or value with an IllegalArgumentException when it builds the
     * request, and no token is added here, so any token must be a map entry.
     */
    @FormUrlEncoded
    @POST("createUser.php")
    Observable<CResponse> createUser(@FieldMap Map<String,String> map);
}
