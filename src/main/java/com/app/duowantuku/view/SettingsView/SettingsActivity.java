/*
 * Shows one switch for the local-cache flag and routes both directions through SettingsPresenter.
 * A change made by the user goes to presenter.setLocalCacheEnable, and this class's
 * setLocalCacheEnable is how the switch gets set.
 */
package com.app.duowantuku.view.SettingsView;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.duowantuku.R;

/**
 * One switch for the local cache; the presenter sets it from the stored value and stores each
 * change.
 */
public class SettingsActivity extends Activity {
    private Switch localCacheSwitch;
    private SettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        localCacheSwitch = findViewById(R.id.switch_localCache);
        // The switch must be found before the presenter is built, because setLocalCacheEnable uses
        // it. The listener is attached afterwards, so a value set while the presenter is being
        // built is not passed back to it.
        presenter = new SettingsPresenter(this);
        localCacheSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setLocalCacheEnable(isChecked);
            }
        });
    }

    /**
     * Once the listener is attached, setChecked with a new value fires onCheckedChanged and so
     * reaches the presenter again.
     */
    public void setLocalCacheEnable(boolean localCacheEnable) {
        localCacheSwitch.setChecked(localCacheEnable);
    }
}
