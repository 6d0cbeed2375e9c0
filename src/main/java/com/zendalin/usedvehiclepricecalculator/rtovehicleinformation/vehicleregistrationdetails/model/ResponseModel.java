/*
 * Holds the top-level reply of a remote service: status text (message, status, code), one nested
 * DataModel (rto_data), a list of DataModel records (data), and many string identifiers, URLs,
 * flags and counters. Gson's @SerializedName pins some fields to JSON keys. Under Gson's default
 * policy the remaining fields bind by their own names, so field names act as wire keys. Several
 * private fields have a getter but no setter and are only set by reflection-based binding. Missing
 * keys leave strings and lists null and ints or booleans at 0 or false.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Unlike DataModel, this class does not implement Serializable. Java serialization of it fails
 * with NotSerializableException, though the DataModel objects it holds can still be serialized.
 */
public class ResponseModel {
    /**
     * The status fields are all text, including code, so test them with string comparison rather
     * than numeric checks.
     */
    private String message;
    private String status;
    private String code;

    /**
     * Returns the single nested record, or null when the reply had none; the data list is read
     * separately through getData.
     */
    public DataModel getRto_data() {
        return rto_data;
    }

    /**
     * One DataModel object, unlike the data field further down, which is a list of DataModel
     * objects.
     */
    private DataModel rto_data;
    /**
     * Has a getter but no setter, so only reflection such as Gson, or code in this class, can
     * assign it.
     */
    private String encstr;
    /**
     * Package-private with no setters; they default to false, so a missing key reads the same as
     * false.
     */
    boolean key_skip_db, extra;

    /**
     * Declares six strings in one statement. abcount and isabstart look like a count and a flag
     * but are text, so parse them before use.
     */
    private String privacy_url,ab_inter_id,ab_app_id,ab_banner_id,abcount,isabstart;
    /**
     * Here the annotation repeats the field name, but it pins the JSON key so renaming the Java
     * field does not change the key. Gson fails with JsonSyntaxException if this int field
     * receives non-numeric text.
     */
    @SerializedName("isappopenads")
    private int isappopenads;
    @SerializedName("adx2_banner_id")
    private String adx2_banner_id;
    @SerializedName("adx2_inter_id")
    private String adx2_inter_id;
    /**
     * An int counter that stays 0 when the key is missing, just like isappopenads.
     */
    @SerializedName("adx2_count")
    private int adx2_count;
    @SerializedName("adx2_native_id")
    private String adx2_native_id;
    @SerializedName("adx2_open_id")
    private String adx2_open_id;
    /**
     * Getter for a field that is declared on the next line. Where a field sits in the class has no
     * effect in Java.
     */
    public String getIsowneradress() {
        return isowneradress;
    }

    /**
     * The field name, spelled exactly as written, is the JSON key it binds to under default
     * naming. It has no setter, so nothing but reflection fills it.
     */
    private String isowneradress;
    public String getAb_app_id() {
        return ab_app_id;
    }

    public String getAbcount() {
        return abcount;
    }

    public void setAbcount(String abcount) {
        this.abcount = abcount;
    }

    public String getIsabstart() {
        return isabstart;
    }

    public void setIsabstart(String isabstart) {
        this.isabstart = isabstart;
    }

    public String getAdx2_banner_id() {
        return adx2_banner_id;
    }

    public String getAdx2_inter_id() {
        return adx2_inter_id;
    }

    public int getAdx2_count() {
        return adx2_count;
    }

    public String getAdx2_native_id() {
        return adx2_native_id;
    }

    public String getAdx2_open_id() {
        return adx2_open_id;
    }

    public void setAb_app_id(String ab_app_id) {
        this.ab_app_id = ab_app_id;
    }

    public String getAb_inter_id() {
        return ab_inter_id;
    }

    public void setAb_inter_id(String ab_inter_id) {
        this.ab_inter_id = ab_inter_id;
    }

    public String getAb_banner_id() {
        return ab_banner_id;
    }

    public void setAb_banner_id(String ab_banner_id) {
        this.ab_banner_id = ab_banner_id;
    }

    /**
     * Getter only; rtoinfonewurl is assigned solely during reflective binding.
     */
    public String getRtoinfonewurl() {
        return rtoinfonewurl;
    }

    private String rtoinfonewurl;

    public String getVehiclertoinfoweburl() {
        return vehiclertoinfoweburl;
    }

    private String vehiclertoinfoweburl;

    public String getNewvehicleurl() {
        return newvehicleurl;
    }

    private String newvehicleurl;

    /**
     * A flag kept as a string, so callers decide how to read it by comparing text.
     */
    public String getIsrtoinfofromweburl() {
        return isrtoinfofromweburl;
    }

    private String isrtoinfofromweburl;

    /**
     * Declared here, but its setter and getter appear later in the class.
     */
    private String vehicleprice_url;

    public String getTopBannerurl() {
        return topBannerurl;
    }

    public void setTopBannerurl(String topBannerurl) {
        this.topBannerurl = topBannerurl;
    }

    private String topBannerurl;

    public String getIsFbEnable() {
        return isFbEnable;
    }

