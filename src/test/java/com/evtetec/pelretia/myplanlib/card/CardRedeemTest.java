/*
 * Unit tests of which My Plan card items show a redeem action. Each helper decodes a model from a
 * small JSON string holding its status, wraps it in a DisplayCard with empty maps and null parts,
 * builds the matching card item and returns its isShowRedeem. Models are decoded with a Gson that
 * has the card status deserializer registered, so the status strings become MyPlanCardStatus
 * values. The tests try coupons, early entry orders and passes across several statuses.
 */
package com.evtetec.pelretia.myplanlib.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.MyPlanCardStatusDeserializer;
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Which plan cards offer the redeem (QR code) action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardRedeemTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"), Locale.US);
    /**
     * The deserializer is registered on the app's own builder, so myPlanStatus strings decode to
     * MyPlanCardStatus values.
     */
    private final Gson gson = new Decoder.GsonDecoder(new GsonBuilder()
            .registerTypeAdapter(MyPlanCardStatus.class, new MyPlanCardStatusDeserializer())).getBuilder().create();

    private <T> T model(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    private DisplayCard card(BaseModel model) {
        // The card gets only its model; the other arguments are empty maps or null, so any result
        // comes from the model's fields.
        return new DisplayCard(model, Collections.emptyMap(), null, null, Map.of(), Map.of(), null, null);
    }

    private boolean coupon(String status) {
        // The status is put straight into the JSON string, so it must hold no quote.
        CardItemCoupon coupon = model("{\"myPlanStatus\":\"" + status + "\"}", CardItemCoupon.class);
        return new CouponCardItem(context, card(coupon), coupon, Collections.emptyMap(), time).isShowRedeem();
    }

    private boolean earlyEntry(String status, String redemptionStatus) {
        // Both the plan status and the redemption status go into the order's JSON.
        SHDREarlyEntryOrder order = model("{\"myPlanStatus\":\"" + status + "\",\"redemptionStatus\":\"" + redemptionStatus + "\"}",
                SHDREarlyEntryOrder.class);
        return new EarlyEntryCardItem(context, card(order), order, null, time).isShowRedeem();
    }

    private boolean pass(String status, boolean order) {
        // An order is a pass bought but not yet linked to a guest: it has a confirmation number.
        CardItemTicketAndPass pass = model("{\"myPlanStatus\":\"" + status + "\""
                + (order ? ",\"orderConfirmationNumber\":\"C-1\"" : "") + "}", CardItemTicketAndPass.class);
        // The pass item is built with a Vendomatic on the test application and a null last
        // argument.
        return new PassCardItem(context, card(pass), pass, Collections.emptyMap(), time, new Vendomatic(context), null)
                .isShowRedeem();
    }

    @Test
    public void aCouponCanBeRedeemedUntilItIsUsedOrOver() {
        assertTrue(coupon("UPCOMING"));
        assertTrue(coupon("CURRENT"));
        // A coupon stops offering redeem once redeemed or expired, while upcoming and current ones
        // keep it.
        assertFalse(coupon("REDEEMED"));
        assertFalse(coupon("EXPIRED"));
    }

    @Test
    public void anEarlyEntryNeedsAnActiveRedemptionOnAnAvailablePlan() {
        assertTrue(earlyEntry("CURRENT", "ACTIVE"));
        // Both must hold: a current plan with a redeemed redemption fails, as does an expired plan
        // with an active one.
        assertFalse(earlyEntry("CURRENT", "REDEEMED"));
        assertFalse(earlyEntry("EXPIRED", "ACTIVE"));
    }

    @Test
    public void aPassShowsItsCodeOnlyWhileCurrentAndNotAsAnOrder() {
        assertTrue(pass("CURRENT", false));
        // The same current pass loses its redeem action once it carries an order confirmation
        // number.
        assertFalse(pass("CURRENT", true));
        // Without a confirmation number, an upcoming pass still shows no code.
        assertFalse(pass("UPCOMING", false));
    }
}
