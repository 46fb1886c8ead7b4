package com.dralelin.news.user.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {

    @Test
    public void opensWithItsLayout() {
        // Nothing in the app starts it; it is declared in the manifest and only shows its layout.
        ShippingAddress a = Robolectric.buildActivity(ShippingAddress.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingAddress.class)).setup().get();
        assertNotNull(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }
}
