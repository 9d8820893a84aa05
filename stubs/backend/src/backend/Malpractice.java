/*
 * The insurer's medical malpractice JSON gateway (TawnMedicalMalpractice/V01/restful/<op>), with the
 * JSON SMS code service it uses (TawnAdapterOTP.v1.restful.sendOTP / validateOTP) and the Sadad bill
 * service (TawnSadadPayment.restful.getSadadPaymentGeneration), part of the backend stand-in. The
 * lists (professions, qualifications, experience, employment, practice locations, periods,
 * indemnities, questions, nationalities, regions, cities) and the person registry are kept in the
 * data file under "mm*" keys; a price is worked out from the choices; quotations, renewals and Sadad
 * bills are kept, so that retrieve and renew find them. A Sadad bill is issued unpaid and stays so.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;

public final class Malpractice {

    private static final String PATH = "TawnMedicalMalpractice";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigDecimal VAT_PERCENT = new BigDecimal("15");

    private Malpractice() {
    }

    static void register(Backend backend) {
        backend.operation(PATH, "getProfession", call -> list(call, "professionsMalpracticeRequest",
                "professionsMalpracticeResponse", "professionList", "mmProfessions", null, null));
        backend.operation(PATH, "getQualification", call -> list(call, "getQualificationRequest",
                "getQualificationResponse", "qualificationList", "mmQualifications", null, null));
        backend.operation(PATH, "getExperience", call -> list(call, "experiencePeriodRequest",
                "experiencePeriodResponse", "experiencePeriodList", "mmExperiences", null, null));
        backend.operation(PATH, "getEmploymentCategory", call -> list(call, "employmentCategoryRequest",
                "employmentCategoryResponse", "employmentCategoryList", "mmEmployments", null, null));
        backend.operation(PATH, "getPracticeLocations", call -> list(call, "practiceLocationsRequest",
                "practiceLocationsResponse", "employmentLocationsList", "mmPracticeLocations", null, null));
        backend.operation(PATH, "getPolicyPeriod", call -> list(call, "ploicyPeriodRequest",
                "ploicyPeriodResponse", "policyPeriodList", "mmPeriods", null, null));
        backend.operation(PATH, "getIndemnity", call -> list(call, "indemnityMalpracticeRequest",
                "indemnityMalpracticeResponse", "groupedIndemnityList", "mmIndemnities", null, null));
        backend.operation(PATH, "getQuestions", call -> list(call, "questionCodeRequest",
                "questionCodeResponse", "questionsList", "mmQuestions", null, null));
        backend.operation(PATH, "getNationlity", call -> list(call, "nationalityCodeRequest",
                "nationalityCodeResponse", "nationalityList", "mmNationalities", null, null));
        backend.operation(PATH, "getRegion", call -> list(call, "regionCodeRequest",
                "regionCodeResponse", "regionsList", "mmRegions", null, null));
        backend.operation(PATH, "getCity", call -> list(call, "cityCodeRequest",
                "cityCodeResponse", "citiesList", "mmCities", "region_code", "regionCode"));
        backend.operation(PATH, "getPersonalDetails", Malpractice::personalDetails);
        backend.operation(PATH, "getPrice", Malpractice::price);
        backend.operation(PATH, "getPromoCode", Malpractice::promoCode);
        backend.operation(PATH, "getSummaryDetails", Malpractice::summaryDetails);
        backend.operation(PATH, "createQuotation", Malpractice::createQuotation);
        backend.operation(PATH, "getQuotationDetails", Malpractice::quotationDetails);
        backend.operation(PATH, "getPolicyDetails", Malpractice::policyDetails);
        backend.operation(PATH, "renewalQuotation", Malpractice::renewalQuotation);
        backend.operation(PATH, "getReports", Malpractice::reports);
        backend.operation("TawnAdapterOTP.v1.restful.sendOTP", Malpractice::sendOtp);
        backend.operation("TawnAdapterOTP.v1.restful.validateOTP", Malpractice::validateOtp);
        backend.operation("TawnSadadPayment.restful.getSadadPaymentGeneration", Malpractice::sadadBill);
    }

    /** The Sadad bill issued with this bill number, as the backend keeps it, or null. */
    public static JsonObject bill(Backend backend, String billNo) {
        synchronized (backend) {
            return backend.find("mmBills", "billNo", billNo);
        }
    }

    /** The policy kept under this policy number, or null. */
    public static JsonObject policy(Backend backend, String policyNo) {
        synchronized (backend) {
            return backend.find("mmPolicies", "policyNo", policyNo);
        }
    }

    /** The quotation kept under this quotation number, or null. */
    public static JsonObject quotation(Backend backend, String quotationNumber) {
        synchronized (backend) {
            return backend.find("mmQuotations", "quotationNumber", quotationNumber);
        }
    }

    // ---- helpers

    private static String field(JsonObject request, String name) {
        String value = Backend.str(request, name);
        return value == null ? "" : value.trim();
    }

    /** Arabic when the request's language code is "A" (languageCode, lang, langCode or language). */
    private static boolean arabic(JsonObject request) {
        for (String name : new String[]{"languageCode", "lang", "langCode", "language"}) {
            if ("A".equalsIgnoreCase(Backend.str(request, name))) {
                return true;
            }
        }
        return false;
    }

    /** A copy of a kept entry in the reply's language: its "ar" fields replace the English ones. */
    private static JsonObject localised(JsonObject entry, boolean arabic) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> member : entry.entrySet()) {
            if (!member.getKey().equals("ar")) {
                copy.add(member.getKey(), member.getValue().deepCopy());
            }
        }
        if (arabic && entry.has("ar")) {
            for (Map.Entry<String, JsonElement> member : entry.getAsJsonObject("ar").entrySet()) {
                copy.add(member.getKey(), member.getValue().deepCopy());
            }
        }
        return copy;
    }

    private static String wrap(String name, JsonObject reply) {
        JsonObject wrapper = new JsonObject();
        wrapper.add(name, reply);
        return wrapper.toString();
    }

    private static JsonObject result(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMessage", message);
        return reply;
    }

    private static String text(JsonObject request, String english, String arabic) {
        return arabic(request) ? arabic : english;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String number(String prefix) {
        return prefix + (1000000 + RANDOM.nextInt(9000000));
    }

    /** A lookup list of the data, whole or only the entries whose field equals the request's value. */
    private static String list(Backend.Call call, String requestName, String responseName, String listName,
                               String dataName, String field, String requestField) {
        JsonObject request = call.request(requestName);
        JsonArray items = new JsonArray();
        for (JsonElement element : call.backend.list(dataName)) {
            JsonObject entry = element.getAsJsonObject();
            if (field == null || field(request, requestField).equalsIgnoreCase(Backend.str(entry, field))) {
                items.add(localised(entry, arabic(request)));
            }
        }
        JsonObject reply = result("S", text(request, "Success", "تمت العملية بنجاح"));
        reply.add(listName, items);
        return wrap(responseName, reply);
    }

    // ---- the person registry

    /** The person of this ID number whose date of birth (Gregorian or Hijri) matches. */
    private static String personalDetails(Backend.Call call) {
        JsonObject request = call.request("PersonalInformationRequest");
        JsonObject person = call.backend.find("mmPeople", "IDNO", field(request, "IDNO"));
        String dob = !field(request, "dobGreg").isEmpty() ? field(request, "dobGreg") : field(request, "dobHijri");
        JsonObject reply;
        if (person == null || !(dob.equals(Backend.str(person, "dobGreg")) || dob.equals(Backend.str(person, "dobHijri")))) {
            reply = result("F", text(request, "No person was found with this ID number and date of birth.",
                    "لم يتم العثور على شخص بهذا الرقم وتاريخ الميلاد."));
            reply.addProperty("status", "F");
        } else {
            reply = result("S", text(request, "Success", "تمت العملية بنجاح"));
            reply.addProperty("status", "S");
            reply.add("PersonalInformation", localised(person, false));
        }
        return wrap("PersonalInformationResponse", reply);
    }

    // ---- pricing

    /**
     * The premium of a profession, an indemnity and a period: the profession's yearly rate times the
     * indemnity's factor times the years, a promo code's discount off, the policy fee and VAT on top.
     * Null when a choice is unknown.
     */
    private static JsonObject quote(Backend backend, String professionCode, String indemnityCode, String period,
                                    String promoCode, String loadingPer) {
        JsonObject profession = backend.find("mmProfessions", "trade_code", professionCode);
        JsonObject indemnity = null;
        for (JsonElement element : backend.list("mmIndemnities")) {
            JsonObject valueList = element.getAsJsonObject().getAsJsonObject("valueList");
            if (valueList != null && indemnityCode != null && indemnityCode.equals(Backend.str(valueList, "key"))) {
                indemnity = element.getAsJsonObject();
            }
        }
        JsonObject periodEntry = backend.find("mmPeriods", "PERIOD", period);
        if (periodEntry == null) {
            periodEntry = backend.find("mmPeriods", "PERIOD_ID", period);
        }
        if (profession == null || indemnity == null || periodEntry == null) {
            return null;
        }
        BigDecimal basic = new BigDecimal(Backend.str(profession, "rate"))
                .multiply(new BigDecimal(Backend.str(indemnity, "factor")))
                .multiply(new BigDecimal(Backend.str(periodEntry, "PERIOD")));
        BigDecimal loading = loadingPer == null || loadingPer.isEmpty() ? BigDecimal.ZERO
                : basic.multiply(new BigDecimal(loadingPer)).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        JsonObject promo = promoCode == null || promoCode.isEmpty() ? null : backend.find("mmPromoCodes", "promoCode", promoCode);
        BigDecimal discountPercent = promo == null ? BigDecimal.ZERO : new BigDecimal(Backend.str(promo, "discountPercent"));
        BigDecimal discount = basic.multiply(discountPercent).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        BigDecimal fee = new BigDecimal("20");
        BigDecimal vatable = basic.add(loading).subtract(discount).add(fee);
        BigDecimal vat = vatable.multiply(VAT_PERCENT).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        JsonObject price = new JsonObject();
        price.addProperty("basicPrice", money(basic));
        price.addProperty("loadingValue", money(loading));
        price.addProperty("discountPercent", discountPercent.toPlainString());
        price.addProperty("discountValue", money(discount));
        price.addProperty("promoId", promo == null ? "" : Backend.str(promo, "promoCode"));
        price.addProperty("campaignId", "");
        price.addProperty("featureNo", "");
        price.addProperty("policyFee", money(fee));
        price.addProperty("vatRate", VAT_PERCENT.toPlainString());
        price.addProperty("vatableAmount", money(vatable));
        price.addProperty("vatAmount", money(vat));
        price.addProperty("totalPremium", money(vatable.add(vat)));
        price.addProperty("alfursanMileage", String.valueOf(basic.intValue() / 10));
        return price;
    }

    private static String price(Backend.Call call) {
        JsonObject request = call.request("approximatePriceMedicalMalpracticeRequest");
        JsonObject price = quote(call.backend, field(request, "professionCode"), field(request, "indemnityCode"),
                field(request, "period"), field(request, "promoCode"), field(request, "loadingPer"));
        JsonObject reply;
        if (price == null) {
            reply = result("F", text(request, "There is no price for this profession, indemnity and period.",
                    "لا يوجد سعر لهذه المهنة وحد التعويض والمدة."));
        } else {
            reply = result("S", text(request, "Success", "تمت العملية بنجاح"));
            for (Map.Entry<String, JsonElement> member : price.entrySet()) {
                reply.add(member.getKey(), member.getValue());
            }
        }
        return wrap("approximatePriceMedicalMalpracticeResponse", reply);
    }

    private static String promoCode(Backend.Call call) {
        JsonObject request = call.request("getPromoCodeRequest");
        JsonObject promo = call.backend.find("mmPromoCodes", "promoCode", field(request, "promoCode"));
        JsonObject reply;
        if (promo == null) {
            reply = result("F", text(request, "The promo code is not valid.", "رمز الخصم غير صالح."));
            reply.addProperty("result", "N");
        } else {
            reply = result("S", text(request, "The promo code was applied: " + Backend.str(promo, "discountPercent")
                    + "% off.", "تم تطبيق رمز الخصم."));
            reply.addProperty("result", "Y");
        }
        return wrap("getPromoCodeResponse", reply);
    }

    /** The descriptions the renewal summary shows for the codes of a policy. */
    private static String summaryDetails(Backend.Call call) {
        JsonObject request = call.request("getSummaryDetailsRequest");
        boolean arabic = arabic(request);
        JsonObject nationality = call.backend.find("mmNationalities", "nationality_code", field(request, "nationalityCode"));
        JsonObject profession = call.backend.find("mmProfessions", "trade_code", field(request, "professionCode"));
        JsonObject experience = call.backend.find("mmExperiences", "Experience_id", field(request, "experiencePeriodCode"));
        JsonObject reply = result("S", text(request, "Success", "تمت العملية بنجاح"));
        reply.addProperty("nationalityDesc", nationality == null ? "" : Backend.str(localised(nationality, arabic), "nationality_descr"));
        reply.addProperty("ProfessionDesc", profession == null ? "" : Backend.str(localised(profession, arabic), "trade_desc"));
        reply.addProperty("experiencePeriodDesc", experience == null ? "" : Backend.str(localised(experience, arabic), "experience"));
        JsonArray questions = new JsonArray();
        for (JsonElement element : call.backend.list("mmQuestions")) {
            questions.add(localised(element.getAsJsonObject(), arabic));
        }
        reply.add("questionsList", questions);
        JsonArray indemnities = new JsonArray();
        for (JsonElement element : call.backend.list("mmIndemnities")) {
            JsonObject valueList = element.getAsJsonObject().getAsJsonObject("valueList");
            if (valueList != null && field(request, "indemnityCode").equals(Backend.str(valueList, "key"))) {
                indemnities.add(element.deepCopy());
            }
        }
        reply.add("groupedIndemnityList", indemnities);
        return wrap("getSummaryDetailsResponse", reply);
    }

    // ---- quotations and policies

    private static final String[] ANSWERS = {"Q1_ID", "Q1_ANS", "Q1_OLD_INSURAR_NAME", "Q1_OLD_INS_POLICY_NUMBER",
            "Q1_OLD_INS_POLICY_EXP_DATE", "Q2_ID", "Q2_ANS", "Q2_DESC", "Q3_ID", "Q3_ANS", "Q3_DESC", "Q4_ID",
            "Q4_ANS", "Q4_DESC", "Q5_ID", "Q5_ANS", "Q5_DESC", "Q6_ID", "Q6_ANS", "Q6_DESC"};

    /** A new quotation for the person of the ID number, priced from its choices, and kept. */
    private static String createQuotation(Backend.Call call) {
        JsonObject request = call.request("createQuotationRequest");
        JsonObject person = call.backend.find("mmPeople", "IDNO", field(request, "IdNumber"));
        JsonObject price = quote(call.backend, field(request, "professionId"), field(request, "indemnityId"),
                periodYears(call.backend, field(request, "periodId")), field(request, "promoCode"), "");
        if (person == null || price == null) {
            return wrap("createQuotationResponse", result("F", person == null
                    ? text(request, "The ID number is not known.", "رقم الهوية غير معروف.")
                    : text(request, "There is no price for these choices.", "لا يوجد سعر لهذه الخيارات.")));
        }
        JsonObject quotation = new JsonObject();
        String quotationNumber = number("MMQ");
        quotation.addProperty("quotationNumber", quotationNumber);
        quotation.addProperty("requestNo", number("MMR"));
        quotation.addProperty("IdNumber", field(request, "IdNumber"));
        quotation.addProperty("quotationStatus", "Active");
        quotation.addProperty("quotationExpiry", LocalDate.now().plusDays(30).toString());
        for (String name : new String[]{"mobileNo", "email", "gender", "professionId", "qualificationId",
                "experienceId", "employmentId", "practiceLocId", "periodId", "indemnityId", "nationalityId",
                "regionId", "cityId", "pepYn", "SCHS_Expiry", "placeOfBirth", "incomeSource", "pepOccupation",
                "pepEmployer", "workPlace", "promoCode"}) {
            quotation.addProperty(name, field(request, name));
        }
        for (String name : ANSWERS) {
            quotation.addProperty(name, field(request, name));
        }
        for (Map.Entry<String, JsonElement> member : price.entrySet()) {
            quotation.add(member.getKey(), member.getValue());
        }
        call.backend.list("mmQuotations").add(quotation);

        JsonObject reply = result("S", text(request, "The quotation was created.", "تم إنشاء عرض السعر."));
        reply.addProperty("RESULT_STATUS", "S");
        reply.addProperty("quotationNumber", quotationNumber);
        reply.addProperty("requestNo", Backend.str(quotation, "requestNo"));
        reply.addProperty("quotationStatus", "Active");
        reply.addProperty("quotationExpiry", Backend.str(quotation, "quotationExpiry"));
        reply.addProperty("premium", Backend.str(price, "totalPremium"));
        reply.addProperty("policyFee", Backend.str(price, "policyFee"));
        reply.addProperty("totalBasicPrice", Backend.str(price, "basicPrice"));
        reply.addProperty("totalDiscountValue", Backend.str(price, "discountValue"));
        reply.addProperty("totalLoadingValue", Backend.str(price, "loadingValue"));
        reply.addProperty("reviewRequired", "N");
        reply.addProperty("reviewMessage", "");
        return wrap("createQuotationResponse", reply);
    }

    /** The years of a period id (PERIOD_ID → PERIOD), or the value itself. */
    private static String periodYears(Backend backend, String periodId) {
        JsonObject period = backend.find("mmPeriods", "PERIOD_ID", periodId);
        return period == null ? periodId : Backend.str(period, "PERIOD");
    }

    /** The person's fields and the quotation's or policy's choices, in the details replies' names. */
    private static void details(Backend backend, JsonObject reply, JsonObject person, JsonObject kept) {
        for (String name : new String[]{"firstNameEnglish", "midNameEnglish", "lastNameEnglish", "firstNameArabic",
                "midNameArabic", "lastNameArabic"}) {
            reply.addProperty(name, Backend.str(person, name));
        }
        // The registry's gender codes are 1 (male) and 2 (female); the details name them M and F.
        reply.addProperty("gender", "1".equals(Backend.str(person, "gender")) ? "M" : "F");
        reply.addProperty("dob", Backend.str(person, "dobGreg"));
        reply.addProperty("mobile", Backend.str(kept, "mobileNo"));
        reply.addProperty("email", Backend.str(kept, "email"));
        reply.addProperty("professionCode", Backend.str(kept, "professionId"));
        reply.addProperty("educationalQual", Backend.str(kept, "qualificationId"));
        JsonObject qualification = backend.find("mmQualifications", "Qualification_id", Backend.str(kept, "qualificationId"));
        reply.addProperty("educationalQualDet", qualification == null ? "" : Backend.str(qualification, "qualification"));
        reply.addProperty("experiencePeriod", Backend.str(kept, "experienceId"));
        JsonObject employment = backend.find("mmEmployments", "Employment_id", Backend.str(kept, "employmentId"));
        reply.addProperty("employmentCategoryDet", employment == null ? "" : Backend.str(employment, "Employment"));
        reply.addProperty("practiceLocation", Backend.str(kept, "practiceLocId"));
        JsonObject location = backend.find("mmPracticeLocations", "CityCode", Backend.str(kept, "practiceLocId"));
        reply.addProperty("practiceLocationDet", location == null ? "" : Backend.str(location, "e_name"));
        reply.addProperty("insurancePeriod", periodYears(backend, Backend.str(kept, "periodId")));
        reply.addProperty("indemnityCode", Backend.str(kept, "indemnityId"));
        reply.addProperty("nationalityCode", Backend.str(kept, "nationalityId"));
        reply.addProperty("region", Backend.str(kept, "regionId"));
        reply.addProperty("city", Backend.str(kept, "cityId"));
        reply.addProperty("peyn", Backend.str(kept, "pepYn"));
        reply.addProperty("SCHS_Expiry", Backend.str(kept, "SCHS_Expiry"));
        reply.addProperty("placeOfBirth", Backend.str(kept, "placeOfBirth"));
        reply.addProperty("incomeSource", Backend.str(kept, "incomeSource"));
        reply.addProperty("peOccupation", Backend.str(kept, "pepOccupation"));
        reply.addProperty("peEmployer", Backend.str(kept, "pepEmployer"));
        reply.addProperty("workPlace", Backend.str(kept, "workPlace"));
        reply.addProperty("total_Basic_price", Backend.str(kept, "basicPrice"));
        reply.addProperty("premium", Backend.str(kept, "totalPremium"));
        reply.addProperty("policy_Fee", Backend.str(kept, "policyFee"));
        reply.addProperty("vat_Rate", Backend.str(kept, "vatRate"));
        reply.addProperty("vat_Amount", Backend.str(kept, "vatAmount"));
        for (String name : ANSWERS) {
            reply.addProperty(name, Backend.str(kept, name));
        }
    }

    /** A kept quotation, found by its number (or request number) and the ID number it was made for. */
    private static String quotationDetails(Backend.Call call) {
        JsonObject request = call.request("getQuotationDetailsRequest");
        String number = field(request, "requestNo");
        JsonObject quotation = null;
        for (JsonElement element : call.backend.list("mmQuotations")) {
            JsonObject candidate = element.getAsJsonObject();
            if ((number.equalsIgnoreCase(Backend.str(candidate, "quotationNumber"))
                    || number.equalsIgnoreCase(Backend.str(candidate, "requestNo")))
                    && field(request, "IdNumber").equals(Backend.str(candidate, "IdNumber"))) {
                quotation = candidate;
            }
        }
        if (quotation == null) {
            return wrap("getQuotationDetailsResponse", result("F", text(request,
                    "No quotation was found with this number for this ID number.",
                    "لم يتم العثور على عرض سعر بهذا الرقم لرقم الهوية هذا.")));
        }
        JsonObject reply = result("S", text(request, "Success", "تمت العملية بنجاح"));
        reply.addProperty("quotationNumber", Backend.str(quotation, "quotationNumber"));
        details(call.backend, reply, call.backend.find("mmPeople", "IDNO", Backend.str(quotation, "IdNumber")), quotation);
        reply.addProperty("employmentCategory", Backend.str(quotation, "employmentId"));
        return wrap("getQuotationDetailsResponse", reply);
    }

    /** A kept policy, found by its number and its holder's ID number, for renewal. */
    private static String policyDetails(Backend.Call call) {
        JsonObject request = call.request("getPolicyDetailsRequest");
        JsonObject policy = call.backend.find("mmPolicies", "policyNo", field(request, "policyNO"));
        if (policy == null || !field(request, "IdNO").equals(Backend.str(policy, "IdNumber"))) {
            return wrap("getPolicyDetailsResponse", result("F", text(request,
                    "No policy was found with this number for this ID number.",
                    "لم يتم العثور على وثيقة بهذا الرقم لرقم الهوية هذا.")));
        }
        JsonObject reply = result("S", text(request, "Success", "تمت العملية بنجاح"));
        details(call.backend, reply, call.backend.find("mmPeople", "IDNO", Backend.str(policy, "IdNumber")), policy);
        reply.addProperty("employmentcategory", Backend.str(policy, "employmentId"));
        reply.addProperty("peRank", Backend.str(policy, "pepRank"));
        reply.addProperty("peRelevantName", Backend.str(policy, "pepRelevantName"));
        return wrap("getPolicyDetailsResponse", reply);
    }

    /** A renewal quotation of a kept policy, priced again from the policy's choices, and kept. */
    private static String renewalQuotation(Backend.Call call) {
        JsonObject request = call.request("renewalQuotationRequest");
        String policyNo = !field(request, "policyNo").isEmpty() ? field(request, "policyNo") : field(request, "oldPolicyNo");
        JsonObject policy = call.backend.find("mmPolicies", "policyNo", policyNo);
        if (policy == null || !field(request, "IdNumber").equals(Backend.str(policy, "IdNumber"))) {
            return wrap("renewalQuotationResponse", result("F", text(request,
                    "No policy was found with this number for this ID number.",
                    "لم يتم العثور على وثيقة بهذا الرقم لرقم الهوية هذا.")));
        }
        JsonObject price = quote(call.backend, Backend.str(policy, "professionId"), Backend.str(policy, "indemnityId"),
                periodYears(call.backend, Backend.str(policy, "periodId")), field(request, "promoCode"), field(request, "loadingPer"));
        JsonObject renewal = policy.deepCopy();
        String quotationNo = number("MMRQ");
        renewal.addProperty("quotationNumber", quotationNo);
        renewal.addProperty("requestNo", number("MMR"));
        renewal.addProperty("oldPolicyNo", policyNo);
        renewal.remove("policyNo");
        for (String name : ANSWERS) {
            if (request.has(name)) {
                renewal.addProperty(name, field(request, name));
            }
        }
        for (Map.Entry<String, JsonElement> member : price.entrySet()) {
            renewal.add(member.getKey(), member.getValue());
        }
        call.backend.list("mmQuotations").add(renewal);
        JsonObject reply = result("S", text(request, "The renewal quotation was created.", "تم إنشاء عرض سعر التجديد."));
        reply.addProperty("resultStatus", "S");
        reply.addProperty("quotationNo", quotationNo);
        reply.addProperty("qoutationStatus", "Active");
        reply.addProperty("quotationExpiry", LocalDate.now().plusDays(30).toString());
        reply.addProperty("premium", Backend.str(price, "totalPremium"));
        reply.addProperty("policyFee", Backend.str(price, "policyFee"));
        reply.addProperty("totalBasicPrice", Backend.str(price, "basicPrice"));
        reply.addProperty("totalLoadingValue", Backend.str(price, "loadingValue"));
        reply.addProperty("reviewRequired", "N");
        reply.addProperty("reviewMessage", "");
        return wrap("renewalQuotationResponse", reply);
    }

    /** The address of a kept quotation's report. */
    private static String reports(Backend.Call call) {
        JsonObject request = call.request("getReportsRequest");
        JsonObject quotation = call.backend.find("mmQuotations", "quotationNumber", field(request, "requestNO"));
        if (quotation == null) {
            quotation = call.backend.find("mmQuotations", "requestNo", field(request, "requestNO"));
        }
        if (quotation == null) {
            return wrap("getReportsResponse", result("F", text(request, "There is no such quotation.", "لا يوجد عرض سعر بهذا الرقم.")));
        }
        JsonObject reply = result("S", "Success");
        reply.addProperty("reportURL", "http://" + call.header("Host") + "/reports/"
                + Backend.str(quotation, "quotationNumber") + ".pdf");
        return wrap("getReportsResponse", reply);
    }

    // ---- SMS codes (JSON) and the Sadad bill

    private static String sendOtp(Backend.Call call) {
        JsonObject request = call.request("sendOTP_in");
        // "+9665..." and "9665..." are the same phone.
        String mobile = field(request, "mobile").replaceFirst("^\\+", "");
        JsonObject reply = new JsonObject();
        if (mobile.length() < 8) {
            reply.addProperty("status", "0");
            reply.addProperty("statusDescritpion", text(request, "Invalid mobile number.", "رقم الجوال غير صحيح."));
        } else {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            call.backend.otpCodes.put(mobile, code);
            call.backend.send(mobile, code);
            reply.addProperty("status", "1");
            reply.addProperty("statusDescritpion", text(request, "The code was sent.", "تم إرسال الرمز."));
        }
        return wrap("sendOTP_out", reply);
    }

    private static String validateOtp(Backend.Call call) {
        JsonObject request = call.request("validateOTP_in");
        // "+9665..." and "9665..." are the same phone.
        String mobile = field(request, "mobile").replaceFirst("^\\+", "");
        String code = call.backend.otpCodes.get(mobile);
        JsonObject reply = new JsonObject();
        if (code == null || !code.equals(field(request, "otpCode"))) {
            reply.addProperty("status", "0");
            reply.addProperty("statusDescritpion", text(request, "The code is incorrect.", "الرمز غير صحيح."));
            reply.addProperty("errorCode", "1");
        } else {
            call.backend.otpCodes.remove(mobile);
            call.backend.verifiedMobiles.add(mobile);
            reply.addProperty("status", "1");
            reply.addProperty("statusDescritpion", text(request, "The code is correct.", "الرمز صحيح."));
            reply.addProperty("errorCode", "0");
        }
        return wrap("validateOTP_out", reply);
    }

    /**
     * A Sadad bill for a kept quotation of the ID number, for its premium. The bill is kept unpaid:
     * nothing here pays it, and the policy number it names is issued only once it is paid.
     */
    private static String sadadBill(Backend.Call call) {
        JsonObject request = call.request("sadadPaymentRequest");
        JsonObject mm = request.has("mmRequest") ? request.getAsJsonObject("mmRequest") : new JsonObject();
        JsonObject quotation = call.backend.find("mmQuotations", "quotationNumber", field(mm, "quotationNo"));
        JsonObject reply;
        if (quotation == null || !field(mm, "ID").equals(Backend.str(quotation, "IdNumber"))) {
            reply = result("F", text(request, "No quotation was found with this number for this ID number.",
                    "لم يتم العثور على عرض سعر بهذا الرقم لرقم الهوية هذا."));
        } else {
            JsonObject bill = call.backend.find("mmBills", "quotationNo", field(mm, "quotationNo"));
            if (bill == null) {
                bill = new JsonObject();
                bill.addProperty("billNo", String.valueOf(100000000L + RANDOM.nextInt(900000000)));
                bill.addProperty("quotationNo", field(mm, "quotationNo"));
                bill.addProperty("ID", field(mm, "ID"));
                bill.addProperty("amount", Backend.str(quotation, "totalPremium"));
                bill.addProperty("dueDate", LocalDate.now().plusDays(3).toString());
                bill.addProperty("status", "UNPAID");
                bill.addProperty("policyNumber", number("MM-"));
                call.backend.list("mmBills").add(bill);
            }
            reply = result("S", text(request, "The Sadad bill was issued; it is waiting for payment.",
                    "تم إصدار فاتورة سداد وهي بانتظار الدفع."));
            for (String name : new String[]{"billNo", "amount", "dueDate", "status", "policyNumber"}) {
                reply.addProperty(name, Backend.str(bill, name));
            }
        }
        return wrap("SadadPaymentResponse", reply);
    }
}
