/*
 * Checks the Android intent that DatedTicketSalesLauncher builds from its fluent setters, running
 * under Robolectric with a plain Application. The first test reads back the target activity and
 * every string and serializable extra. The second shows which inputs make getIntent throw instead
 * of returning an intent.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.dated_ticket_sales_ui.activities.SHDRTicketSalesActivity;
import com.evtetec.pelretia.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatedTicketSalesLauncherTest {

    @Test
    public void shanghaiGuestsOpenTheDatedSaleWithTheirStoreAndDestination() {
        // The two withSupportedPaymentType calls add to each other rather than replace: the extra
        // checked below holds ALIPAY and then WECHATPAY, in call order.
        Intent intent = new DatedTicketSalesLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.SHDR)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_DATED_TICKETS)
                .withSupportedPaymentType(Lists.newArrayList(PaymentType.ALIPAY))
                .withSupportedPaymentType(Lists.newArrayList(PaymentType.WECHATPAY))
                .getIntent();

        assertEquals(SHDRTicketSalesActivity.class.getName(), intent.getComponent().getClassName());
        // The store, destination and affiliation extras are never set on the launcher, so they
        // come from GuestGroup.SHDR alone.
        assertEquals("SHDR_MOBILE", intent.getStringExtra("key_web_store_id"));
        assertEquals("shdr;entityType=destination", intent.getStringExtra("key_destination_id"));
        assertEquals("STD_GST", intent.getStringExtra("key_affiliation_type"));
        assertEquals("THEME_PARK_DATED_TICKETS", intent.getStringExtra("key_product_category_type"));
        assertEquals(Lists.newArrayList(PaymentType.ALIPAY, PaymentType.WECHATPAY),
                (ArrayList<?>) intent.getSerializableExtra("key_arg_supported_payment_types"));
    }

    @Test
    public void otherResortsAndMissingProductsCannotLaunch() {
        // Each try block passes only when getIntent throws the caught type. The empty catch is the
        // passing path, and fail marks the other path.
        try {
            // WDW throws IllegalArgumentException even with a valid category, so the guest group
            // is checked on its own.
            new DatedTicketSalesLauncher(RuntimeEnvironment.getApplication()).withGuestGroup(GuestGroup.WDW)
                    .withProductCategoryType(ProductCategoryType.THEME_PARK_DATED_TICKETS).getIntent();
            fail("only Shanghai has a dated sale");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Leaving out the product category gives a NullPointerException, not an
            // IllegalArgumentException.
            new DatedTicketSalesLauncher(RuntimeEnvironment.getApplication()).withGuestGroup(GuestGroup.SHDR).getIntent();
            fail("a product category is required");
        } catch (NullPointerException expected) {
        }
    }
}
