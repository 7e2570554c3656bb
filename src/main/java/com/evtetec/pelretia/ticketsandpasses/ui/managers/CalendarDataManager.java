package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.CalendarData;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarLegendData;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarNameDetail;

import java.util.List;
import java.util.Map;

/**
 * Calendar Data Manager interface.
 */
public interface CalendarDataManager {

  /**
   * Returns instance of {@link CalendarData}
   * @return {@link CalendarData}
   */
  CalendarData getCalendarDataInstance();

  /**
   * Updates the Ticket Calendar Legend Map with the appropriate {@link CalendarLegendData}
   * @param ticketCalendarLegendMap {@link Map<String, List<CalendarLegendData>>}
   */
  void updateTicketCalendarLegendMap(Map<String, List<CalendarLegendData>> ticketCalendarLegendMap);

  /**
   * Updates the {@link CalendarData}
   * @param entitlementListReq {@link List<Entitlement>}
   * @param calendarViewIdList {@link List<String>}
   * @param keyToCalendarDetailMap {@link Map<String, CalendarDetail>}
   * @param keyToCalendarLegendMap {@link Map<String, CalendarNameDetail>}
   */
  void updateTicketCalendarMap(List<Entitlement> entitlementListReq,
      List<String> calendarViewIdList,
      Map<String, CalendarDetail> keyToCalendarDetailMap,
      Map<String, CalendarNameDetail> keyToCalendarLegendMap);
}
