package branomex.pay2wallet.models;

import java.util.List;

/**
 * Process-wide holder for the looked-up sender's beneficiaries, handed from the sender screen to
 * the beneficiary list. Created lazily on the first getInstance call.
 */
public class BeneficiarySingleton {

    private static BeneficiarySingleton instance = null;

    public static BeneficiarySingleton getInstance() {
        if (instance == null) {
            instance = new BeneficiarySingleton();
        }
        return instance;
    }

    private List<Beneficiary> beneficiaries;

    /**
     * The list itself, not a copy: the list screen removes deleted entries from it.
     */
    public List<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

}
