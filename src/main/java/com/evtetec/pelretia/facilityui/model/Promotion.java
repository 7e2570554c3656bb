package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The products offered for a facility: Premier Access products and theme park products, and the
 * detail blocks the service sends with them (standby pass, coupons, nearby and inside facilities,
 * dishes, merchandise). Anything the service leaves out stays null.
 */
public final class Promotion implements Serializable {

    @SerializedName(value = "fastPass", alternate = {"FastPass"})
    private List<Premium> fastPassList;

    @SerializedName(value = "themePark", alternate = {"ThemePark"})
    private List<Premium> themeParkList;

    @SerializedName(value = "standbyPassInfo", alternate = {"DisneyStandbyPass", "disneyStandbyPass"})
    private StandbyPassInfo standbyPassInfo;

    @SerializedName(value = "couponInfo", alternate = {"couponProduct"})
    private EcouponInfo couponInfo;

    @SerializedName(value = "nearbyInfo", alternate = {"Nearby", "nearby"})
    private NearbyInfo nearbyInfo;

    @SerializedName(value = "findInHere", alternate = {"findInHereEntity", "findItHere"})
    private FindInHereEntity findInHereEntity;

    @SerializedName(value = "dishInfo", alternate = {"dish"})
    private DishInfo dishInfo;

    @SerializedName(value = "merchandiseInfo", alternate = {"merchandise"})
    private MerchandiseInfo merchandiseInfo;

    public StandbyPassInfo getStandbyPassInfo() {
        return standbyPassInfo;
    }

    public EcouponInfo getCouponInfo() {
        return couponInfo;
    }

    public NearbyInfo getNearbyInfo() {
        return nearbyInfo;
    }

    public FindInHereEntity getFindInHereEntity() {
        return findInHereEntity;
    }

    public DishInfo getDishInfo() {
        return dishInfo;
    }

    public MerchandiseInfo getMerchandiseInfo() {
        return merchandiseInfo;
    }

    public List<Premium> getFastPassList() {
        return fastPassList;
    }

    public List<Premium> getThemeParkList() {
        return themeParkList;
    }
}
