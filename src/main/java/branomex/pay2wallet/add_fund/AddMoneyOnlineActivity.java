/*
 * Submits an add-money request to a payment page inside a WebView. It builds a small HTML page
 * whose hidden form holds the stored token, the amount and the remark, and the page's onload
 * handler posts that form. The WebView is hidden while loads start before any page has finished.
 * It is shown, and the spinner removed, when a page finishes at full progress.
 */
package branomex.pay2wallet.add_fund;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.SpHelper;

public class AddMoneyOnlineActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar spinner;
    /**
     * Set to "hide" by the first onPageFinished, so pages loaded after that stay visible while
     * loading.
     */
    String ShowOrHideWebViewInitialUse = "show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoneyonline);

        webView = findViewById(R.id.webview);
        spinner = findViewById(R.id.progressBar);

        webView.setWebViewClient(new CustomWebViewClient());

        // Needed for the onload script that submits the form.
        webView.getSettings().setJavaScriptEnabled(true);

        String amount = getIntent().getStringExtra(MyConst.Amount);
        String remarks = getIntent().getStringExtra(MyConst.Remark);

        // Each value passes through escapeHtml, so a quote or angle bracket cannot end its
        // attribute. For example, a remark of a'b is written as a&apos;b.
        String post_data = "<!DOCTYPE html><html><body onload='document.frm1.submit()'><form action='https://www.payapp.example/app-v2_54123655/Services/add_money_pg.php' method='post' name='frm1'>"+
                "  <input type='hidden' name='api_token' value='"+escapeHtml(SpHelper.getToken(AddMoneyOnlineActivity.this))+"'><br>"+
                "  <input type='hidden' name='amt' value='"+escapeHtml(amount)+"'><br>"+
                "  <input type='hidden' name='remark' value='"+escapeHtml(remarks)+"'><br>"+
                "</form></body></html>";
        webView.loadData(post_data, "text/html", "UTF-8");
    }

    // Escapes a value for an HTML attribute with named entities only: loadData reads a raw '#' as the
    // start of a fragment and '%' as a URL escape, so neither may stay in the page.
    private static String escapeHtml(String value) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing. The
        // ampersand is replaced first so the entities added afterwards are not escaped a second
        // time.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;").replace("#", "&num;").replace("%", "&percnt;");
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (ShowOrHideWebViewInitialUse.equals("show")) {

                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ShowOrHideWebViewInitialUse = "hide";
            super.onPageFinished(view, url);

            // Reveals the page only at full progress. At any lower value the spinner stays and the
            // WebView keeps its current visibility.
            if (webView.getProgress() == 100) {
                spinner.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

        }
    }
}
