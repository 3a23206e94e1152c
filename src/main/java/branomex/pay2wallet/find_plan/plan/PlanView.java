/*
 * Callbacks PlanViewModel makes on a plan screen: toggling progress, then one outcome for plans, a
 * refusal, an expired login or an error.
 */
package branomex.pay2wallet.find_plan.plan;

import java.util.List;

import branomex.pay2wallet.models.PlanResponse;

public interface PlanView {

    void showProgress();

    void hideProgress();

    void OnNetworkError(Throwable e);

    void OnFailed();

    void OnTokenError();

    void OnPlanReceived(List<PlanResponse.Plan> plans);
}
