/*
 * Activity that puts the settings fragment over its whole content area and gives the fragment's
 * callback an empty handler.
 */
package toolbox.m.incoming.stop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen: hosts SettingFragmentActivity, which refuses any host that is not its
 * OnFragmentInteractionListener.
 */
public class SettingActivity extends AppCompatActivity implements SettingFragmentActivity.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore the fragment manager brings the fragment back
        // itself, so the restored one with its state is kept rather than replaced by a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingFragmentActivity())
                    .commit();
        }
    }

    @Override
    public void OnFragmentInteraction() {
    }
}