    public void setIsFbEnable(String isFbEnable) {
        this.isFbEnable = isFbEnable;
    }

    public String getFbbannerId() {
        return fbbannerId;
    }

    public void setFbbannerId(String fbbannerId) {
        this.fbbannerId = fbbannerId;
    }

    public String getFbadCount() {
        return fbadCount;
    }

    public void setFbadCount(String fbadCount) {
        this.fbadCount = fbadCount;
    }

    public String getFbfullId() {
        return fbfullId;
    }

    public void setFbfullId(String fbfullId) {
        this.fbfullId = fbfullId;
    }

    public String getFbNativeAd() {
        return fbNativeAd;
    }

    public void setFbNativeAd(String fbNativeAd) {
        this.fbNativeAd = fbNativeAd;
    }

    /**
     * Five strings declared in one statement, all with getters and setters above. isFbEnable and
     * fbadCount are text, not a boolean and a number.
     */
    private String isFbEnable,fbbannerId,fbadCount,fbfullId,fbNativeAd;

    public void setVehicleprice_url(String vehicleprice_url) {
        this.vehicleprice_url = vehicleprice_url;
    }

    public String getVehicleprice_url() {
        return vehicleprice_url;
    }


    /**
     * fuel_url has its getter and setter well below, near the fuel_tag fields.
     */
    private String fuel_url;

    public void setVehiclemainurl(String vehiclemainurl) {
        this.vehiclemainurl = vehiclemainurl;
    }

    public String getVehiclemainurl() {
        return vehiclemainurl;
    }


    private String vehiclemainurl;

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    private String base_url;

    public String getPrivacy_url() {
        return privacy_url;
    }

    public boolean isKey_skip_db() {
        return key_skip_db;
    }

