/*
 * Keeps the most recent plan list in one lazily created shared instance, so the plan tab pages can
 * read it.
 */
package branomex.pay2wallet.find_plan.plan;

import java.util.List;

import branomex.pay2wallet.models.PlanResponse;

public class PlansSingleton {
    private static PlansSingleton instance;
    private List<PlanResponse.Plan> plans;

    public static PlansSingleton getInstance(){
        if(instance==null){
            instance = new PlansSingleton();
        }
        return instance;
    }

    public List<PlanResponse.Plan> getPlans() {
        // Returns null until setPlans is first called.
        return plans;
    }

    public void setPlans(List<PlanResponse.Plan> plans) {
        this.plans = plans;
    }
}
