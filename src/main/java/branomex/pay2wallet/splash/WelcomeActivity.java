/*
 * Shows a splash layout for three seconds, then opens the home screen if a login is stored, or the
 * login screen otherwise. The login state is read once at creation, and a flag cleared in
 * onDestroy stops the delayed jump if the activity is already gone.
 */
package branomex.pay2wallet.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.login.LoginActivity;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Set true in onCreate and false in onDestroy; the delayed task checks it before starting any
     * screen.
     */
    private boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Read once here, so a login change during the three-second wait is not seen.
        final boolean isLoggedIn = SpHelper.isLogin(this);
        isActive = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Without this check, leaving the splash early would still launch the next screen
                // three seconds later.
                if(!isActive) return;
                if (isLoggedIn) {
                    startActivity(new Intent(getApplicationContext(), NewHomeActivity.class));
                    // Calling finish removes the splash, so Back from the next screen does not
                    // return to it.
                    finish();

                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }

            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }
}
