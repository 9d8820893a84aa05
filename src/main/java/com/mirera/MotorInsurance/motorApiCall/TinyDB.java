/*
 * Wraps one private SharedPreferences file so screens can store and read strings, booleans and
 * string sets by key, and gathers the key names and fixed code values those screens use. Each
 * TinyDB instance opens the same named file from the Context it is given, so separate instances
 * see the same data. Every write goes through edit() followed by apply(), which updates the
 * in-memory copy at once and writes to disk in the background. Reads return null, false or a
 * shared empty set when a key is absent, and the put methods return without writing when given a
 * null key or value.
 */
package com.mirera.MotorInsurance.motorApiCall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Apart from the storage methods and the one preferences field, every member is a public static
 * constant or field. Some are preference keys passed to the methods below, and others are fixed
 * values that callers compare or store, and the two kinds sit side by side.
 */
public class TinyDB {

    /**
     * Name of the file opened in the constructor. Changing this string points every instance at a
     * different file, so values saved under the old name would no longer be read.
     */
    public static final String SHARED_PREFERENCE_NAME = "motor_preferneces";


    /**
     * Default passed to getString, so a missing key reads back as null and callers must check for
     * null before using the result.
     */
    public static final String defaultString = null;

    /**
     * Default returned by getStringSet for a missing key. It is one static instance, so every
     * absent-key lookup receives this same set object rather than a new one.
     */
    public static final HashSet<String> stingSet = new HashSet<>();

    /**
     * Unlike the final constants that follow, these three key names are plain static fields. They
     * can be reassigned at run time, which would change the key that every later read or write
     * uses.
     */
    public static String colorCode = "colorCode";
    public static String colorName = "colorName";
    public static String registrationSelected = "registrationSelected";

    public static final String modelCode = "modelCode";
    public static final String modelName = "modelName";
    public static final String makeName = "makeName";
    public static final String makeCode = "makeCode";
    public static final String productName = "productName";
    public static final String productCode = "productCode";
    public static final String policyNo = "policyNo";

    public static final String transmission_name = "transmissionName";

    public static final String yearOfManufacture = "yearOfManufacture";

    public static final String yearOfBirth = "yearOfBirth";
    public static final String ncdValue = "ncdValue";

    public static final String seatingCapacity = "seatingCapacity";

    public static final String email = "email";

    public static final String mobileNumber = "mobileNumber";

    /**
     * iban and IBAN hold the same text, so both name one stored entry, and a write through either
     * is seen by a read through the other.
     */
    public static final String iban = "iban";
    public static final String IBAN = "iban";
    public static final String bankName = "bankName";
    public static final String bankCode = "bankCode";

    public static final String idNumber = "idNumber";
    public static final String retriveIdnumber = "retriveIdnumber";

    public static final String gender = "gender";
    /**
     * genderADD has the same value as gender, so they share one entry. gender_descADD below uses a
     * key of its own.
     */
    public static final String genderADD = "gender";

    public static final String gender_desc = "gender_desc";
    public static final String gender_descADD = "gender_desc_add";

    public static final String maritalStatus = "maritalStatus";
    /**
     * MARRIED and SINGLE are values, not keys. Comparisons are by text, so "1" here is the same
     * string as PRIVATE, PRIVATE_CAR and AUTOMATIC, and a check must also know which key the value
     * was read from.
     */
    public static final String MARRIED = "1";
    public static final String SINGLE = "2";

    public static final String carValue = "carValue";
    public static final String vehicleWithComma = "vehiclevalue";

    public static final String buyNew = "buyNew";

    public static final String from = "from";
    public static final String VEHICLE = "vehicle";
    public static final String PRIVATE = "1";
    public static final String PRIVATE_DESC = "Private";
    public static final String PRIVATE_CAR = "1";
    public static final String PUBLIC_TRANSPORT = "3";
    public static final String vehicleType = "vehicleType";
    public static final String vehicleDestails = "vehicleDetails";
    public static final String chassisNumber = "chassisNumber";
    public static final String customCardNumber = "customCardNumber";
    public static final String registrationExpiryDate = "registrationExpiryDate";

