/*
 * Parcelable holder for a plan session's party members, selected date, a pending-refresh flag and
 * the full party member set. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: member list, date, flag, then the all-members object. Accessors hand
 * out and replace live references rather than copies.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Lists;

import java.util.List;

public class MyPlanSession implements Parcelable {

    /**
     * Starts as an empty list, so a session made with the no-arg constructor never returns null
     * here.
     */
    private List<DLRFastPassPartyMemberModel> partyMembers = Lists.newArrayList();
    private String selectedDate;

    private boolean refreshMyPlansPending = false;

    private DLRFastPassAllPartyMembers allPartyMembers;

    public MyPlanSession() {

    }

    /**
     * Read order must match writeToParcel, or later fields are read from the wrong bytes.
     */
    public MyPlanSession(Parcel in) {
        readPartyMembers(in);
        selectedDate = in.readString();
        refreshMyPlansPending = (in.readByte() == 1);
        // The class loader of DLRFastPassAllPartyMembers is passed so the stored object can be
        // resolved when the session is read back.
        allPartyMembers = in.readParcelable(DLRFastPassAllPartyMembers.class.getClassLoader());
    }

    /**
     * Replaces any current list with a fresh one, fills a temporary list from the parcel, then
     * copies each member across, so an empty parcelled list gives an empty list.
     */
    private void readPartyMembers(Parcel in) {
        partyMembers = Lists.newArrayList();
        List<DLRFastPassPartyMemberModel> tempList = Lists.newArrayList();
        in.readTypedList(tempList, DLRFastPassPartyMemberModel.CREATOR);
        for (DLRFastPassPartyMemberModel model : tempList) {
            partyMembers.add(model);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(partyMembers);
        dest.writeString(selectedDate);
        // The flag is written as one byte, and only 1 reads back as true.
        dest.writeByte((byte) (refreshMyPlansPending ? 1 : 0));
        dest.writeParcelable(allPartyMembers, flags);
    }

    public static final Creator<MyPlanSession> CREATOR = new Creator<MyPlanSession>() {
        public MyPlanSession createFromParcel(Parcel in) {
            // Logs the parcel's data size at error level each time a session is rebuilt.
            DLog.e("Parcel object. elements:" + in.dataSize());
            return new MyPlanSession(in);
        }

        public MyPlanSession[] newArray(int size) {
            return new MyPlanSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the allPartyMembers
     */
    public DLRFastPassAllPartyMembers getAllPartyMembers() {
        return allPartyMembers;
    }

    /**
     * @param allPartyMembers the allPartyMembers to set
     */
    public void setAllPartyMembers(DLRFastPassAllPartyMembers allPartyMembers) {
        this.allPartyMembers = allPartyMembers;
    }

    /**
     * @param refreshMyPlansPending the refreshMyPlansPending to set
     */
    public void setRefreshMyPlansPending(boolean refreshMyPlansPending) {
        this.refreshMyPlansPending = refreshMyPlansPending;
    }

    /**
     * @return the partyMembers
     */
    public List<DLRFastPassPartyMemberModel> getPartyMembers() {
        // Returns the live list, so changes a caller makes to it alter this session.
        return partyMembers;
    }

}
