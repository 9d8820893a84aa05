/*
 * Buying insurance, part of the backend stand-in: the catalogue's lowest prices and product
 * descriptions (pre-login SOAP service, POST /ws/TawnMobileApplicationPre), the malpractice
 * listing price (JSON, TawnMedicalMalpractice/V01/restful/getPrice), and the travel SOAP service
 * (POST /ws/TawnTravelAPI): products, covers, features and lists, the person registry, pricing,
 * quotations kept under their number, and Sadad bills. A Sadad bill is only issued: it stays
 * unpaid, and nothing here marks it paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class Travel {

    private static final String TRAVEL = "TawnTravelAPI";
    private static final String PRE = "TawnMobileApplicationPre";
    private static final BigDecimal ADMIN_FEE = new BigDecimal("10");
    private static final BigDecimal VAT_PERCENT = new BigDecimal("15");

    /** The applicant fields a quotation keeps and searchQuotation returns. */
    private static final String[] PERSON_FIELDS = {"fullNameEnglish", "firstNameEnglish", "midNameEnglish",
            "lastNameEnglish", "dobGreg", "nationalityCode", "addressRegion", "addressCity", "Email", "Mobile", "gender",
            "waselPostalCode", "buildingNumber", "street", "district"};

    private Travel() {
    }

    static void register(Backend backend) {
        backend.operation(PRE, "getLowestPrice", Travel::lowestPrice);
        backend.operation(PRE, "getProductDescription", Travel::catalogueDescription);
        backend.operation(TRAVEL, "getProductDescription", Travel::products);
        backend.operation(TRAVEL, "getCoverDescription", Travel::covers);
        backend.operation(TRAVEL, "getCoverDetailsDescription", Travel::coverDetails);
        backend.operation(TRAVEL, "getFeatureDescription", Travel::features);
        backend.operation(TRAVEL, "getNationalityDescription", call -> list(call, "NationalityDescription",
                "nationalities", "nationalityCode", "nationalityDescription", null));
        backend.operation(TRAVEL, "getRelationshipDescription", call -> list(call, "RelationshipDescription",
                "relations", "relationshipCode", "relationshipDescription", null));
        backend.operation(TRAVEL, "getOccupationDescription", call -> list(call, "OccupationDescription",
                "occupations", "occupationCode", "occupationDescription", null));
        backend.operation(TRAVEL, "getRegionDescription", call -> list(call, "RegionDescription",
                "regions", "RegionCode", "RegionDescription", null));
        backend.operation(TRAVEL, "getCityDescription", call -> list(call, "CityDescription",
                "cities", "cityCode", "cityDescription", "RegionCode"));
        backend.operation(TRAVEL, "getPersonalDetails", Travel::personalDetails);
        backend.operation(TRAVEL, "getProposal", Travel::proposal);
        backend.operation(TRAVEL, "createQuotation", Travel::createQuotation);
        backend.operation(TRAVEL, "searchQuotation", Travel::searchQuotation);
        backend.operation(TRAVEL, "getSadadPayment", Travel::sadadPayment);
    }

    // ---- the catalogue (pre-login SOAP and the malpractice JSON gateway)

    /** The starting price of a product of the catalogue. */
    private static String lowestPrice(Backend.Call call) {
        JsonObject product = call.backend.find("catalogue", "productCode", call.arg("productcode"));
        if (product == null) {
            return Backend.failure(call, "There is no such product.", "لا يوجد منتج بهذا الرمز.");
        }
        return Backend.success(call, Backend.elements(product, "price", "productCode"));
    }

    /** The description of a product of the catalogue, in the request's language. */
    private static String catalogueDescription(Backend.Call call) {
        JsonObject product = call.backend.find("catalogue", "productCode", call.arg("productcode"));
        if (product == null) {
            return Backend.failure(call, "There is no such product.", "لا يوجد منتج بهذا الرمز.");
        }
        return Backend.success(call, "<prodDetails>" + Backend.element("productDescription",
                call.text(Backend.str(product, "description"), Backend.str(product, "description_ar"))) + "</prodDetails>");
    }

    // ---- the travel SOAP service

    /** The operation's request element (XxxRequest) under the function element. */
    private static Element request(Backend.Call call) {
        Element function = (Element) call.arguments.getParentNode();
        for (org.w3c.dom.Node node = function.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getLocalName().endsWith("Request")) {
                return (Element) node;
            }
        }
        return call.arguments;
    }

    private static boolean arabic(Backend.Call call) {
        return "A".equalsIgnoreCase(Backend.text(request(call), "languageCode"));
    }

    /** A field in the request's language: field_ar for Arabic when the entry has it. */
    private static String text(Backend.Call call, JsonObject entry, String field) {
        String arabic = Backend.str(entry, field + "_ar");
        return arabic(call) && arabic != null ? arabic : Backend.str(entry, field);
    }

    /** Envelope/Body/{op}Response/{inner}/content. */
    private static String travelReply(Backend.Call call, String inner, String content) {
        return Backend.envelope("<ser-root:" + call.operation + "Response xmlns:ser-root=\"http://Alfa061.TAWN.COM/"
                + "TawnTravelAPI.wsdl:TawnTravelAPI\"><" + inner + ">" + content + "</" + inner + "></ser-root:"
                + call.operation + "Response>");
    }

    private static String ok(Backend.Call call, String inner, String statusElement, String payload) {
        return travelReply(call, inner, Backend.element(statusElement, "SUCCESS") + Backend.element("resultCode", "0")
                + Backend.element("resultMessage", arabic(call) ? "تمت العملية بنجاح" : "Success") + payload);
    }

    private static String failed(Backend.Call call, String inner, String statusElement, String english, String arabic) {
        return travelReply(call, inner, Backend.element(statusElement, "FAILED") + Backend.element("resultCode", "1")
                + Backend.element("resultMessage", arabic(call) ? arabic : english));
    }

    /** The travel products, each with its code and description. */
    private static String products(Backend.Call call) {
        StringBuilder list = new StringBuilder();
        String code = Backend.text(request(call), "productCode");
        for (JsonElement element : call.backend.list("travelProducts")) {
            JsonObject product = element.getAsJsonObject();
            if (code == null || code.isEmpty() || code.equalsIgnoreCase(Backend.str(product, "productCode"))) {
                list.append("<ProductDetails>").append(Backend.element("productCode", Backend.str(product, "productCode")))
                        .append(Backend.element("productDescription", text(call, product, "productDescription")))
                        .append("</ProductDetails>");
            }
        }
        return ok(call, "ProductDescriptionResponse", "status", list.toString());
    }

    /** The covers of a product (all of them, or the one of the request's cover code). */
    private static String covers(Backend.Call call) {
        return ok(call, "CoverDescriptionResponse", "status", coverList(call, "CoverDescription", "coverDescription"));
    }

    /** What a cover of a product includes. */
    private static String coverDetails(Backend.Call call) {
        return ok(call, "CoverDescriptionResponse", "status", coverList(call, "CoverDetailsDescription", "details"));
    }

    private static String coverList(Backend.Call call, String entry, String field) {
        Element request = request(call);
        String cover = Backend.text(request, "coverCode");
        StringBuilder list = new StringBuilder();
        for (JsonObject item : call.backend.all("travelCovers", "productCode", Backend.text(request, "productCode"))) {
            if (cover == null || cover.isEmpty() || cover.equalsIgnoreCase(Backend.str(item, "covercode"))) {
                list.append("<").append(entry).append(">").append(Backend.element("covercode", Backend.str(item, "covercode")))
                        .append(Backend.element("coverDescription", text(call, item, field)))
                        .append(Backend.element("productCode", Backend.str(item, "productCode")))
                        .append("</").append(entry).append(">");
            }
        }
        return list.toString();
    }

    /** The optional features of a cover (e.g. winter sports on worldwide cover). */
    private static String features(Backend.Call call) {
        Element request = request(call);
        StringBuilder list = new StringBuilder();
        for (JsonObject feature : call.backend.all("travelFeatures", "coverCode", Backend.text(request, "coverCode"))) {
            list.append("<FeatureDescription>").append(Backend.element("featureCode", Backend.str(feature, "featureCode")))
                    .append(Backend.element("featureDescription", text(call, feature, "featureDescription")))
                    .append("</FeatureDescription>");
        }
        return ok(call, "FeatureDescriptionResponse", "status", list.toString());
    }

    /**
     * A list of the data file (nationalities, relations, occupations, regions, cities): all
     * entries, or those whose code (and parent code, for cities) the request names.
     */
    private static String list(Backend.Call call, String entry, String listName, String codeField, String descriptionField,
                               String parentField) {
        Element request = request(call);
        String code = Backend.text(request, codeField);
        String parent = parentField == null ? null : Backend.text(request, parentField);
        StringBuilder list = new StringBuilder();
        for (JsonElement element : call.backend.list(listName)) {
            JsonObject item = element.getAsJsonObject();
            if ((code == null || code.isEmpty() || code.equalsIgnoreCase(Backend.str(item, codeField)))
                    && (parent == null || parent.isEmpty() || parent.equalsIgnoreCase(Backend.str(item, parentField)))) {
                list.append("<").append(entry.equals("RegionDescription") ? "RegionDetails"
                        : entry.equals("CityDescription") ? "CityDetails" : entry).append(">")
                        .append(Backend.element(codeField, Backend.str(item, codeField)))
                        .append(parentField == null ? "" : Backend.element(parentField, Backend.str(item, parentField)))
                        .append(Backend.element(descriptionField, text(call, item, descriptionField)))
                        .append("</").append(entry.equals("RegionDescription") ? "RegionDetails"
                                : entry.equals("CityDescription") ? "CityDetails" : entry).append(">");
            }
        }
        return ok(call, entry + "Response", "status", list.toString());
    }

    /** The registry's person of this ID number, when the birth date matches too. */
    private static String personalDetails(Backend.Call call) {
        Element request = request(call);
        JsonObject person = call.backend.find("persons", "IDNO", Backend.text(request, "IDNO"));
        if (person == null || !Backend.str(person, "dobGreg").equals(Backend.text(request, "dobGreg"))) {
            return failed(call, "PersonalInformationResponse", "status",
                    "No person is registered with this ID number and date of birth.",
                    "لا يوجد شخص مسجل بهذا الرقم وتاريخ الميلاد.");
        }
        JsonObject copy = person.deepCopy();
        copy.addProperty("fullNameEnglish", Backend.str(person, "firstNameEnglish") + " "
                + Backend.str(person, "midNameEnglish") + " " + Backend.str(person, "lastNameEnglish"));
        return ok(call, "PersonalInformationResponse", "status",
                "<PersonalInformation>" + Backend.elements(copy, PERSON_FIELDS) + "</PersonalInformation>");
    }

    /** A priced trip: one premium per traveller, the admin fee, VAT and the grand total. */
    private static final class Price {
        String failure;
        String failureArabic;
        final List<BigDecimal> premiums = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal vatable;
        BigDecimal vat;
        BigDecimal grandTotal;
        long days;
    }

    /**
     * Prices a trip from the data file: a short-term cover costs its daily rate per day of the
     * trip, a long-term cover its annual rate; children under 12 pay half, travellers of 65 and
     * over half as much again; a feature adds its loading.
     */
    private static Price price(Backend.Call call, String productCode, String coverCode, String featureCode,
                               String departure, String returnDate, List<String> birthDates) {
        Price price = new Price();
        JsonObject product = call.backend.find("travelProducts", "productCode", productCode);
        JsonObject cover = null;
        for (JsonObject candidate : call.backend.all("travelCovers", "productCode", productCode)) {
            if (candidate.get("covercode").getAsString().equalsIgnoreCase(String.valueOf(coverCode))) {
                cover = candidate;
            }
        }
        if (product == null || cover == null) {
            price.failure = "There is no such product or cover.";
            price.failureArabic = "لا يوجد منتج أو تغطية بهذا الرمز.";
            return price;
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(departure);
            to = LocalDate.parse(returnDate);
        } catch (DateTimeParseException | NullPointerException e) {
            price.failure = "The trip dates are missing or not valid.";
            price.failureArabic = "تواريخ الرحلة غير صحيحة.";
            return price;
        }
        price.days = ChronoUnit.DAYS.between(from, to) + 1;
        if (price.days < 1 || price.days > Long.parseLong(Backend.str(product, "maxDays"))) {
            price.failure = "The trip's length does not fit this product.";
            price.failureArabic = "مدة الرحلة لا تناسب هذا المنتج.";
            return price;
        }
        BigDecimal base = cover.has("annualRate") ? new BigDecimal(Backend.str(cover, "annualRate"))
                : new BigDecimal(Backend.str(cover, "dailyRate")).multiply(BigDecimal.valueOf(price.days));
        JsonObject feature = featureCode == null || featureCode.isEmpty() ? null
                : call.backend.find("travelFeatures", "featureCode", featureCode);
        if (feature != null && Backend.str(feature, "coverCode").equalsIgnoreCase(coverCode)) {
            base = base.add(percent(base, new BigDecimal(Backend.str(feature, "loadingPercent"))));
        }
        for (String birthDate : birthDates) {
            int age;
            try {
                age = Period.between(LocalDate.parse(birthDate), from).getYears();
            } catch (DateTimeParseException | NullPointerException e) {
                price.failure = "A traveller's date of birth is missing or not valid.";
                price.failureArabic = "تاريخ ميلاد أحد المسافرين غير صحيح.";
                return price;
            }
            BigDecimal premium = age < 12 ? base.divide(new BigDecimal("2"), 2, RoundingMode.HALF_UP)
                    : age >= 65 ? base.add(base.divide(new BigDecimal("2"), 2, RoundingMode.HALF_UP)) : base;
            price.premiums.add(premium);
            price.total = price.total.add(premium);
        }
        price.vatable = price.total.add(ADMIN_FEE);
        price.vat = percent(price.vatable, VAT_PERCENT);
        price.grandTotal = price.vatable.add(price.vat);
        return price;
    }

    private static BigDecimal percent(BigDecimal amount, BigDecimal percent) {
        return amount.multiply(percent).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String birthDate(Element traveller) {
        String dob = Backend.text(traveller, "dob");
        return dob == null || dob.isEmpty() ? Backend.text(traveller, "dOB") : dob;
    }

    private static String priceDetails(Price price) {
        return "<PriceDetails>" + Backend.element("adminFee", money(ADMIN_FEE))
                + Backend.element("VATPercentage", VAT_PERCENT.toPlainString())
                + Backend.element("VATableAmount", money(price.vatable)) + Backend.element("PromotionDiscount", "0")
                + Backend.element("GrandTotal", money(price.grandTotal)) + Backend.element("VATAmount", money(price.vat))
                + Backend.element("totalPremimum", money(price.total)) + "</PriceDetails>";
    }

    /** Prices the trip for the applicant and each traveller with them, matched by name. */
    private static String proposal(Backend.Call call) {
        Element request = request(call);
        List<Element> travellers = Backend.children(request, "ApplicantDetails");
        List<String> birthDates = new ArrayList<>();
        for (Element traveller : travellers) {
            birthDates.add(birthDate(traveller));
        }
        if (travellers.isEmpty()) {
            return failed(call, "GetProposalsResponse", "status", "There are no travellers.", "لا يوجد مسافرون.");
        }
        Price price = price(call, Backend.text(request, "productCode"), Backend.text(request, "coverCode"), Backend.text(request, "featureCode"),
                Backend.text(request, "deptDate"), Backend.text(request, "returnDate"), birthDates);
        if (price.failure != null) {
            return failed(call, "GetProposalsResponse", "status", price.failure, price.failureArabic);
        }
        StringBuilder payload = new StringBuilder();
        payload.append(Backend.element("productCode", Backend.text(request, "productCode")))
                .append(Backend.element("duration", price.days)).append(Backend.element("coverCode", Backend.text(request, "coverCode")));
        for (int i = 0; i < travellers.size(); i++) {
            payload.append("<ApplicantDetails>").append(Backend.element("name", Backend.text(travellers.get(i), "name")))
                    .append(Backend.element("premiumAmount", money(price.premiums.get(i)))).append("</ApplicantDetails>");
        }
        payload.append(priceDetails(price))
                .append(Backend.element("fursanMileage", price.grandTotal.setScale(0, RoundingMode.DOWN).toPlainString()));
        return ok(call, "GetProposalsResponse", "status", payload.toString());
    }

    private static JsonObject traveller(Element element, String... fields) {
        JsonObject traveller = new JsonObject();
        for (String field : fields) {
            String value = Backend.text(element, field);
            if (value != null) {
                traveller.addProperty(field, value);
            }
        }
        String dob = birthDate(element);
        traveller.addProperty("dob", dob);
        return traveller;
    }

    /**
     * Prices the trip again and keeps it as a quotation under a new number, with the applicant,
     * the dependents, the address and the PEP answers.
     */
    private static String createQuotation(Backend.Call call) {
        Element request = request(call);
        Element function = (Element) request.getParentNode();
        String idNumber = Backend.text(request, "idNO");
        List<Element> applicants = Backend.children(request, "ApplicantDetails");
        List<Element> dependents = Backend.children(request, "DependentsDetails");
        String fursan = Backend.text(request, "fursanID");
        if (idNumber == null || idNumber.length() < 10 || applicants.isEmpty()) {
            return quotationFailure(call, "The applicant's ID number and details are needed.",
                    "رقم هوية مقدم الطلب وبياناته مطلوبة.");
        }
        if (fursan != null && !fursan.isEmpty() && (fursan.length() < 5 || fursan.length() > 8 || fursan.matches("^([0-9])\\1*$"))) {
            return quotationFailure(call, "The Al Fursan ID is not valid.", "رقم عضوية الفرسان غير صحيح.");
        }
        List<String> birthDates = new ArrayList<>();
        birthDates.add(birthDate(applicants.get(0)));
        for (Element dependent : dependents) {
            birthDates.add(birthDate(dependent));
        }
        String featureCode = null;
        Element feature = Backend.child(request, "FeatureDetails");
        if (feature != null) {
            featureCode = Backend.text(feature, "featureCode");
        }
        Price price = price(call, Backend.text(request, "productCode"), Backend.text(request, "coverCode"), featureCode,
                Backend.text(request, "tripDepartureDate"), Backend.text(request, "tripReturnDate"), birthDates);
        if (price.failure != null) {
            return quotationFailure(call, price.failure, price.failureArabic);
        }
        JsonArray quotations = call.backend.list("travelQuotations");
        JsonObject quotation = new JsonObject();
        quotation.addProperty("QuotationNumber", "TQ-" + (500100 + quotations.size()));
        quotation.addProperty("IDNO", idNumber);
        quotation.addProperty("productCode", Backend.text(request, "productCode"));
        quotation.addProperty("coverCode", Backend.text(request, "coverCode"));
        quotation.addProperty("featureCode", featureCode);
        quotation.addProperty("startDate", Backend.text(request, "tripDepartureDate"));
        quotation.addProperty("endDate", Backend.text(request, "tripReturnDate"));
        quotation.addProperty("duration", String.valueOf(price.days));
        quotation.addProperty("fursanID", fursan == null ? "" : fursan);
        JsonArray applicantList = new JsonArray();
        JsonObject applicant = traveller(applicants.get(0), "firstNameinEnglish", "middleNameinEnglish", "lastNameinEnglish",
                "gender", "nationality", "emailAddress", "mobileNumber");
        applicant.addProperty("idNO", idNumber);
        applicant.addProperty("premiumAmount", money(price.premiums.get(0)));
        Element address = Backend.child(request, "AddressDetails");
        if (address != null) {
            applicant.addProperty("addressRegion", Backend.text(address, "addressRegion"));
            applicant.addProperty("addressCity", Backend.text(address, "addressCity"));
        }
        Element pep = Backend.child(function, "politicianQuestions");
        if (pep != null) {
            applicant.addProperty("pep_yn", Backend.text(pep, "pep_yn"));
            applicant.addProperty("PLACE_OF_BIRTH", Backend.text(pep, "PLACE_OF_BIRTH"));
            applicant.addProperty("INCOME_SOURCE", Backend.text(pep, "INCOME_SOURCE"));
            applicant.addProperty("pep_employer", Backend.text(pep, "pep_employer"));
        }
        applicantList.add(applicant);
        quotation.add("applicants", applicantList);
        JsonArray dependentList = new JsonArray();
        for (int i = 0; i < dependents.size(); i++) {
            JsonObject dependent = traveller(dependents.get(i), "firstNameinEnglish", "middleNameinEnglish",
                    "lastNameinEnglish", "idNO", "nationality", "relationship", "retationCode");
            dependent.addProperty("premiumAmount", money(price.premiums.get(i + 1)));
            dependentList.add(dependent);
        }
        quotation.add("dependents", dependentList);
        quotation.addProperty("totalPremium", money(price.total));
        quotation.addProperty("adminFee", money(ADMIN_FEE));
        quotation.addProperty("VATPercentage", VAT_PERCENT.toPlainString());
        quotation.addProperty("VATableAmount", money(price.vatable));
        quotation.addProperty("VATAmount", money(price.vat));
        quotation.addProperty("PromotionDiscount", "0");
        quotation.addProperty("GrandTotal", money(price.grandTotal));
        quotations.add(quotation);
        return travelReply(call, "CreateQuotationResponse", Backend.element("Status", "Success")
                + Backend.element("ResultCode", "0")
                + Backend.element("ResultMessage", arabic(call) ? "تم إنشاء عرض السعر" : "The quotation was created.")
                + Backend.elements(quotation, "QuotationNumber", "IDNO", "totalPremium", "adminFee", "VATPercentage",
                "VATAmount", "VATableAmount", "PromotionDiscount", "GrandTotal"));
    }

    private static String quotationFailure(Backend.Call call, String english, String arabic) {
        return travelReply(call, "CreateQuotationResponse", Backend.element("Status", "Failure")
                + Backend.element("ResultCode", "1") + Backend.element("ResultMessage", arabic(call) ? arabic : english));
    }

    /** The kept quotation of this number, when it was made for this ID number. */
    private static JsonObject quotation(Backend.Call call, String number, String idNumber) {
        JsonObject quotation = call.backend.find("travelQuotations", "QuotationNumber", number);
        return quotation != null && Backend.str(quotation, "IDNO").equals(idNumber) ? quotation : null;
    }

    private static String searchQuotation(Backend.Call call) {
        Element request = request(call);
        JsonObject quotation = quotation(call, Backend.text(request, "quotationNo"), Backend.text(request, "IDNO"));
        if (quotation == null) {
            return failed(call, "SearchQuotationResponse", "Status",
                    "No quotation has this number and ID number.", "لا يوجد عرض سعر بهذا الرقم ورقم الهوية.");
        }
        StringBuilder payload = new StringBuilder(Backend.elements(quotation, "productCode", "duration", "coverCode"));
        payload.append(Backend.element("startDate", Backend.str(quotation, "startDate") + " 00:00:00.0"))
                .append(Backend.element("endDate", Backend.str(quotation, "endDate") + " 00:00:00.0"));
        if (Backend.str(quotation, "featureCode") != null) {
            payload.append("<FeatureDetails>").append(Backend.element("featureCode", Backend.str(quotation, "featureCode")))
                    .append("</FeatureDetails>");
        }
        for (JsonElement element : quotation.getAsJsonArray("applicants")) {
            payload.append("<ApplicantDetails>").append(searchTraveller(element.getAsJsonObject()))
                    .append(Backend.element("email", Backend.str(element.getAsJsonObject(), "emailAddress")))
                    .append(Backend.element("mobileNumber", Backend.str(element.getAsJsonObject(), "mobileNumber")))
                    .append(Backend.element("gender", Backend.str(element.getAsJsonObject(), "gender")))
                    .append(Backend.element("city_code", Backend.str(element.getAsJsonObject(), "addressCity")))
                    .append(Backend.element("region_code", Backend.str(element.getAsJsonObject(), "addressRegion")))
                    .append(Backend.element("fursanID", Backend.str(quotation, "fursanID")))
                    .append("</ApplicantDetails>");
        }
        for (JsonElement element : quotation.getAsJsonArray("dependents")) {
            payload.append("<DependentDetails>").append(searchTraveller(element.getAsJsonObject()))
                    .append(Backend.element("retationCode", Backend.str(element.getAsJsonObject(), "relationship")))
                    .append("</DependentDetails>");
        }
        payload.append("<PriceDetails>").append(Backend.elements(quotation, "adminFee", "VATPercentage", "VATAmount",
                "PromotionDiscount", "GrandTotal", "VATableAmount")).append(Backend.element("totalPremimum",
                Backend.str(quotation, "totalPremium"))).append("</PriceDetails>");
        return ok(call, "SearchQuotationResponse", "Status", payload.toString());
    }

    private static String searchTraveller(JsonObject traveller) {
        return Backend.element("e_first_name", Backend.str(traveller, "firstNameinEnglish"))
                + Backend.element("e_middle_name", Backend.str(traveller, "middleNameinEnglish"))
                + Backend.element("e_last_name", Backend.str(traveller, "lastNameinEnglish"))
                + Backend.element("nationality_code", Backend.str(traveller, "nationality"))
                + Backend.element("id_no", Backend.str(traveller, "idNO"))
                + Backend.element("dob", Backend.str(traveller, "dob") + " 00:00:00.0")
                + Backend.element("price", Backend.str(traveller, "premiumAmount"));
    }

    /**
     * Issues the Sadad bill of a quotation (the same bill again if it was issued before). The
     * bill is unpaid; the policy number is reserved for it and is issued only once it is paid,
     * which nothing here does.
     */
    private static String sadadPayment(Backend.Call call) {
        Element request = request(call);
        JsonObject quotation = quotation(call, Backend.text(request, "Quotation"), Backend.text(request, "IDNO"));
        if (quotation == null) {
            return failed(call, "SadadPaymentResponse", "status",
                    "No quotation has this number and ID number.", "لا يوجد عرض سعر بهذا الرقم ورقم الهوية.");
        }
        JsonObject bill = call.backend.find("sadadBills", "quotation", Backend.str(quotation, "QuotationNumber"));
        if (bill == null) {
            JsonArray bills = call.backend.list("sadadBills");
            bill = new JsonObject();
            bill.addProperty("billNo", String.valueOf(7100200300L + bills.size()));
            bill.addProperty("quotation", Backend.str(quotation, "QuotationNumber"));
            bill.addProperty("IDNO", Backend.str(quotation, "IDNO"));
            bill.addProperty("amount", Backend.str(quotation, "GrandTotal"));
            bill.addProperty("policyNumber", "TR-" + (300600 + bills.size()));
            bill.addProperty("paid", false);
            bills.add(bill);
        }
        return ok(call, "SadadPaymentResponse", "status", Backend.elements(bill, "policyNumber", "billNo", "amount"));
    }
}
