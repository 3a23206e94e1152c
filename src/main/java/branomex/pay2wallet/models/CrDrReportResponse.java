package branomex.pay2wallet.models;

/**
 * Reply of getCrDrs. Nothing calls it or reads it, so it declares no fields.
 */
public class CrDrReportResponse {
}
