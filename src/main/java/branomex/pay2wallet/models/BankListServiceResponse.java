package branomex.pay2wallet.models;

/**
 * Reply of getServicesBanks. Nothing calls it or reads it, so it declares no fields.
 */
public class BankListServiceResponse {
}
