/*
 * Checks which login page class ViewManager picks from a parsed login config and the current view
 * type. loginWith wraps a data object in a reply with return_code 0, parses it and selects the
 * login view type, so each case differs only in its data JSON.
 */
package com.fenletix.supremesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewManagerTest {

    private static ViewManager loginWith(String data) {
        ViewManager manager = new ViewManager();
        manager.parseLoginConfig("{\"return_code\":0,\"data\":" + data + "}");
        manager.setViewType(ViewManager.VIEW_TYPE_LOGIN);
        return manager;
    }

    @Test
    public void passwordOrSmsPageByOpenSwitchAndSort() {
        // In these cases login 0 marks a method open. With only pwd open, the account page wins;
        // with only sms open, the phone-code page wins.
        assertEquals(ViewManager.ACCOUNT_CLASS_NAME, loginWith("{\"pwd\":{\"login\":0,\"sort\":2},\"sms\":{\"login\":1,\"sort\":1}}").getViewClassName());
        assertEquals(ViewManager.PHONE_CODE_CLASS_NAME, loginWith("{\"pwd\":{\"login\":1,\"sort\":1},\"sms\":{\"login\":0,\"sort\":2}}").getViewClassName());
        // With both open, the lower sort wins: pwd at 1 gives the account page, and sms at 1 gives
        // the phone-code page.
        assertEquals(ViewManager.ACCOUNT_CLASS_NAME, loginWith("{\"pwd\":{\"login\":0,\"sort\":1},\"sms\":{\"login\":0,\"sort\":2}}").getViewClassName());
        assertEquals(ViewManager.PHONE_CODE_CLASS_NAME, loginWith("{\"pwd\":{\"login\":0,\"sort\":2},\"sms\":{\"login\":0,\"sort\":1}}").getViewClassName());
        // equal sorts: neither page test holds, the account page is the fallback
        ViewManager tie = loginWith("{\"pwd\":{\"login\":0,\"sort\":1},\"sms\":{\"login\":0,\"sort\":1}}");
        assertFalse(tie.showAccountPage());
        assertEquals(ViewManager.ACCOUNT_CLASS_NAME, tie.getViewClassName());
    }

    @Test
    public void logoutCallBeatsOneTapWhichBeatsSms() {
        ViewManager manager = loginWith("{\"free\":{\"login\":0},\"sms\":{\"login\":0,\"sort\":1},\"pwd\":{\"login\":1}}");
        // Open free login alone is not enough; the SHAN_YAN page needs
        // setShanYanConfigSuccess(true) as well.
        assertEquals(ViewManager.PHONE_CODE_CLASS_NAME, manager.getViewClassName());
        manager.getLoginSwitchModel().setShanYanConfigSuccess(true);
        assertEquals(ViewManager.SHAN_YAN_CLASS_NAME, manager.getViewClassName());
        // A logout call outranks both others and shows the history page.
        manager.setLogoutCall(true);
        assertEquals(ViewManager.HISTORY_CLASS_NAME, manager.getViewClassName());
    }

    @Test
    public void configFlagsAndOtherViewTypes() {
        // realname 0 and reg 1 both read as off. Entry 312 with login 0 turns isQQLoginOpen on,
        // 313 with login 1 leaves isWechatLoginOpen off, and 999 matches no flag.
        ViewManager manager = loginWith("{\"realname\":0,\"pwd\":{\"login\":0,\"reg\":1},"
                + "\"loginconfig\":[{\"id\":312,\"login\":0},{\"id\":313,\"login\":1},{\"id\":999,\"login\":0}]}");
        assertFalse(manager.getLoginSwitchModel().isRealNameOpen());
        assertFalse(manager.getLoginSwitchModel().isRegisterOpen());
        assertTrue(manager.getLoginSwitchModel().isQQLoginOpen());
        assertFalse(manager.getLoginSwitchModel().isWechatLoginOpen());
        // a reply without data changes nothing
        manager.parseLoginConfig("{\"return_code\":1}");
        assertTrue(manager.getLoginSwitchModel().isQQLoginOpen());

        manager.setViewType(ViewManager.VIEW_TYPE_REAL_NAME);
        assertEquals(ViewManager.REAL_NAME_CLASS_NAME, manager.getViewClassName());
        manager.setViewType(ViewManager.VIEW_TYPE_BIND);
        assertEquals(ViewManager.BIND_PHONE_CLASS_NAME, manager.getViewClassName());
        // An unknown view type falls back to the account page.
        manager.setViewType("unknown");
        assertEquals(ViewManager.ACCOUNT_CLASS_NAME, manager.getViewClassName());
    }
}
