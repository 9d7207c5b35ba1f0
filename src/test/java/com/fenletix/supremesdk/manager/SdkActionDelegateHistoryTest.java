/*
 * Checks how SdkActionDelegate keeps its local login history. Each save appends the SDK's current
 * LoginUserModel, a repeated account moves to the end, and the list keeps ten. The tests also
 * cover where the auto-login session key comes from, and how older stores are moved into the
 * current one and then emptied. loginAs sets the login model and saves, and historyIds reads the
 * stored ids back in order.
 */
package com.fenletix.supremesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenletix.core.util.fastjson.JSON;
import com.fenletix.supremesdk.common.SpUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkActionDelegateHistoryTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    private void loginAs(String sndaId) {
        LoginUserModel user = new LoginUserModel();
        user.setSndaId(sndaId);
        user.setAccountName("name-" + sndaId);
        user.setAutoLoginSessionKey("key-" + sndaId);
        user.setType(2);
        SdkManager.getInstance().setLoginModel(user);
        SdkActionDelegate.saveLoginDataToLocal(activity);
    }

    private List<String> historyIds() {
        List<String> ids = new ArrayList<>();
        for (HistoryAccountModel model : SdkActionDelegate.getNewVersionHistory(activity)) {
            ids.add(model.getSndaId());
        }
        return ids;
    }

    @Test
    public void aRepeatedAccountMovesToTheEndAndTheListKeepsTen() {
        for (int i = 1; i <= 3; i++) {
            loginAs("u" + i);
        }
        // Logging in as u1 again moves it from first to last instead of adding a second entry.
        loginAs("u1");
        assertEquals(List.of("u2", "u3", "u1"), historyIds());
        // The auto-login model is the newest entry, so it carries u1's name and session key.
        HistoryAccountModel newest = SdkActionDelegate.getAutoHistoryModel(activity);
        assertEquals("key-u1", newest.mAutoSessionKey);
        assertEquals("name-u1", newest.getAccountName());
        assertEquals("79ed79", newest.getPassword());

        // After u4 to u11 the order is u2, u3, u1, u4 … u11, which is eleven ids. Keeping ten
        // drops the oldest, u2, so u3 is first and u11 is last.
        for (int i = 4; i <= 11; i++) {
            loginAs("u" + i);
        }
        List<String> ids = historyIds();
        assertEquals(10, ids.size());
        assertEquals("u3", ids.get(0));
        assertEquals("u11", ids.get(9));
    }

    @Test
    public void aV1SessionKeyComesFirstUnlessItIsTheV2Marker() {
        // With no stored history there is no auto-login model.
        assertNull(SdkActionDelegate.getAutoHistoryModel(activity));
        loginAs("u1");
        // A v1 session key written to the old store overrides the newest entry's key, unless it
        // equals the supreme_sdk_2.0 marker.
        SpUtils.clearOldV1SpString(activity, "auto_login_session_key", "v1-key");
        assertEquals("v1-key", SdkActionDelegate.getAutoHistoryModel(activity).mAutoSessionKey);
        SpUtils.clearOldV1SpString(activity, "auto_login_session_key", "supreme_sdk_2.0");
        assertEquals("key-u1", SdkActionDelegate.getAutoHistoryModel(activity).mAutoSessionKey);
    }

    @Test
    public void oldStoresMigrateOnceAndAreCleared() {
        String v2Key = Utils.getCompanyName() + "_login_history";
        SpUtils.clearOldV2SpString(activity, v2Key, "[{\"sndaId\":\"v2\",\"autoSessionKey\":\"k2\"}]");
        // Migration copies the v2 list into the history and empties the v2 store.
        SdkActionDelegate.checkSdkOldV2VersionHistoryAndSave(activity);
        assertEquals(List.of("v2"), historyIds());
        assertEquals("", SpUtils.getOldV2SpString(activity, v2Key, ""));

        // v2 never overwrites history that is already there
        SpUtils.clearOldV2SpString(activity, v2Key, "[{\"sndaId\":\"other\"}]");
        SdkActionDelegate.checkSdkOldV2VersionHistoryAndSave(activity);
        assertEquals(List.of("v2"), historyIds());

        // TuTang's {"models":[...]} replaces it
        SpUtils.clearTuTangSpString(activity, "tutang_login_history", "{\"models\":[{\"sndaId\":\"t1\"},{\"sndaId\":\"t2\"}]}");
        // The tutang_login_history store, in {"models":[...]} form, replaces the existing history
        // outright and is then emptied.
        SdkActionDelegate.checkTuTangHistoryAndSave(activity);
        assertEquals(List.of("t1", "t2"), historyIds());
        assertEquals("", SpUtils.getTutangSpString(activity, "tutang_login_history", ""));
    }

    @Test
    public void historyStoredAsAnObjectIsRewrittenAsAnArray() {
        // History saved in object form is still read, and reading it rewrites the store as a plain
        // array.
        SpUtils.setSpString(activity, "supreme_login_history", "{\"models\":[{\"sndaId\":\"m1\"}]}");
        assertEquals(List.of("m1"), historyIds());
        assertEquals("m1", JSON.parseArray(SpUtils.getSpString(activity, "supreme_login_history", "")).getJSONObject(0).getString("sndaId"));
    }
}