    public String getEncstr() {
        return encstr;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public boolean isExtra() {
        return extra;
    }

    public String getFuel_url() {
        return fuel_url;
    }

    /**
     * The three fuel tags have getters here and setters near the end of the class.
     */
    public String getFuel_tag1() {
        return fuel_tag1;
    }

    public String getFuel_tag2() {
        return fuel_tag2;
    }

    public String getFuel_tag3() {
        return fuel_tag3;
    }

    private String fuel_tag1,fuel_tag2,fuel_tag3;

    /**
     * Four strings declared together, with getters just below and setters near the end.
     */
    private String engQB,hindiQB,gujQB,marathiQB;

    public String getEngQB() {
        return engQB;
    }

    public String getHindiQB() {
        return hindiQB;
    }

    public String getGujQB() {
        return gujQB;
    }

    public String getMarathiQB() {
        return marathiQB;
    }

    @SerializedName("adx_open_id")
    private String adx_open_id;
    @SerializedName("adx_inter_id")
    private String adx_inter_id;
    @SerializedName("adx_banner_id")
    private String adx_banner_id;
    /**
     * A flag stored as a string, whereas isappopenads is an int. Each flag needs its own kind of
     * check.
     */
    @SerializedName("show_amb_load")
    private String show_amb_load;
    @SerializedName("amb_open_id")
    private String amb_open_id;
    @SerializedName("amb_inter_id")
    private String amb_inter_id;
    @SerializedName("amb_native_id")
    private String amb_native_id;
    @SerializedName("amb_banner_id")
    private String amb_banner_id;

    public String getAmb_banner_id() {
        return amb_banner_id;
    }


    public String getAmb_native_id() {
        return amb_native_id;
    }


    public String getAmb_inter_id() {
        return amb_inter_id;
    }

    public String getAmb_open_id() {
        return amb_open_id;
    }

    public String getShow_amb_load() {
        return show_amb_load;
    }

    /**
     * Getter for adx_count, a field declared a few lines below.
     */
    public int getAdx_count() {
        return adx_count;
    }


    @SerializedName("adx_native_id")
    private String adx_native_id;
    /**
     * Both counters are ints that default to 0 when missing. Gson rejects non-numeric values for
     * them.
     */
    @SerializedName("adx_count")
    private int adx_count;
    @SerializedName("ad_mob_count")
    private int ad_mob_count;
    public String getAdx_native_id() {
        return adx_native_id;
    }

    public String getAdx_banner_id() {
        return adx_banner_id;
    }

    public int getIsappopenads() {
        return isappopenads;
    }

    public int getAd_mob_count() {
        return ad_mob_count;
    }

    public String getAdx_inter_id() {
        return adx_inter_id;
    }

    public String getAdx_open_id() {
        return adx_open_id;
    }


    /**
     * Returns the stored list itself, null when the key was missing, not an empty list.
     */
    public ArrayList<DataModel> getData() {
        return data;
    }

    /**
     * A list of records, as opposed to the single rto_data. Changes made through getData affect
     * this object.
     */
    private ArrayList<DataModel> data;

    public String getTopBannerpkg() {
        return topBannerpkg;
    }

    public String getAbbnrHome() {
        return abbnrHome;
    }

    public String getAbbnrOptions() {
        return abbnrOptions;
    }

    public String getAbbnrRTOExam() {
        return abbnrRTOExam;
    }

    public String getAbbnrSelectLang() {
        return abbnrSelectLang;
    }

    public String getAbbnrvehicleType() {
        return abbnrvehicleType;
    }

    public String getAbbnrloan() {
        return abbnrloan;
    }

    public String getAbbnrgst() {
        return abbnrgst;
    }

    public String getAbbnrfd() {
        return abbnrfd;
    }

    public String getAbbnrsip() {
        return abbnrsip;
    }

    public String getAbbnrppf() {
        return abbnrppf;
    }

    public String getAbbnremi() {
        return abbnremi;
    }

    public String getFbbnrHome() {
        return fbbnrHome;
    }

    public String getFbbnrpriceresult() {
        return fbbnrpriceresult;
    }

    public String getAbbnrpriceresult() {
        return abbnrpriceresult;
    }

    /**
     * Strings declared in two statements with no annotations, so under default naming each binds
     * by its field name. Each has a getter above and a setter below.
     */
    private String topBannerpkg,abbnrpriceresult,fbbnrpriceresult,abbnrHome,abbnrOptions,abbnrRTOExam,abbnrSelectLang,abbnrvehicleType;
    private String abbnrloan,abbnrgst,abbnrfd,abbnrsip,abbnrppf,abbnremi,fbbnrHome;

    /**
     * vehiclepricecat_url, together with vehiclepriceresult_url below, is one of the few fields
     * with both accessors placed next to the field.
     */
    public String getVehiclepricecat_url() {
        return vehiclepricecat_url;
    }

    public void setVehiclepricecat_url(String vehiclepricecat_url) {
        this.vehiclepricecat_url = vehiclepricecat_url;
    }

    private String vehiclepricecat_url;

    public String getVehiclepriceresult_url() {
        return vehiclepriceresult_url;
    }

    public void setVehiclepriceresult_url(String vehiclepriceresult_url) {
        this.vehiclepriceresult_url = vehiclepriceresult_url;
    }

    private String vehiclepriceresult_url;

    /**
     * Setters from here to the end cover only some fields; the rest are filled by reflection
     * alone.
     */
    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the caller's list reference rather than a copy.
     */
    public void setData(ArrayList<DataModel> data) {
        this.data = data;
    }

    /**
     * Replaces the nested record with the given one; passing null clears it.
     */
    public void setRto_data(DataModel rto_data) {
        this.rto_data = rto_data;
    }

    public void setFuel_url(String fuel_url) {
        this.fuel_url = fuel_url;
    }

    public void setFuel_tag1(String fuel_tag1) {
        this.fuel_tag1 = fuel_tag1;
    }

    public void setFuel_tag2(String fuel_tag2) {
        this.fuel_tag2 = fuel_tag2;
    }

    public void setFuel_tag3(String fuel_tag3) {
        this.fuel_tag3 = fuel_tag3;
    }

    public void setEngQB(String engQB) {
        this.engQB = engQB;
    }

    public void setHindiQB(String hindiQB) {
        this.hindiQB = hindiQB;
    }

    public void setGujQB(String gujQB) {
        this.gujQB = gujQB;
    }

    public void setMarathiQB(String marathiQB) {
        this.marathiQB = marathiQB;
    }

    public void setTopBannerpkg(String topBannerpkg) {
        this.topBannerpkg = topBannerpkg;
    }

    public void setAbbnrHome(String abbnrHome) {
        this.abbnrHome = abbnrHome;
    }

    public void setAbbnrOptions(String abbnrOptions) {
        this.abbnrOptions = abbnrOptions;
    }

    public void setAbbnrRTOExam(String abbnrRTOExam) {
        this.abbnrRTOExam = abbnrRTOExam;
    }

    public void setAbbnrSelectLang(String abbnrSelectLang) {
        this.abbnrSelectLang = abbnrSelectLang;
    }

    public void setAbbnrvehicleType(String abbnrvehicleType) {
        this.abbnrvehicleType = abbnrvehicleType;
    }

    public void setAbbnrloan(String abbnrloan) {
        this.abbnrloan = abbnrloan;
    }

    public void setAbbnrgst(String abbnrgst) {
        this.abbnrgst = abbnrgst;
    }

    public void setAbbnrfd(String abbnrfd) {
        this.abbnrfd = abbnrfd;
    }

    public void setAbbnrsip(String abbnrsip) {
        this.abbnrsip = abbnrsip;
    }

    public void setAbbnrppf(String abbnrppf) {
        this.abbnrppf = abbnrppf;
    }

    public void setAbbnremi(String abbnremi) {
        this.abbnremi = abbnremi;
    }

    public void setFbbnrHome(String fbbnrHome) {
        this.fbbnrHome = fbbnrHome;
    }

    public void setFbbnrpriceresult(String fbbnrpriceresult) {
        this.fbbnrpriceresult = fbbnrpriceresult;
    }

    /**
     * Final setter; abbnrpriceresult and fbbnrpriceresult now each have a getter and a setter.
     */
    public void setAbbnrpriceresult(String abbnrpriceresult) {
        this.abbnrpriceresult = abbnrpriceresult;
    }

}
