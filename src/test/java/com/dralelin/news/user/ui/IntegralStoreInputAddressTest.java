/*
 * Tests IntegralStoreInputAddress, the last step of an exchange. The first test walks the whole
 * path from the store list through the details screen to the form and submits it. It then checks
 * the points taken off the still-open store, the address saved to SettingsPrefs and the next form
 * prefilled from them. The second test feeds a table of bad inputs through form and checks each
 * toast and that nothing is saved.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;
import com.dralelin.news.common.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegralStoreInputAddressTest {

    /**
     * Builds the form for good g2 at 200 points, as the details screen would, and types all three
     * fields before any click.
     */
    private static IntegralStoreInputAddress form(String name, String phone, String addr) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IntegralStoreInputAddress.class)
                .putExtra("goodsId", "g2").putExtra("integral", 200);
        IntegralStoreInputAddress a = Robolectric.buildActivity(IntegralStoreInputAddress.class, i).setup().get();
        ((EditText) a.findViewById(R.id.take_name_et)).setText(name);
        ((EditText) a.findViewById(R.id.take_phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.take_address_et)).setText(addr);
        return a;
    }

    @Test
    public void exchangeFromTheStoreKeepsTheAddressAndTakesThePointsOff() throws Exception {
        SignIn.as("13800000004", "10004");
        IntegralStoreListActivity store = IntegralStoreListActivityTest.openStore();
        ListView list = (ListView) store.listView.getRefreshableView();
        // Every non-digit is stripped from the points label, so a label containing 230 parses as
        // 230.
        int before = Integer.parseInt(((TextView) store.findViewById(R.id.integral)).getText().toString().replaceAll("\\D", ""));
        // Position 3 is a goods row whose good costs 200 points, which the label check after the
        // exchange depends on.
        list.getAdapter().getView(3, null, list).findViewById(R.id.go_awardBn).performClick();
        IntegralStoreDetails detail = Robolectric.buildActivity(IntegralStoreDetails.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.input_address_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        IntegralStoreInputAddress a = Robolectric.buildActivity(IntegralStoreInputAddress.class, next).setup().get();
        ((EditText) a.findViewById(R.id.take_name_et)).setText("张小明");
        ((EditText) a.findViewById(R.id.take_phone_et)).setText("13812345678");
        ((EditText) a.findViewById(R.id.take_address_et)).setText("北京市海淀区1号");
        a.findViewById(R.id.go_awardBn).performClick();
        // The form closes itself on success; the wait covers the server round trip.
        Wait.until(a::isFinishing);
        assertEquals("兑换成功", Hud.text());
        // The store screen was never reopened, so its label must have been updated in place: with
        // 230 before, it reads 30 after.
        assertEquals("当前积分" + (before - 200) + "分", ((TextView) store.findViewById(R.id.integral)).getText().toString());
        assertEquals("张小明", SettingsPrefs.getStringValueAlt(a, "address_name"));
        assertEquals("13812345678", SettingsPrefs.getStringValueAlt(a, "address_phone"));
        assertEquals("北京市海淀区1号", SettingsPrefs.getStringValueAlt(a, "address"));

        // The next form opens filled in from the prefs.
        IntegralStoreInputAddress prefilled = Robolectric.buildActivity(IntegralStoreInputAddress.class,
                next).setup().get();
        // The intent carries only goodsId and integral, so this name can only come from what the
        // exchange saved to the prefs.
        assertEquals("张小明", ((EditText) prefilled.findViewById(R.id.take_name_et)).getText().toString());
    }

    @Test
    public void badFieldsGiveTheirToastAndSendNothing() throws Exception {
        SignIn.as("13800000004", "10004");
        // Each row holds a name, a phone, an address and the expected toast. Each row breaks only
        // the check it is meant to fail. Tom and a five-character name fail the 2-to-4 rule, and a
        // 154 prefix and a ten-digit number fail the phone format. 17012345678 passes, so the
        // empty address is reached.
        String[][] cases = {
                {"", "13812345678", "北京", "请输入姓名"},
                {"Tom", "13812345678", "北京", "姓名须为2到4个汉字"},
                {"张小明明明", "13812345678", "北京", "姓名须为2到4个汉字"},
                {"张小明", "", "北京", "请输入手机号"},
                {"张小明", "15412345678", "北京", "手机号格式不正确"},
                {"张小明", "1381234567", "北京", "手机号格式不正确"},
                {"张小明", "17012345678", "", "请输入地址"},
        };
        for (String[] c : cases) {
            IntegralStoreInputAddress a = form(c[0], c[1], c[2]);
            a.findViewById(R.id.go_awardBn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The inputs form the assertion message, so a failure names the row.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], Hud.text());
            assertFalse(a.isFinishing());
            // An empty address_name pref shows that no refused submit saved the address.
            assertTrue(SettingsPrefs.getStringValueAlt(a, "address_name").isEmpty());
        }
    }
}
