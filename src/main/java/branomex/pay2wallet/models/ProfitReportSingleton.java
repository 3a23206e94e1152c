/*
 * Process-wide holder for a list of ProfitReportData, created lazily on the first getInstance
 * call.
 */
package branomex.pay2wallet.models;

import java.util.List;

public class ProfitReportSingleton {

    public static ProfitReportSingleton instance = null;
    public static ProfitReportSingleton getInstance() {

        if(instance == null) {
            instance = new ProfitReportSingleton();
        }

        return instance;
    }



    /**
     * Null until setProfitRepData runs; the list reference is stored as given.
     */
    private List<ProfitReportData> profitRepData;





    public List<ProfitReportData> getProfitRepData() {
        return profitRepData;
    }

    public void setProfitRepData(List<ProfitReportData> profitRepData) {
        this.profitRepData = profitRepData;
    }

}
