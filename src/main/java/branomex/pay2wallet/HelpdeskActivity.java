/*
 * Opens a help page in a WebView by loading a small generated HTML page whose onload handler
 * submits a hidden POST form carrying the stored API token. During the first load the WebView is
 * hidden and a progress spinner is shown. CustomWebViewClient reads and changes the
 * ShowOrHideWebViewInitialUse flag: onPageStarted hides the view only while the flag is "show",
 * and onPageFinished sets it to "hide" and reveals the page once loading reports full progress.
 */
package branomex.pay2wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import branomex.pay2wallet.Utils.SpHelper;

public class HelpdeskActivity extends AppCompatActivity {

    private ProgressBar spinner;

    @BindView(R.id.mytoolbar) Toolbar toolbar;

    private WebView webView = null;

    /**
     * Holds "show" until the first page finishes; after that, later page loads no longer hide the
     * WebView.
     */
    String ShowOrHideWebViewInitialUse = "show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livehelpdesk);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        webView = findViewById(R.id.webview);

        spinner = findViewById(R.id.progressBar);

        webView.setWebViewClient(new CustomWebViewClient());

        // JavaScript must be on, or the onload submit in the generated page never runs and the
        // form is never posted.
        webView.getSettings().setJavaScriptEnabled(true);

        // Self-submitting form that POSTs the API token to the helpdesk page
        String postData = "<!DOCTYPE html><html><body onload='document.frm1.submit()'>"
                        + "<form action='" + "https://www.acme-wallet.example/app-v2_54123655/Services/helpdesk.php" + "' method='post' name='frm1'>"
                        + "  <input type='hidden' name='api_token' value='" + SpHelper.getToken(HelpdeskActivity.this) + "'><br>"
                        + "</form></body></html>";

        // Loads the generated form page itself; its onload handler then starts the POST, which is
        // a second page load.
        webView.loadData(postData, "text/html", "UTF-8");

    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(ShowOrHideWebViewInitialUse.equals("show")){

                // INVISIBLE rather than GONE keeps the WebView's space in the layout while its
                // content is hidden.
                view.setVisibility(View.INVISIBLE);

            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {

            ShowOrHideWebViewInitialUse = "hide";
            super.onPageFinished(view, url);

            // Finished callbacks can arrive before progress reaches 100, so the spinner stays and
            // the view stays hidden until a finish is reported at full progress.
            if(webView.getProgress() == 100){
                spinner.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
