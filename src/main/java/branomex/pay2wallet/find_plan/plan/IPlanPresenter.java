package branomex.pay2wallet.find_plan.plan;

/**
 * Requests the plan list for an operator and circle.
 */
public interface IPlanPresenter {
    void getPlans(String api_token,String operator_id,String circle);
}
