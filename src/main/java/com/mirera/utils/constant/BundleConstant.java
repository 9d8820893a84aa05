/*
 * Collects string tags grouped under Morni services, motor redemption and previous policies, for
 * code that passes values under a shared name.
 */
package com.mirera.utils.constant;

/**
 * The fields are public static but not final, so any code may reassign them at run time and every
 * reader then sees the new string; they are also not compile-time constants, so they cannot serve
 * as switch case labels.
 */
public class BundleConstant {

    //-------------------------- Morni Services ------------------------------
    public static String MOTOR_MORNI_REQUEST_NUMBER_TAG = "motor_morni_request_number";
    public static String MOTOR_MORNI_COMING_FROM_HISTORY_TAG = "motor_morni_coming_from_history";
    public static String MOTOR_MORNI_ITEM_TAG = "motor_morni_item";
    public static String MOTOR_MORNI_RSA_SERVICE_DETAIL_TAG = "motor_morni_rsa_service_detail";

    //-------------------------- Motor Redeem ------------------------------
    public static String MOTOR_REDEEM_TYPE_TAG = "motor_redeem_type";
    public static String MOTOR_REDEEM_LIST_TAG = "motor_redeem_list";
    public static String MOTOR_REDEEM_ITEM = "redeem_item";
    public static String MOTOR_REDEEM_VOUCHER_NUMBER = "redeem_voucher_number";
    public static String MOTOR_REDEEM_VOUCHER_EXPIRY = "redeem_voucher_expiry";

    //-------------------------- Previous policy policies ------------------------------
    public static String POLICY_NUMBER_TAG = "Policy";


    public static String INSURANCE_COMING_FROM_LOGIN = "insurance_coming_from_login";
}
