/*
 * One method per Activity lifecycle callback of the same name, plus onActivityResult, which
 * BaseLoginPresenter uses to finish QQ login.
 */
package com.fenletix.supremesdk.listener;

import android.content.Intent;

/** The activity lifecycle a presenter follows. */
public interface ActivityCallBack {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
