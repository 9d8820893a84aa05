/*
 * Holds fixed web addresses for the insurer's products: purchase pages, product descriptions,
 * policy-terms PDFs, declaration PDFs, health-service documents and about pages. Most entries come
 * in Arabic and English pairs that differ only in a language path segment or in the document's
 * file name. The class has no methods or state beyond these constants, so callers read a field
 * directly and choose the language variant themselves.
 */
package com.mirera.utils;

/**
 * Every field is a public static final String set from a literal, which makes it a compile-time
 * constant that Java copies into each class that reads it; after changing a value, recompile the
 * callers too.
 */
public class UrlHelper {

    /**
     * The three motor purchase pairs share one store path and select the product only through the
     * productCode query parameter; the two entries of a pair differ only in the ar or en segment.
     */
    public static final String SANAD_ARABIC = "https://store.insurer.example/ar/web/store/motor?productCode=MotorImtiazeTP";
    public static final String SANAD_ENGLISH = "https://store.insurer.example/en/web/store/motor?productCode=MotorImtiazeTP";

    public static final String SANAD_PLUS_ARABIC = "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeSP";
    public static final String SANAD_PLUS_ENGLISH = "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeSP";

    public static final String AL_SHAMEL_ARABIC = "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeCO";
    public static final String AL_SHAMEL_ENGLISH = "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeCO";

    /**
     * Here the Arabic address has no language segment, while the English one inserts en before the
     * path.
     */
    public static final String MEDICAL_ARABIC = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
    public static final String MEDICAL_ENGLISH = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";

    public static final String TRAVEL_ARABIC = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
    public static final String TRAVEL_ENGLISH = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";

    /**
     * %27 is the percent-encoded apostrophe, so the value can be passed to a URL parser as it is,
     * and the utm query parameters are part of the constant; ECARD_ITHRAA holds the same string as
     * a separate field, so editing one leaves the other unchanged.
     */
    public static final String ITHRAA_ARABIC = "https://www.insurer.example/ar/landing/Ithra%27a?utm_source=Insurer&utm_medium=banner&utm_campaign=Ithra%27a";

    //======================================================= Service details Links ================================================//
    public static final String DESCRIPTION_SANAD_ARABIC = "https://www.insurer.example/ar/individual/products/sanad";
    /**
     * Each description pair differs only in the ar or en segment.
     */
    public static final String DESCRIPTION_SANAD_ENGLISH = "https://www.insurer.example/en/individual/products/sanad";
    public static final String DESCRIPTION_SANAD_PLUS_ARABIC = "https://www.insurer.example/ar/individual/products/sanad-plus";
    public static final String DESCRIPTION_SANAD_PLUS_ENGLISH = "https://www.insurer.example/en/individual/products/sanad-plus";
    public static final String DESCRIPTION_AL_SHAMEL_ARABIC = "https://www.insurer.example/ar/individual/products/al-shamel";
    public static final String DESCRIPTION_AL_SHAMEL_ENGLISH = "https://www.insurer.example/en/individual/products/al-shamel";

    //======================================================= Service policy forms Links ================================================//
    public static final String POLICY_FORM_SANAD_ARABIC = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD_AR.pdf?Status=Master&sfvrsn=2";
    /**
     * Every policy-terms PDF address ends with the same Status=Master&sfvrsn=2 query, and the
     * Arabic file name adds an _AR suffix, so changing one language's document means editing its
     * own constant.
     */
    public static final String POLICY_FORM_SANAD_ENGLISH = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD.pdf?Status=Master&sfvrsn=2";
    public static final String POLICY_FORM_SANAD_PLUS_ARABIC = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD_PLUS_AR.pdf?Status=Master&sfvrsn=2";
    public static final String POLICY_FORM_SANAD_PLUS_ENGLISH = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD_PLUS.pdf?Status=Master&sfvrsn=2";
    public static final String POLICY_FORM_AL_SHAMEL_ARABIC = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_AL_SHAMEL_AR.pdf?Status=Master&sfvrsn=2";
    public static final String POLICY_FORM_AL_SHAMEL_ENGLISH = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_AL_SHAMEL.pdf?Status=Master&sfvrsn=2";

    //======================================================= Health services action Links ================================================//
    public static final String ECARD_SERVICE = "https://www.insurer.example/docs/default-source/na/insurer-service-brochure-(16).pdf?sfvrsn=2";
    /**
     * These health-service addresses have no language pair, so one address serves both languages.
     */
    public static final String ECARD_MEMBERSHIP_GUIDE = "https://www.insurer.example/docs/default-source/na/medical-guide-book-ar-eng.pdf?sfvrsn=2";
    public static final String ECARD_ITHRAA = "https://www.insurer.example/ar/landing/Ithra%27a?utm_source=Insurer&utm_medium=banner&utm_campaign=Ithra%27a";

    //======================================================= Service Declaration forms Links ================================================//
    public static final String DECL_FORM_SANAD_ARABIC = "https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD_ARABIC.pdf?Status=Master&sfvrsn=2";
    /**
     * The Arabic suffix of the declaration file names is spelled differently per product (ARABIC,
     * Arabic, AR), so these addresses cannot be built from one pattern.
     */
    public static final String DECL_FORM_SANAD_ENGLISH = "https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD.pdf?Status=Master&sfvrsn=2";
    public static final String DECL_FORM_SANAD_PLUS_ARABIC = "https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD_PLUS_Arabic.pdf?Status=Master&sfvrsn=2";
    public static final String DECL_FORM_SANAD_PLUS_ENGLISH = "https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD_PLUS.pdf?Status=Master&sfvrsn=2";
    public static final String DECL_FORM_AL_SHAMEL_ARABIC = "https://www.insurer.example/docs/default-source/policy_2020/Declaration_AL_SHAMEL_AR.pdf?Status=Master&sfvrsn=2";
    public static final String DECL_FORM_AL_SHAMEL_ENGLISH = "https://www.insurer.example/docs/default-source/policy_2020/Declaration_AL_SHAMEL.pdf?Status=Master&sfvrsn=2";

    //======================================================= Medical and Travel ================================================//

    public static final String DESCRIPTION_TRAVEL_ARABIC = "https://www.insurer.example/ar/individual/products/international-travel-insurance";
    public static final String DESCRIPTION_TRAVEL_ENGLISH = "https://www.insurer.example/en/individual/products/international-travel-insurance";

    //======================================================= About Us ================================================//
    public static final String AboutUs_ARABIC = "https://www.insurer.example/about-us/about-insurer";
    /**
     * As with the medical pages, the Arabic address lacks a language segment and the English one
     * inserts en.
     */
    public static final String AboutUs_ENGLISH = "https://www.insurer.example/en/about-us/about-insurer";



}
