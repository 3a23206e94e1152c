/*
 * Displays the activity1_splash layout on creation and does nothing further, with no timer or
 * navigation.
 */
package branomex.pay2wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity1_splash);
    }
}