    public static final String NO = "no";
    public static final String YES = "yes";
    public static final String N = "N";
    public static final String Y = "Y";

    /**
     * From here to claim_loading, the values are short uppercase codes that differ from the
     * constant names. Searching stored or received data for these entries means looking for the
     * code text, such as "PLFEE", not the field name.
     */
    public static final String policy_fee = "PLFEE";
    public static final String vat_percentage = "VATP";
    public static final String vat_amount = "VAT";
    public static final String no_claim_discount = "NCD";
    public static final String loyalty_discount = "LDS";
    public static final String promotional_discount = "PRMA";
    public static final String special_discount = "CAPD";
    public static final String surplus = "SRPL";
    public static final String total_contribution = "TOTC";
    public static final String claim_loading = "CLMA";


    public static final String deductible = "deductible";
    public static final String agencyRepairRequired = "agencyRepairRequired";

    public static final String current_mileage = "currentmileage";
    public static final String sequenceNumber = "sequenceNumber";

    public static final String driverList = "driverList";
    public static final String featureList = "featureList";
    public static final String featureListPaymentBreak = "featureListPaymentBreak";

    public static final String quotationNumber = "quotationNumber";
    public static final String quotationDetails = "quotationDetails";
    public static final String policyDetails = "policyDetail";

    public static final String yearly_mileage_code = "yearlymileagecode";
    public static final String yearly_mileage_desc = "yearlymileagedesc";

    public static final String FAMILY = "F";

    public static final String QuotationResponse = "quotationResponse";
    public static final String QuotationResponseModel = "QuotationResponseModel";

    public static final String ProposalRequest = "proposalRequest";
    public static final String ProposalRequestRetrive = "proposalRequestRetrive";
    public static final String ProposalResponse = "proposalResponse";
    public static final String ProposalResponseRetrive = "proposalResponseRetrive";

    public static final String customSelected = "customSelected";

    public static final String resultRequestNo = "resultRequestNo";

    public static final String resultDescription = "resultDescription";

    public static final String park_location_name = "parkingLocationName";

    public static final String DRIVER = "driver";
    public static final String MD = "MD";
    public static final String AD = "AD";

    public static final String serialNumber = "serialNumber";
    public static final String plateType = "plateType";
    public static final String plateTextLeft = "plateTextLeft";
    public static final String plateTextMiddle = "plateTextMiddle";
    public static final String plateTextRight = "plateTextRight";

    /**
     * These three are readable labels, while ROADSIDE, PARKING_LOT and GARRAGE further down hold
     * separate code strings. The two sets share no text, so a label cannot be compared directly
     * with a code.
     */
    public static final String park_lot = "Parking Lot";
    public static final String on_the_road = "On the Road";
    public static final String own_garage = "Own Garage";

    public static final String park_location = "parklocation";


    public static final String TRANSMISSION_NAME_AUTOMATIC = "Automatic";
    public static final String TRANSMISSION_NAME_MANUAL = "MANUAL";

    public static final String ignoredRequests = "ignoredRequests";
    /**
     * isCoverageVisable and COVERAGE both hold "coverage", so they name one stored entry.
     */
    public static final String isCoverageVisable = "coverage";
    public static final String COVERAGE = "coverage";

    public static final String endorsementCode = "endorsementCode";

    public static final String endorsementType = "endorsementType";


    public static final String ADDONS = "addons";

    public static final String POLICY = "policy";

    public static final String deductibleUnifiedSP = "deductible_unified_sp";
    public static final String MotorImtiazeTP = "MotorImtiazeTP";

    public static final String PRMotorImtiazeSP = "PRMotorImtiazeSP";
    public static final String PRMotorImtiazeCO = "PRMotorImtiazeCO";

    public static final String SANAD = "SANAD";
    public static final String SanadPlus = "SANAD PLUS";

