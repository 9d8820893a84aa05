/*
 * Gathers app-wide constants: benefit type codes, location update intervals, date patterns, screen
 * tags, image size and compression limits, and English/Arabic label pairs for tiers and road
 * service types. Most are compile-time const values. The @JvmField var entries are mutable static
 * fields that Java reads directly and any code can reassign. Nested objects group related values,
 * so callers write names such as AppConstant.ImageCompression.IMAGE_QUALITY.
 */
package com.mirera.utils

/**
 * Constants used in the app
 */
object AppConstant {
    const val BENEFIT_TYPE_LIMIT = 0
    const val BENEFIT_TYPE_EXCLUSION = 1

    /**
     * Both intervals are in milliseconds, so 5000 is 5 s and 10000 is 10 s.
     */
    const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5000
    const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000


    //DATE FORMATS
    const val CLAIMS_UI_FORMAT = "LLL dd,yyyy"
    /**
     * Puts the day before the month, unlike the year-first patterns below.
     */
    const val DATE_FORMAT_SERVER_BRANCHES = "dd/MM/yyyy HH:mm:ss"
    /**
     * The Z letter stands for a numeric offset written like +0300, without a colon.
     */
    const val DATE_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ssZ"
    const val DATE_FORMAT_DAWAE_REQUEST = "yyyy-MM-dd HH:mm:ss"

    //statement date format
    const val STATEMENT_DATE_FORMAT = "yyyy-MM-dd"

    const val ZOOM_ANIMATION_DURATION = 2000

    const val LOGIN = "LOGIN"
    const val LOGGED_IN = "LOGGED_IN"
    const val TRACKCLAIM = "TRACKCLAIM"
    const val LOCATEBRANCH = "LOCATEBRANCH"
    const val BUY_INSURANCE = "BUY_INSURANCE"
    const val MAPFRAGMENT = "MAPFRAGMENT"
    const val SETTINGS = "SETTINGS"
    const val TERMS_CONDITIONS = "TERMS_CONDITIONS"
    const val TUTORIAL = "TUTORIAL"
    const val CONTACTUS = "CONTACTUS"

    const val SIZE_MB_LIMIT = 1.0f
    const val SIZE_MB_LIMIT_OLD = 2.0f

    const val TOTAL_IMAGES_SIZE_LIMIT = 3.5f


    @JvmField
    var ELiGIBILITY_LETTER = "eligibility"
    @JvmField
    var TRAVEL = "travel"

    const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 100

    /**
     * How reimbursement images are uploaded: 1 sends one envelope at a time.
     */
    const val APP_TYPE = 1

    //fax number (hardcoded)
    const val FAX_NUMBER_HARDCODED = "0123456789"
    const val MOBILE_CODE = "966"

    //masked username
    const val MASKED_USERNAME_CHARACTER_LIMIT = 4
    const val MASKED_USERNAME_CHARACTER = "*"


    object DateSelectionDefaultPlaceHolders {
        /**
         * These numbers are option codes, not day counts: DATE_THIRTY is 1, not 30.
         */
        const val DATE_CUSTOM_SELECTION = 4
        const val DATE_NINETY = 3
        const val DATE_SIXTY = 2
        const val DATE_THIRTY = 1

        const val PLEASE_SELECT = 0

    }

    object ImageCompression {
        /**
         * Kept as floats, so dividing by them gives fractional scale ratios rather than truncated
         * integers.
         */
        const val IMAGE_MAX_WIDTH = 1920.0f
        const val IMAGE_MAX_HEIGHT = 1080.0f
        const val IMAGE_QUALITY = 90
    }

    object SegmentationTierType {
        const val TIER_GOLD_ENGLISH_LOCALE = "Gold"
        const val TIER_GOLD_ARABIC_LOCALE = "ذهبي"

        const val TIER_SILVER_ENGLISH_LOCALE = "Silver"
        const val TIER_SILVER_ARABIC_LOCALE = "فضي"

        const val TIER_BRONZE_ENGLISH_LOCALE = "Bronze"
        const val TIER_BRONZE_ARABIC_LOCALE = "برونزي"

        const val TIER_PLATINUM_ENGLISH_LOCALE = "Platinum"
        const val TIER_PLATINUM_ARABIC_LOCALE = "بلاتيني"
    }

    object RSASubServicesTypes {
        const val RSA_REGULAR_TOW_ENGLISH_LOCALE = "Regular Tow"
        const val RSA_REGULAR_TOW_ARABIC_LOCALE = "سطحة"

        const val RSA_BATTERY_ENGLISH_LOCALE = "Battery"
        const val RSA_BATTERY_ARABIC_LOCALE = "بطارية"

        const val RSA_TIRE_ENGLISH_LOCALE = "Tire"
        const val RSA_TIRE_ARABIC_LOCALE = "إطارات"

        const val RSA_GAS_ENGLISH_LOCALE = "Gas"
        const val RSA_GAS_ARABIC_LOCALE = "وقود"
    }

    object MorniServicesConstant {
        /**
         * These fields are var, so reassigning one changes the label for every later reader.
         */
        @JvmField
        var MORNI_RSA_ENGLISH_LOCALE = "Roadside Assistance"
        @JvmField
        var MORNI_RSA_ARABIC_LOCALE = "خدمة المساعدة على الطريق"

        @JvmField
        var MORNI_MVPI_ENGLISH_LOCALE = "MVPI"
        @JvmField
        var MORNI_MVPI_ARABIC_LOCALE = "خدمة الفحص الدوري"

        @JvmField
        var MORNI_FREE_CAR_MAINTENANCE_ENGLISH_LOCALE = "Free Car Maintenance trips to Agency"
        /**
         * Unlike the display labels, the *_MORNI_KEY values are lowercase snake_case identifiers,
         * not localized text.
         */
        @JvmField
        var MORNI_FREE_CAR_MAINTENANCE_MORNI_KEY = "door_to_door"
        @JvmField
        var MORNI_FREE_CAR_MAINTENANCE_ARABIC_LOCALE = "خدمة الصيانة الدورية"

        @JvmField
        var MORNI_END_TO_END_CLAIM_ENGLISH_LOCALE = "End to end Claim service"
        @JvmField
        var MORNI_END_TO_END_CLAIM_MORNI_KEY = "full_solution"
        @JvmField
        var MORNI_END_TO_END_CLAIM_ARABIC_LOCALE = "خدمة الحل الشامل للمطالبات"
    }

    object MotorServiceSegmentsType {
        const val MOTOR_SERVICES = "Service"
        const val MOTOR_VOUCHER = "Voucher"
    }

    object MotorSegmentLocalTypes {
        const val LOCAL_UNKNOWN = "local_unknown"
        const val LOCAL_VOUCHER = "local_voucher"
        const val LOCAL_SERVICE = "local_service"
        const val LOCAL_MORNI = "local_morni"
        /**
         * All local type values share the local_ prefix, e.g. local_claims, which keeps them apart
         * from the capitalised MotorServiceSegmentsType values Service and Voucher.
         */
        const val lOCAL_CLAIMS = "local_claims"
    }


}
