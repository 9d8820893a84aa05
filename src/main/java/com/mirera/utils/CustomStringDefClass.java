package com.mirera.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shared string codes. They are compared as plain strings, so two constants with equal text are
 * interchangeable.
 */
public class CustomStringDefClass {

    /**
     * SOURCE retention: these markers vanish from class files and cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InsuranceTypes {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactTypes {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClaimTypes {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AttachmentTypes {
    }

    public static final String TYPE_CLAIMS_OFFICE = "Claim Office";
    public static final String TYPE_SALES_OFFICE = "Sales Office";
    public static final String TYPE_HEAD_OFFICE = "Head Office";

    public static final String TRAVEL = "TRV_SHRT";
    public static final String SUGN = "SUGN";
    public static final String CLBK = "CLBK";
    public static final String FRUD = "FRUD";
    public static final String DAWAE = "MEDDAWAI";
    public static final String MEDICAL = "MEDICAL";
    public static final String MOTOR = "MOTOR";
    public static final String THIRD_PARTY = "TP";
    public static final String CMPL = "CMPL";

    /**
     * Not final: any code may reassign these, and the change is seen process-wide.
     */
    public static String trackingId = "ID0001234";
    public static String apiVersion = "1.0";

    public static final String SHAMEL = "PRMotorImtiazeCO";
    public static final String SANAD ="MotorImtiazeTP";
    public static final String SANAD_PLUS = "PRMotorImtiazeSP";

    /**
     * Same text as THIRD_PARTY, so a check against either matches both.
     */
    public static final String LOB_SANAD = "TP";
    public static final String LOB_TRAVEL = "TR";
    public static final String LOB_TRAVEL_AND_COVID = "TC";
    public static final String LOB_MEDICAL = "MD";
    public static final String LOB_MEDICAL_COMPLUSORY = "CM";
    public static final String LOB_HOME = "HH";
    public static final String LOB_SHOP = "SO";
    public static final String LOB_SHAMEL = "CO";
    public static final String LOB_SANAD_PLUS = "SP";
    public static final String LOB_MEDICAL_MALPRACTICE ="MM";

    public static final String REIMB ="MEDREIM";
    public static final String MEDICAL_MALPRACTICE = "PNC_MM";

    public static String TRAVEL_KEY_PROD = "YOUR_TRAVEL_API_KEY";
    public static String TRAVEL_KEY_VALUE_PROD = "twanapikey";

    public static final String MAKE_SUGGESTIONS = "make_suggestions";
    public static final String REQUEST_CALLBACK = "request_callback";
    public static final String REPORT_FRAUD = "report_fraud";
    /**
     * Spaces and upper case are part of the value, unlike the lower-case keys above.
     */
    public static final String MEDICAL_PROVIDERS = "MEDICAL PROVIDERS";
    public static final String MEDICAL_PROVIDERS_NEW = "MEDICAL PROVIDERS UPDATED";

    public static final String REQ_PWD = "REQ_PWD";
    public static final String FILE_COMPLAINT = "file_complaint";
}