    public static final String no_claim_discount_pr = "NCDP";
    public static final String refund_amount = "RFND";
    public static final String QuestionResponse = "question Response";
    public static final String sendQuestionAnswerList = "questionAnswerList";
    public static final String licenseType = "licenseType";
    public static final String licenseTypeDesc = "licenseTypeDesc";

    public static final String policyId = "policyId";

    public static final String transferOwnerIDNumber = "transferOwnerIDNumber";

    public static final String transferFlag = "transferFlag";

    public static final String newPolicy = "PSL";
    public static final String renewPolicy = "RNW";
    public static final String upgradePolicy = "UPGRD";
    /**
     * Each of the MALE/MALEADD, MALE_DESC/MALE_DESCADD, FEMALE/FEMALEADD and
     * FEMALE_DESC/FEMALE_DESCADD pairs holds identical text. FEMALE is also the same string as
     * FAMILY, so an equality test alone cannot tell them apart.
     */
    public static final String MALE = "M";
    public static final String MALEADD = "M";

    public static final String MALE_DESC = "Male";
    public static final String MALE_DESCADD = "Male";
    public static final String FEMALE = "F";
    public static final String FEMALEADD = "F";

    public static final String FEMALE_DESC = "Female";
    public static final String FEMALE_DESCADD = "Female";

    public static final String ROADSIDE = "MOTOR_AR_ONROAD";
    public static final String PARKING_LOT = "MOTOR_AR_PARKING";
    public static final String GARRAGE = "MOTOR_AR_OWNGARAG";
    public static final String fromRetrive = "fromRetrive";

    public static final String ADITIONALDRIVER = "Additional Driver";
    public static final String MAINDRIVER = "Main Driver";
    public static final String EDIT_DRIVER = "Edit Driver";

    public static final String ALSHAMEL = "AL-SHAMEL";
    public static final String ARABIC= "A";
    public static final String ENGLISH= "E";

    public static final String transmission = "transmission";

    public static final String AUTOMATIC = "1";

    public static final String MANUAL = "2";

    /**
     * This is the only int constant in the class. It cannot be passed to the string, boolean or
     * set methods here without conversion.
     */
    public static final int PolicyEditCode = 999;

    public static final String plateNumber = "plateNumber";

    public static final String COMMERICAL = "2";
    public static final String COMMERICAL_DESC = "Commercial";

    public static final String RetriveCheckOut = "RetriveCheckOut";

    /**
     * promo_retrive_renew and promo_BuyNew hold the same key text, so writes through either
     * overwrite the same stored value.
     */
    public static final String promo_retrive_renew="promobuyNew";
    public static final String promo_BuyNew="promobuyNew";
    public static final String pharmacyName = "pharmacyName";

    /**
     * These two are reassignable static fields like the three near the top. NCDdown holds readable
     * message text rather than a key.
     */
    public static String Al_fursan_Mileage_Motor="AlfursanMileageMotor";
    public static String NCDdown="NCD Service is down";

    public static final String MEDICAL_CITY_CODE="MEDICAL_CITY_CODE";
    public static final String MEDICAL_CITY_NAME="MEDICAL_CITY_NAME";
    public static final String MEDICAL_RANK="MEDICAL_RANK";
    public static final String MEDICAL_DOB="MEDICAL_DOB";
    public static final String MEDICAL_OCCUPATION="MEDICAL_OCCUPATION";

    public static final String MEDICAL_NATIONALITY_CODE="MEDICAL_NATIONALITY_CODE";
    public static final String MEDICAL_NATIONALITY_NAME="MEDICAL_NATIONALITY_NAME";
    public static final String MEDICAL_MOBILE_NUMBER="MEDICAL_MOBILE_NUMBER";
    public static final String MEDICAL_REGION_CODE="MEDICAL_REGION_CODE";
    public static final String MEDICAL_REGION_NAME="MEDICAL_REGION_NAME";

