/*
 * Fetches the booking status of one dated ticket order and reports the result once. Starting
 * registers the object on the Otto bus and posts a fetch to a main-looper Handler, either at once
 * or after one second in delay mode. The result of each fetch arrives through
 * onTosGetTicketOrderEvent. In delay mode, a failed or not-yet-BOOKED answer gets one more fetch
 * after two seconds. The answer the task settles on is wrapped in a
 * TicketSalesGetTicketOrderDelayEvent and posted after the task stops itself.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment.update;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.TosGetTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class TicketSalesFetchOrderStatusUpdateTask {

  private static final long FIRST_DELAY = Time.seconds(1);
  private static final long SECOND_DELAY = Time.seconds(2);
  private final Bus bus;
  private Handler handler;
  private Runnable runnable;
  /**
   * Guards start and stop so that each cycle registers on the bus and schedules the fetch exactly
   * once.
   */
  private boolean started;
  private boolean isDelay;
  private int retryCount;
  private DatedTicketSalesCheckoutManager datedTicketSalesCheckoutManager;
  private DatedTicketOrderForm ticketOrderForm;

  public TicketSalesFetchOrderStatusUpdateTask(
    DatedTicketSalesCheckoutManager datedTicketSalesCheckoutManager,
    DatedTicketOrderForm ticketOrderForm, Bus bus) {
    this.datedTicketSalesCheckoutManager = datedTicketSalesCheckoutManager;
    this.ticketOrderForm = ticketOrderForm;
    this.bus = bus;
    this.runnable = createTask();
    this.handler = new Handler(Looper.getMainLooper());
  }


  public synchronized void startFetchOrderStatus(boolean isDelay) {
    if (!started) {
      bus.register(this);
      // A fresh Handler is needed here because stopFetchOrderStatus sets the field to null.
      handler = new Handler(Looper.getMainLooper());
      this.isDelay = isDelay;
      if (this.isDelay) {
        handler.postDelayed(runnable, FIRST_DELAY);
      } else {
        handler.post(runnable);
      }

      started = true;
    }
  }

  public synchronized void stopFetchOrderStatus() {
    if (started) {
      bus.unregister(this);
      handler.removeCallbacks(runnable);
      handler = null;
      started = false;
      retryCount = 0;
    }
  }

  @Subscribe
  public void onTosGetTicketOrderEvent(TosGetTicketOrderEvent event) {
    // Example in delay mode: the first answer is not BOOKED and retryCount is 0, so one fetch is
    // scheduled two seconds later and retryCount becomes 1. The second answer is then delivered
    // whatever it says. Without delay mode, the first answer is delivered at once.
    if (isDelay && (!event.isSuccess() || (BookingStatus.BOOKED != datedTicketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm)))) {
      if (retryCount < 1) {
        handler.postDelayed(runnable, SECOND_DELAY);
        retryCount++;
      } else {
        // Stopping before posting clears the retry count and any pending fetch, so a listener can
        // start a new cycle from a clean state.
        stopFetchOrderStatus();
        deliveryEvent(event);
      }
    } else {
      stopFetchOrderStatus();
      deliveryEvent(event);
    }
  }

  private void deliveryEvent(TosGetTicketOrderEvent event) {
    bus.post(new TicketSalesGetTicketOrderDelayEvent(event));
  }

  private Runnable createTask() {
    return new Runnable() {
      @Override
      public void run() {
        datedTicketSalesCheckoutManager.getOrderWithTos(ticketOrderForm);
      }
    };
  }

}
