package branomex.pay2wallet.products;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;

/**
 * Presenter of the accessory shop: stock list and detail, ordering, my orders and accepting a
 * delivered order.
 */
public class ProductViewModel {

    private ProductView view;

    public ProductViewModel(ProductView view) {
        this.view = view;
    }

    public void getStocks(String token, String category, final String page) {
        request(api().getStocks(token, category, page), response -> {
            if (succeeded(response.isSuccess(), response.getMessage())) {
                view.OnProductReceived(response);
            }
            // As in the transaction list: more pages exist only while last_page is beyond the page
            // just asked for; a missing last_page means none.
            if (response.getLastPage() != null && response.getLastPage() > Integer.parseInt(page)) {
                view.onNextPageAvailable();
            } else {
                view.onNextPageNotAvailable();
            }
        });
    }

    public void getStockDetail(String token, String stkId) {
        request(api().getStockDetail(token, stkId), response -> {
            if (succeeded(response.isSuccess(), response.getMessage())) {
                view.OnProductReceivedByStkId(response);
            }
        });
    }

    public void orderNow(String token, String stkId, String quantity, String address) {
        request(api().getOrder(token, stkId, quantity, address), response -> {
            if (succeeded(response.isSuccess(), response.getMessage())) {
                view.OnOrderSuccess(response);
            }
        });
    }

    public void myOrders(String token) {
        request(api().getMyOrder(token), response -> {
            if (succeeded(response.isSuccess(), response.getMessage())) {
                view.OnMyOrdersReceived(response);
            }
        });
    }

    public void getOrderDetail(String token, String orderId) {
        request(api().getOrderDetail(token, orderId), response -> {
            if (succeeded(response.isSuccess(), response.getMessage())) {
                view.OnOrderDetailsReceived(response);
            }
        });
    }

    public void deliverOrder(String token, String orderId) {
        request(api().getOrderReceived(token, orderId), response -> {
            if (succeeded(response.isSuccess(), response.getMessage())) {
                view.OnOrderDeliverd(response);
            }
        });
    }

    private interface OnResponse<T> {
        void handle(T response);
    }

    private static ApiService api() {
        return Api.getInstance().create(ApiService.class);
    }

    /**
     * Runs a request with the progress shown, handing its answer to onResponse on the main thread;
     * a transport or parsing failure goes to onNetworkError.
     */
    private <T> void request(Observable<T> call, final OnResponse<T> onResponse) {

        view.showProgress();

        call.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(T response) {
                        view.hideProgress();
                        onResponse.handle(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.onNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * True for a success. Otherwise tells the view: a refusal with a message is a failure to
     * show, one with a null or empty message an expired token.
     */
    private boolean succeeded(boolean success, String message) {
        if (success) {
            return true;
        }
        if (message != null && !message.isEmpty()) {
            view.OnFailed(message);
        } else {
            view.OnTokenError();
        }
        return false;
    }
}
