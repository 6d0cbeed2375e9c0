/*
 * A mutable, Serializable holder for vehicle, registration, city, quiz and option values, with one
 * getter and one setter per field. Almost every field is a String, so numbers, dates and yes/no
 * flags stay as text and callers must parse them. The exceptions are two string lists, a list of
 * this same type, one boolean and one int. Accessors store and return values as given, with no
 * checks, defaults or copies, so unset object fields stay null. Because one type serves several
 * kinds of record, any given instance usually fills only a few fields.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization needs every field to be serializable: String, ArrayList, the primitives and
 * this class itself all are. No serialVersionUID is declared, so the JVM computes one from the
 * class shape, and adding, removing or retyping a field makes earlier serialized instances
 * unreadable.
 */
public class DataModel implements Serializable {
    /**
     * These four fields start with a capital letter, unlike the rest. When this object is built by
     * Gson as part of ResponseModel, un-annotated fields bind by their exact Java name, so these
     * match capitalised keys and renaming any field changes the key it reads.
     */
    private String Answer;
    private String Isimage;
    private String Question;
    private String ImageUrl;
    private String cat_id;
    private String category;
    private String chasis_no;
    /**
     * A nested list of the same type, holding city records inside a parent record. It is null
     * rather than empty when never set.
     */
    private ArrayList<DataModel> cities;
    private String cityName;
    private String cityState;
    private String customer_type;
    private String engine_no;
    /**
     * Fitness, insurance and registration dates are kept as received text. Parse them with the
     * format the source actually sends before comparing or sorting.
     */
    private String fitness_upto;
    private String fuel_norms;
    private String fuel_type;
    private String icon;
    private String id;
    private String insured_upto;
    /**
     * These yes/no values are strings, not booleans, so test them by text comparison. A null value
     * means the field was never set.
     */
    private String is_enable;
    private String is_taxi;
    /**
     * Kilometre values are text, so parse them before doing any arithmetic. Parsing null or
     * non-numeric text throws NumberFormatException.
     */
    private String km_value;
    private String kms_driven;
    private String label;
    private String make;
    private String maker_id;
    private String maker_model;
    private String maker_name;
    private String mobile_no;
    private String model;
    private String model_name;
    private String name;
    /**
     * A plain list of strings; it stays null until setOption is called.
     */
    private ArrayList<String> option;
    private String owner_name;
    private String package_name;
    private String purchase_year;
    /**
     * Another list of strings; like option it is stored and returned by reference.
     */
    private ArrayList<String> result;
    private String reg_authority;
    private String reg_date;
    private String reg_no;
    private String title;
    private String transaction_type;
    private String trim;
    private String vehicle_age;
    private String vehicle_class;
    private String vehicle_price;
    private String vehicle_image;
    /**
     * These are the only primitive fields, so they can never be null. An unset selectable reads as
     * false and an unset image reads as 0, so "absent" cannot be told apart from those values.
     */
    private boolean selectable;
    private int image;
    /**
     * Stored separately from Answer; nothing in this class compares or links the two values.
     */
    private String correctAnswer;
    private String km_range;
    private String address;
    private String stateName;
    private String year_range;
    private String year;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        // No "this." is needed here because the parameter differs from the field only in case, and
        // Java names are case-sensitive. Writing "answer = answer" instead would only reassign the
        // parameter and leave the field unchanged.
        Answer = answer;
    }

    public String getIsimage() {
        return Isimage;
    }

    public void setIsimage(String isimage) {
        Isimage = isimage;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChasis_no() {
        return chasis_no;
    }

    public void setChasis_no(String chasis_no) {
        this.chasis_no = chasis_no;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public ArrayList<DataModel> getCities() {
        return cities;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setCities(ArrayList<DataModel> cities) {
        this.cities = cities;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityState() {
        return cityState;
    }

    public void setCityState(String cityState) {
        this.cityState = cityState;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getFitness_upto() {
        return fitness_upto;
    }

    public void setFitness_upto(String fitness_upto) {
        this.fitness_upto = fitness_upto;
    }

    public String getFuel_norms() {
        return fuel_norms;
    }

    public void setFuel_norms(String fuel_norms) {
        this.fuel_norms = fuel_norms;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsured_upto() {
        return insured_upto;
    }

    public void setInsured_upto(String insured_upto) {
        this.insured_upto = insured_upto;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getIs_taxi() {
        return is_taxi;
    }

    public void setIs_taxi(String is_taxi) {
        this.is_taxi = is_taxi;
    }

    public String getKm_value() {
        return km_value;
    }

    public void setKm_value(String km_value) {
        this.km_value = km_value;
    }

    public String getKms_driven() {
        return kms_driven;
    }

    public void setKms_driven(String kms_driven) {
        this.kms_driven = kms_driven;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMaker_id() {
        return maker_id;
    }

    public void setMaker_id(String maker_id) {
        this.maker_id = maker_id;
    }

    public String getMaker_model() {
        return maker_model;
    }

    public void setMaker_model(String maker_model) {
        this.maker_model = maker_model;
    }

    public String getMaker_name() {
        return maker_name;
    }

    public void setMaker_name(String maker_name) {
        this.maker_name = maker_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, null if unset, with the same sharing as getCities.
     */
    public ArrayList<String> getOption() {
        return option;
    }

    public void setOption(ArrayList<String> option) {
        this.option = option;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPurchase_year() {
        return purchase_year;
    }

    public void setPurchase_year(String purchase_year) {
        this.purchase_year = purchase_year;
    }

    /**
     * Same live-list behaviour as getOption, for the result list.
     */
    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }

    public String getReg_authority() {
        return reg_authority;
    }

    public void setReg_authority(String reg_authority) {
        this.reg_authority = reg_authority;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public String getVehicle_age() {
        return vehicle_age;
    }

    public void setVehicle_age(String vehicle_age) {
        this.vehicle_age = vehicle_age;
    }

    public String getVehicle_class() {
        return vehicle_class;
    }

    public void setVehicle_class(String vehicle_class) {
        this.vehicle_class = vehicle_class;
    }

    public String getVehicle_price() {
        return vehicle_price;
    }

    public void setVehicle_price(String vehicle_price) {
        this.vehicle_price = vehicle_price;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    /**
     * The "is" prefix follows the JavaBeans naming rule for boolean getters, which bean-based
     * tools rely on.
     */
    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Returns 0 when never set, since int fields default to 0.
     */
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getKm_range() {
        return km_range;
    }

    public void setKm_range(String km_range) {
        this.km_range = km_range;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getYear_range() {
        return year_range;
    }

    public void setYear_range(String year_range) {
        this.year_range = year_range;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
