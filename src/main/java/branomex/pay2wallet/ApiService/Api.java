package branomex.pay2wallet.ApiService;

import branomex.pay2wallet.Utils.MyConst;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of the app's one Retrofit client. The system property "api.base.url", when set, replaces
 * MyConst.API_BASE_URL (tests point the app at a local server this way); the client is rebuilt
 * whenever the effective base URL changes.
 */
public class Api {

    private static Retrofit retrofit;
    private static String builtFor;

    public static synchronized Retrofit getInstance() {
        String baseUrl = System.getProperty("api.base.url", MyConst.API_BASE_URL);
        if (retrofit == null || !baseUrl.equals(builtFor)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            builtFor = baseUrl;
        }
        return retrofit;
    }

}
