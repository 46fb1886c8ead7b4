/*
 * Opens IntegralStoreDetails with the extras a store row's exchange button sends, then checks the
 * picture dots, the texts and the exchange button. With 150 points, a 50-point good passes on to
 * IntegralStoreInputAddress. A 200-point good is stopped with a toast and starts nothing.
 */
package com.dralelin.news.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelin.news.Hud;
import com.dralelin.news.R;
import com.dralelin.news.SignIn;
import com.dralelin.news.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegralStoreDetailsTest {

    /** The intent of user/adapter/ExchangeClickListener (a store row's exchange button). */
    private static IntegralStoreDetails open(String goodsId, int cost, int points, String title) throws Exception {
        SignIn.as("13800000005", "10005");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IntegralStoreDetails.class)
                .putExtra("goodsId", goodsId).putExtra("integral", cost).putExtra("userIntegra", points)
                .putExtra("goodName", title);
        IntegralStoreDetails a = Robolectric.buildActivity(IntegralStoreDetails.class, i).setup().get();
        // The dots are built only after the details load, so the helper waits for pointViews
        // before any test reads the layout.
        Wait.until(() -> a.pointViews != null);
        return a;
    }

    @Test
    public void showsPicturesWithNumberedDotsAndGoesOnToTheAddressForm() throws Exception {
        IntegralStoreDetails a = open("g1", 50, 150, "定制笔记本");
        LinearLayout dots = (LinearLayout) a.findViewById(R.id.points_lay);
        // There is one dot per picture, numbered from 1, so the second dot reads 2.
        assertEquals(2, dots.getChildCount());
        assertEquals("2", ((TextView) dots.getChildAt(1)).getText().toString());
        assertEquals("A5 尺寸，120 页。", ((TextView) a.findViewById(R.id.remark_tv)).getText().toString());
        assertEquals("定制笔记本", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());

        a.findViewById(R.id.input_address_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralStoreInputAddress.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("goodsId"));
        // The good id and its cost are handed on to the address form unchanged.
        assertEquals(50, next.getIntExtra("integral", 0));
    }

    @Test
    public void tooFewPointsGiveTheNotEnoughToast() throws Exception {
        IntegralStoreDetails a = open("g2", 200, 150, "保温杯");
        a.findViewById(R.id.input_address_btn).performClick();
        // The refusal is checked after idling, so anything the click posted has run; because 200 >
        // 150, the next-activity queue stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("积分不足", Hud.text());
    }
}