    public static final String MEDICAL_RENEW="MEDICAL_RENEW";
    public static final String MEDICAL_PERIOD_INSURANCE_CODE="MEDICAL_PERIOD_INSURANCE_CODE";
    public static final String MEDICAL_PERIOD_INSURANCE_TYPE="MEDICAL_PERIOD_INSURANCE_TYPE";
    public static final String MEDICAL_PERIOD_INSURANCE_NAME="MEDICAL_PERIOD_INSURANCE_NAME";
    public static final String MEDICAL_SAUDI_ID="MEDICAL_SAUDI_ID";
    public static final String MEDICAL_REVIEW_DETAILS="MEDICAL_REVIEW_DETAILS";

    public static final String MEDICAL_TYPE_EMPLOYMENT_CODE="MEDICAL_TYPE_EMPLOYMENT_CODE";
    public static final String MEDICAL_TYPE_EMPLOYMENT_NAME="MEDICAL_TYPE_EMPLOYMENT_NAME";

    public static final String MEDICAL_YEAR_EXP_CODE="MEDICAL_YEAR_EXP_CODE";
    public static final String MEDICAL_YEAR_EXP_NAME="MEDICAL_YEAR_EXP_NAME";

    public static final String MEDICAL_EMPLOYER="MEDICAL_EMPLOYER";
    public static final String MEDICAL_CREATE_QUOTATION_RESPONSE = "MEDICAL_CREATE_QUOTATION_RESPONSE";
    public static final String MEDICAL_INDEMNITY_KEY="MEDICAL_INDEMNITY_KEY";
    public static final String MEDICAL_INDEMNITY_VALUE="MEDICAL_INDEMNITY_VALUE";

    public static final String MEDICAL_CREATE_GET_PRICE_RESPONSE = "MEDICAL_CREATE_GET_PRICE_RESPONSE";

    public static final String MEDICAL_POLICY = "MEDICAL_POLICY";
    public static final String MEDICAL_PROMO_CODE = "MEDICAL_PROMO_CODE";
    public static final String MEDICAL_PROCCED_TO_CHECKOUT = "MEDICAL_PROCCED_TO_CHECKOUT";
    public static final String MEDICAL_PERSONAL = "MEDICAL_PERSONAL";
    public static final String MEDICAL_PROFESSION = "MEDICAL_PROFESSION";
    public static final String MEDICAL_PROFESSION_CODE = "MEDICAL_PROFESSION_CODE";
    public static final String MEDICAL_PROFESSION_NAME = "MEDICAL_PROFESSION_NAME";

    public static final String MEDICAL_QUALIFICATION_CODE = "MEDICAL_QUALIFICATION_CODE";
    public static final String MEDICAL_QUALIFICATION_NAME = "MEDICAL_QUALIFICATION_NAME";
    public static final String MEDICAL_RELEVANT_NAME = "MEDICAL_RELEVANT_NAME";

    public static final String MEDICAL_CUSTOMIZE = "MEDICAL_CUSTOMIZE";
    public static final String MEDICAL_PRICE_BOTTOM_BAR = "MEDICAL_PRICE_BOTTOM_BAR";
    public static final String MEDICAL_PRICE_EARN = "MEDICAL_PRICE_EARN";
    public static final String MEDICAL_PERSONAL_DETAILS = "MEDICAL_PERSONAL_DETAILS";
    public static final String MEDICAL_PRICE_DETAILS = "MEDICAL_PRICE_DETAILS";
    public static final String MEDICAL_HISTORY = "MEDICAL_HISTORY";
    public static final String MEDICAL_HISTORY_QUESTIONLIST = "MEDICAL_HISTORY_QUESTIONLIST";
    /**
     * This constant holds a product code value, not a key name like the surrounding MEDICAL_
     * constants.
     */
    public static final String medical_product_code = "MalpracticeMed";

    public static final String MEDICAL_INSURANCE_NAME = "MEDICAL_INSURANCE_NAME";

    public static final String MEDICAL_INSURANCE_EXPIRY_DATE = "MEDICAL_INSURANCE_EXPIRY_DATE";

    public static final String MEDICAL_INSURANCE_SSHS = "MEDICAL_INSURANCE_SSHS";

    public static final String MEDICAL_INSURANCE_ALFURSAN_ID = "MEDICAL_INSURANCE_ALFURSAN_ID";

