/*
 * Shows the activity_secure_login layout when created; no input handling or navigation is
 * attached.
 */
package branomex.pay2wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SecureLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_login);
    }
}
