package branomex.pay2wallet.products;

import branomex.pay2wallet.models.MyOrdersResponse;
import branomex.pay2wallet.models.OrderDeliverResponse;
import branomex.pay2wallet.models.OrderDetailResponse;
import branomex.pay2wallet.models.OrderResponse;
import branomex.pay2wallet.models.ProductDetailModel;
import branomex.pay2wallet.models.ProductModel;

/**
 * Callbacks from ProductViewModel, shared by the accessory screens; each screen acts only on the
 * answers of the requests it makes. They are delivered on the main thread.
 */
public interface ProductView {

    void showProgress();

    void hideProgress();

    /**
     * A request the server refused, with its message.
     */
    void OnFailed(String message);

    /**
     * A refusal without a message: the token has expired.
     */
    void OnTokenError();

    void onNetworkError(Throwable e);

    void OnProductReceived(ProductModel model);

    void OnProductReceivedByStkId(ProductDetailModel model);

    void OnOrderSuccess(OrderResponse response);

    void OnMyOrdersReceived(MyOrdersResponse response);

    void OnOrderDetailsReceived(OrderDetailResponse response);

    void OnOrderDeliverd(OrderDeliverResponse response);

    /**
     * Paging of the product list, told after each page as in the transaction list.
     */
    void onNextPageAvailable();

    void onNextPageNotAvailable();
}