    public static final String MEDICAL_INSURANCE_GENDER = "MEDICAL_INSURANCE_GENDER";

    public static final String MEDICAL_INSURANCE_POLITICALLY_EXPOSED = "MEDICAL_INSURANCE_POLITICALLY_EXPOSED";
    public static final String MEDICAL_INSURANCE_ROYAL_FAMILY = "MEDICAL_INSURANCE_ROYAL_FAMILY";
    public static final String MEDICAL_INSURANCE_RELATED_PARTY = "MEDICAL_INSURANCE_RELATED_PARTY";
    public static final String MEDICAL_INSURANCE_PLACE_OF_BIRTH = "MEDICAL_INSURANCE_PLACE_OF_BIRTH";
    public static final String MEDICAL_INSURANCE_COUNTRY = "MEDICAL_INSURANCE_COUNTRY";
    public static final String MEDICAL_INSURANCE_SOURCE_OF_INCOME = "MEDICAL_INSURANCE_SOURCE_OF_INCOME";
    public static final String MEDICAL_INSURANCE_EMPLOYER = "MEDICAL_INSURANCE_EMPLOYER";
    /**
     * The stored key text for this constant is MEDICAL_INSURANCE_MOBILE. Any code that uses that
     * literal string reaches the same entry as this constant.
     */
    public static final String MEDICAL_INSURANCE_EMAIL = "MEDICAL_INSURANCE_MOBILE";


    public static final String MEDICAL_LOCATION_PRACTICE_CODE = "MEDICAL_LOCATION_PRACTICE_CODE";
    public static final String MEDICAL_LOCATION_PRACTICE_NAME = "MEDICAL_LOCATION_PRACTICE_NAME";

    public static final String ALLDONE = "allDONE";

    /**
     * Any Context from the app works, because getSharedPreferences with the same name returns the
     * same underlying store within the process. Data written through one TinyDB is therefore
     * visible through another. MODE_PRIVATE limits the file to this app.
     */
    public TinyDB(Context appContext) {
        preferences = appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultString, which is null, when the key is absent. If the key holds a value of
     * another type, SharedPreferences throws ClassCastException, so each key should always be used
     * with one type.
     */
    public String getString(String key) {
        return preferences.getString(key, defaultString);
    }

    /**
     * A null key or null value returns without writing, so a stored string cannot be cleared by
     * passing null; clearPerticulrField does that. apply() reports no failure, and the new value
     * is readable at once even if it is not yet on disk.
     */
    public void putString(String key, String value) {
        if (key == null) return;
        if (value == null) return;
        preferences.edit().putString(key, value).apply();
    }


    /**
     * Only a null key is skipped, since the value is a primitive and cannot be null.
     */
    public void putBoolean(String key, boolean value) {
        if (key == null) return;
        preferences.edit().putBoolean(key, value).apply();
    }


    /**
     * An absent key reads as false, so a stored false and a missing entry look the same to
     * callers.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Removes every entry in the file, motor and medical keys alike, including any written under
     * keys not declared in this class.
     */
    public void clear(){
        preferences.edit().clear().apply();
    }

    /**
     * Removes the entry under this one key, whatever its type. A key that is not present leaves
     * the file unchanged.
     */
    public void clearPerticulrField(String key){
        preferences.edit().remove(key).apply();
    }

    /**
     * This field is assigned once in the constructor and used by every method. It is not final,
     * but nothing in this class reassigns it.
     */
    private SharedPreferences preferences;

    /**
     * When the key is absent, this returns the shared stingSet object itself. A set written by
     * setStringSet is read back under the same key.
     */
    public Set<String> getStringSet(String key) {
        return preferences.getStringSet(key, stingSet);
    }


    /**
     * A null key or null set returns without writing. An empty set is still stored as an entry, so
     * getStringSet then returns it instead of stingSet.
     */
    public void setStringSet(String key, HashSet<String> strings) {
        if (key == null) return;
        if (strings == null) return;
        preferences.edit().putStringSet(key, strings).apply();
    }
}
