/*
 * Stores streamed schedule and block-out data through ScheduleUpdateDAO, acting as the callback
 * that ScheduleApiStreamClientImpl drives. The client first calls onPreParsing, which clears the
 * requested range in its own committed transaction. It then calls onStartParsing, onSchedule for
 * each item and applyChanges to commit. Each block-out month repeats onStartParsing, then
 * onBlockout for each location, then applyChanges. A final onComplete ends the DAO's update
 * process.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.pelretia.facility.dao.ScheduleUpdateDAO;
import com.evtetec.pelretia.facility.dto.BlockOutLocationDTO;
import com.evtetec.pelretia.facility.dto.ScheduleDTO;
import com.evtetec.pelretia.facility.dto.ScheduleEntryDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ScheduleParserHandlerImpl implements ScheduleApiStreamClientImpl.ScheduleParserHandler {

  private final ScheduleUpdateDAO dao;

  private final Time time;

  private final MealPeriodUpdateDAO mealPeriodDAO;

  @Inject
  public ScheduleParserHandlerImpl(ScheduleUpdateDAO dao, MealPeriodUpdateDAO mealPeriodDAO, Time time) {
    this.dao = dao;
    this.time = time;
    this.mealPeriodDAO = mealPeriodDAO;
  }

  @Override
  public void onPreParsing(final String startDate,
      final String endDate,
      final String isLocationTypePlanning,
      boolean deleteFutureDate) {
    dao.startUpdateProcess();
    dao.startTransaction();
    dao.deleteOldSchedules();
    if (isLocationTypePlanning != null) {
      // The block-out end date is non-null only for planning locations, where the client passes
      // endDate. When it is null, no block-outs are fetched and none are deleted.
      dao.deleteBlockOutDates(startDate, isLocationTypePlanning, time);
    }
    // A true deleteFutureDate passes null as the upper bound, which the handler contract describes
    // as deleting with no upper date limit.
    dao.deleteRangeSchedules(startDate,
        deleteFutureDate ? null : endDate);
    dao.commit();

  }

  @Override
  public void onStartParsing() {
    this.dao.startTransaction();
  }

  @Override
  public void onSchedule(ScheduleDTO schedule) {
    updateSchedule(schedule);
    // Children are stored the same way as their parent, but only one level down; a child's own
    // children are not visited.
    List<ScheduleDTO> childSchedules = schedule.getChildSchedules();
    if(childSchedules != null && !childSchedules.isEmpty()) {
      for (ScheduleDTO childSchedule : childSchedules) {
        updateSchedule(childSchedule);
      }
    }
  }

  @Override
  public void applyChanges() {
    this.dao.commit();
  }

  @Override
  public void onComplete() {
    this.dao.endUpdateProcess();
  }

  @Override
  public void onBlockout(BlockOutLocationDTO blockOutLocationDTO) {
    for (BlockOutLocationDTO.BlockOutDTO blockOutDTO : blockOutLocationDTO.getBlockouts()) {
      // An unparsable date is logged and skipped, while the remaining dates and block-outs still
      // get stored.
      for (String date : blockOutDTO.getDates()) {
        SimpleDateFormat sdf = this.time.getServiceDateFormatter();
        try {
          Date parse = sdf.parse(date);
          // The block-out becomes a zero-length entry whose start and end are both the instant the
          // service formatter parses from the date string.
          long timeInMillis = parse.getTime(); // start and end time will be the same

          dao.updateSchedule(blockOutLocationDTO.getId(), blockOutDTO.getType(), date, timeInMillis, timeInMillis);
        } catch (ParseException e) {
          DLog.e(e, "Error Parsing block out date: %s, for %s.", date, blockOutLocationDTO.getId());
        }
      }
    }

  }

  private void updateSchedule(ScheduleDTO schedule) {
    ScheduleDTO.Schedule scheduleDTO = schedule.getSchedule();
    // A schedule without a schedule body writes nothing and opens no transaction.
    if (scheduleDTO == null) {
      return;
    }
    // Each schedule's entries get their own start and commit, in addition to the transaction that
    // onStartParsing opened.
    this.dao.startTransaction();
    for (ScheduleEntryDTO entry : scheduleDTO.getSchedules()) {
      this.dao.updateSchedule(schedule.getId(), entry, scheduleDTO.getTimeZone());
    }
    this.dao.commit();
  }

}
