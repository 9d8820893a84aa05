/*
 * The insurer's motor JSON gateway (POST .../TawnMotorAPI/V02/Business/restful/<operation>), part
 * of the backend stand-in: buying, retrieving and renewing motor insurance. It keeps customers,
 * vehicles, drivers and quotations (data.json: motorCustomers, motorVehicles, motorDrivers,
 * motorQuotations), prices a proposal from its product, vehicle, drivers and add-ons
 * (motorProducts, motorModels, motorFeatures), validates promo codes (motorPromoCodes) and issues
 * a Sadad bill, which stays unpaid (motorBills). A quotation names its vehicle's make and model
 * (motorMakes, motorModels). Every reply is {"<name>Response": {...}} with
 * resultCode "S" (success), "F" (failure, resultMessage) or "V" (validation).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MotorPurchase {

    private static final String PATH = "TawnMotorAPI";

    private MotorPurchase() {
    }

    static void register(Backend backend) {
        backend.operation(PATH, "getMotorProductDetails", MotorPurchase::productDetails);
        backend.operation(PATH, "getCustomerDetails", MotorPurchase::customerDetails);
        backend.operation(PATH, "getVehicleDetails", MotorPurchase::vehicleDetails);
        backend.operation(PATH, "getMotorModelsByMake", MotorPurchase::models);
        backend.operation(PATH, "validateVehicleValue", MotorPurchase::validateVehicleValue);
        backend.operation(PATH, "getStandardDeductible", call -> lookup(call, "getDeductibleResponse",
                "deductibleDetailsArray", deductibles(call), "deductibleCode", null));
        backend.operation(PATH, "getMileagePerYear", call -> lookup(call, "getMileagePerYearResponse",
                "mileagePerYearDetails/mileagePerYearDetailsArray", table(call, "mileagePerYear"),
                "mileagePerYearCode", "mileagePerYearDescription"));
        backend.operation(PATH, "getColor", call -> lookup(call, "getColorResponse", "detailsArray",
                table(call, "color"), "colorCode", "colorDescription"));
        backend.operation(PATH, "getMaritalStatus", call -> lookup(call, "getMaritalStatusResponse",
                "maritalStatusDetails/maritalStatusDetailsArray", table(call, "maritalStatus"),
                "maritalStatusCode", "maritalStatusDescription"));
        backend.operation(PATH, "getEducation", call -> lookup(call, "getEducationResponse",
                "educationDetailsArray/educationDetailsArray", table(call, "education"),
                "educationCode", "educationDescription"));
        backend.operation(PATH, "getOccupation", call -> lookup(call, "getOccupationResponse",
                "occupationDetailsArray/occupationDetailsArray", table(call, "occupation"),
                "occupationCode", "occupationDescription"));
        backend.operation(PATH, "getChildNumberList", call -> lookup(call, "getChildNumberListResponse",
                "childNumberListDetails/childNumberListDetailsArray", table(call, "childNumberList"),
                "childNumberListCode", "childNumberListDescription"));
        backend.operation(PATH, "getMedicalConditions", call -> lookup(call, "getMedicalConditionsResponse",
                "medicalConditionsDetails/medicalConditionsDetailsArray", table(call, "medicalConditions"),
                "medicalConditionsCode", "medicalConditionsDescription"));
        backend.operation(PATH, "getRoadConvictions", call -> lookup(call, "getRoadConvictionsResponse",
                "roadConvictionDetails/roadConvictionDetailsArray", table(call, "roadConvictions"),
                "roadConvictionCode", "roadConvictionDescription"));
        backend.operation(PATH, "getLicensedCountry", call -> lookup(call, "getLicensedCountryResponse",
                "licensedCountryDetails/licensedCountryDetailsArray", table(call, "licensedCountry"),
                "licensedCountryCode", "licensedCountryDescription"));
        backend.operation(PATH, "driverUsagePercentage", call -> lookup(call, "driverUsagePercentageResponse",
                "driverUsageArray", table(call, "driverUsage"), "driverUsageCode", "driverUsageDescription"));
        backend.operation(PATH, "getDriverRelation", call -> lookup(call, "getDriverRelationResponse",
                "relationDetailsArray", table(call, "driverRelation"),
                "relationCode", "relationDescription"));
        backend.operation(PATH, "getYearofBirth", call -> lookup(call, "getYearofBirthResponse",
                "yearofBirthDetailsArray", table(call, "H".equals(Backend.str(call.request("getYearofBirthRequest"), "yearType"))
                        ? "yearofBirthHijri" : "yearofBirth"),
                "yearofBirthCode", "yearofBirthDescription"));
        backend.operation(PATH, "getDriverDetails", MotorPurchase::driverDetails);
        backend.operation(PATH, "getProposal", MotorPurchase::proposal);
        backend.operation(PATH, "validatePromoCode", MotorPurchase::validatePromoCode);
        backend.operation(PATH, "createQuotation", MotorPurchase::createQuotation);
        backend.operation(PATH, "updateQuotation", MotorPurchase::updateQuotation);
        backend.operation(PATH, "getQuotationDetails", MotorPurchase::quotationDetails);
        backend.operation(PATH, "generateSadadPayment", MotorPurchase::sadadPayment);
        backend.operation(PATH, "getUnifiedForm", MotorPurchase::unifiedForm);
        // The app's renewal path reads "awnMotorAPI/...", so it is chosen by the part both share.
        backend.operation("MotorAPI", "renew_policy", MotorPurchase::renewPolicy);
    }

    // ---- replies

    static boolean arabic(JsonObject request) {
        return "A".equalsIgnoreCase(Backend.str(request, "languageCode"));
    }

    static String reply(String name, JsonObject body) {
        JsonObject root = new JsonObject();
        root.add(name, body);
        return root.toString();
    }

    static JsonObject ok() {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "S");
        body.addProperty("resultMessage", "Success");
        body.addProperty("responseGeneratedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        return body;
    }

    static String failure(String name, JsonObject request, String english, String arabic) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", "F");
        body.addProperty("resultMessage", arabic(request) ? arabic : english);
        return reply(name, body);
    }

    /** A code/description list under the reply's path (parts separated by "/"). */
    private static String lookup(Backend.Call call, String name, String path, List<String[]> rows,
                                 String codeField, String descriptionField) {
        JsonArray array = new JsonArray();
        for (String[] row : rows) {
            JsonObject entry = new JsonObject();
            entry.addProperty(codeField, row[0]);
            if (descriptionField != null) {
                entry.addProperty(descriptionField, row[1]);
            }
            array.add(entry);
        }
        JsonObject body = ok();
        String[] parts = path.split("/");
        JsonObject parent = body;
        for (int i = 0; i < parts.length - 1; i++) {
            JsonObject child = new JsonObject();
            parent.add(parts[i], child);
            parent = child;
        }
        parent.add(parts[parts.length - 1], array);
        return reply(name, body);
    }

    /** A list of the data's motorLookups: [code, description] rows. */
    private static List<String[]> table(Backend.Call call, String name) {
        return table(call.backend, name);
    }

    private static List<String[]> table(Backend backend, String name) {
        List<String[]> rows = new ArrayList<>();
        for (JsonElement row : backend.data.getAsJsonObject("motorLookups").getAsJsonArray(name)) {
            rows.add(new String[]{row.getAsJsonArray().get(0).getAsString(), row.getAsJsonArray().get(1).getAsString()});
        }
        return rows;
    }

    private static List<String[]> deductibles(Backend.Call call) {
        String product = Backend.str(call.request("getDeductibleRequest"), "productCode");
        List<String[]> rows = new ArrayList<>();
        JsonArray codes = call.backend.data.getAsJsonObject("motorLookups").getAsJsonObject("deductible").getAsJsonArray(product);
        if (codes != null) {
            for (JsonElement code : codes) {
                rows.add(new String[]{code.getAsString(), code.getAsString()});
            }
        }
        return rows;
    }

    // ---- products, customers, vehicles

    private static String productDetails(Backend.Call call) {
        JsonObject request = call.request("getMotorProductDetailsRequest");
        JsonObject product = call.backend.find("motorProducts", "productCode", Backend.str(request, "productCode"));
        if (product == null) {
            return failure("getMotorProductDetailsResponse", request, "This product is not sold.", "هذا المنتج غير متاح.");
        }
        JsonObject entry = new JsonObject();
        for (String field : new String[]{"productCode", "productName", "startingfromPrice", "quotationValidity"}) {
            entry.addProperty(field, Backend.str(product, field));
        }
        entry.addProperty("channelAvailability", "Y");
        JsonArray array = new JsonArray();
        array.add(entry);
        JsonObject productList = new JsonObject();
        productList.add("productListArray", array);
        JsonObject body = ok();
        body.add("productList", productList);
        return reply("getMotorProductDetailsResponse", body);
    }

    /**
     * The customer of the ID number (buying also needs the year of birth to match), with the
     * customer's motor policies and open quotations.
     */
    private static String customerDetails(Backend.Call call) {
        JsonObject request = call.request("getCustomerDetailsRequest");
        String idNumber = Backend.str(request, "idNumber");
        JsonObject customer = call.backend.find("motorCustomers", "idNumber", idNumber);
        String yearOfBirth = Backend.str(request, "yearOfBirth");
        if (customer == null || (yearOfBirth != null && !yearOfBirth.equals(Backend.str(customer, "yearOfBirth")))) {
            return failure("getCustomerDetailsResponse", request, "No customer has this ID number and year of birth.",
                    "لا يوجد عميل بهذا الرقم وسنة الميلاد.");
        }
        JsonObject holder = customer.deepCopy();
        holder.remove("yearOfBirth");
        JsonArray holders = new JsonArray();
        holders.add(holder);
        JsonObject information = new JsonObject();
        information.add("policyHolder", holders);

        JsonArray policies = new JsonArray();
        for (JsonObject policy : call.backend.all("policies", "idNumber", idNumber)) {
            if ("CO".equals(Backend.str(policy, "s_Lob"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("policyNumber", Backend.str(policy, "s_PolicyNo"));
                entry.addProperty("policyStatus", Backend.str(policy, "s_Status"));
                entry.addProperty("expiryDate", Backend.str(policy, "d_ExpireDate"));
                policies.add(entry);
            }
        }
        JsonArray quotes = new JsonArray();
        for (JsonObject quotation : call.backend.all("motorQuotations", "idNumber", idNumber)) {
            JsonObject entry = new JsonObject();
            for (String field : new String[]{"quoteNumber", "expiryDate", "quoteStatus", "quoteEndorsementType", "policyNumber"}) {
                entry.addProperty(field, Backend.str(quotation, field.equals("quoteNumber") ? "quotationNumber" : field));
            }
            quotes.add(entry);
        }
        JsonObject body = ok();
        body.addProperty("idNumber", idNumber);
        body.addProperty("customerStatusCode", "A");
        body.addProperty("policyBuyingEligibilityCode", "Y");
        body.add("customerInformation", information);
        JsonObject policyList = new JsonObject();
        policyList.add("policyListArray", policies);
        body.add("policyList", policyList);
        JsonObject quoteList = new JsonObject();
        quoteList.add("quoteListArray", quotes);
        body.add("quoteList", quoteList);
        return reply("getCustomerDetailsResponse", body);
    }

    /** The customer's vehicle of this sequence number or custom card number. */
    private static String vehicleDetails(Backend.Call call) {
        JsonObject request = call.request("getVehicleDetailsRequest");
        JsonObject vehicle = Backend.str(request, "customCardNumber") != null
                ? call.backend.find("motorVehicles", "customCardNumber", Backend.str(request, "customCardNumber"))
                : call.backend.find("motorVehicles", "sequenceNumber", Backend.str(request, "sequenceNumber"));
        if (vehicle == null || !Backend.str(vehicle, "ownerId").equals(Backend.str(request, "idNumber"))) {
            return failure("getVehicleDetailsResponse", request, "No vehicle of this owner has this number.",
                    "لا توجد مركبة لهذا المالك بهذا الرقم.");
        }
        JsonObject entry = vehicle.deepCopy();
        entry.remove("ownerId");
        JsonArray array = new JsonArray();
        array.add(entry);
        JsonObject body = ok();
        body.add("vehicleDetailsArray", array);
        return reply("getVehicleDetailsResponse", body);
    }

    /** The make's models; the first row is the list's heading, as the gateway sends it. */
    private static String models(Backend.Call call) {
        JsonObject request = call.request("getMotorModelRequest");
        JsonArray array = new JsonArray();
        JsonObject heading = new JsonObject();
        heading.addProperty("modelCode", "0");
        heading.addProperty("description", arabic(request) ? "الطراز" : "Model");
        array.add(heading);
        for (JsonObject model : call.backend.all("motorModels", "makeCode", Backend.str(request, "makeCode"))) {
            JsonObject entry = new JsonObject();
            for (String field : new String[]{"modelCode", "description", "seatCapacity"}) {
                entry.addProperty(field, Backend.str(model, field));
            }
            array.add(entry);
        }
        JsonObject body = ok();
        body.add("modelDetailsArray", array);
        return reply("getMotorModelResponse", body);
    }

    /** The car value must lie in the model's range. */
    private static String validateVehicleValue(Backend.Call call) {
        JsonObject request = call.request("validateVehicleValueRequest");
        JsonObject model = null;
        for (JsonObject candidate : call.backend.all("motorModels", "makeCode", Backend.str(request, "makeCode"))) {
            if (candidate.get("modelCode").getAsString().equals(Backend.str(request, "modelCode"))) {
                model = candidate;
            }
        }
        if (model == null) {
            return failure("validateVehicleValueResponse", request, "Unknown model.", "طراز غير معروف.");
        }
        double value = number(Backend.str(request, "carValue"));
        JsonObject body = ok();
        if (value < number(Backend.str(model, "minValue")) || value > number(Backend.str(model, "maxValue"))) {
            body.addProperty("validationCode", "F");
            body.addProperty("validationMessage", arabic(request)
                    ? "قيمة المركبة يجب أن تكون بين " + Backend.str(model, "minValue") + " و " + Backend.str(model, "maxValue")
                    : "The vehicle value must be between " + Backend.str(model, "minValue") + " and " + Backend.str(model, "maxValue") + ".");
        } else {
            body.addProperty("validationCode", "S");
        }
        return reply("validateVehicleValueResponse", body);
    }

    /** A driver of the ID number and year of birth. */
    private static String driverDetails(Backend.Call call) {
        JsonObject request = call.request("getDriverDetailsRequest");
        String idNumber = Backend.str(request, "idNumber") != null ? Backend.str(request, "idNumber") : Backend.str(request, "IDNO");
        JsonObject driver = call.backend.find("motorDrivers", "IDNO", idNumber);
        if (driver == null) {
            JsonObject customer = call.backend.find("motorCustomers", "idNumber", idNumber);
            if (customer != null) {
                driver = customer.deepCopy();
                driver.addProperty("IDNO", idNumber);
            }
        }
        String yearOfBirth = Backend.str(request, "yearOfBirth");
        if (driver == null || (yearOfBirth != null && !yearOfBirth.equals(Backend.str(driver, "yearOfBirth"))
                && !yearOfBirth.equals(Backend.str(driver, "hijriBirthyear")))) {
            return failure("getDriverDetailsResponse", request, "No person has this ID number and year of birth.",
                    "لا يوجد شخص بهذا الرقم وسنة الميلاد.");
        }
        JsonObject entry = driver.deepCopy();
        entry.remove("yearOfBirth");
        entry.remove("idNumber");
        JsonArray array = new JsonArray();
        array.add(entry);
        JsonObject details = new JsonObject();
        details.add("vehicleDriverDetailsArray", array);
        JsonObject body = ok();
        body.add("driverDetails", details);
        return reply("getDriverDetailsResponse", body);
    }

    // ---- pricing

    static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The selected feature codes of a proposal's vehicle. */
    private static List<String> features(JsonObject vehicle) {
        List<String> codes = new ArrayList<>();
        JsonElement selected = vehicle == null ? null : vehicle.get("selectedFeatures");
        if (selected != null && selected.isJsonObject() && selected.getAsJsonObject().get("selectedFeatures") != null
                && selected.getAsJsonObject().get("selectedFeatures").isJsonArray()) {
            for (JsonElement feature : selected.getAsJsonObject().getAsJsonArray("selectedFeatures")) {
                if (feature.isJsonObject() && feature.getAsJsonObject().has("featureCode")) {
                    codes.add(feature.getAsJsonObject().get("featureCode").getAsString());
                }
            }
        }
        return codes;
    }

    private static int driverCount(JsonObject vehicle) {
        JsonElement drivers = vehicle == null ? null : vehicle.get("vehicleDriverDetails");
        if (drivers != null && drivers.isJsonObject() && drivers.getAsJsonObject().get("vehicleDriverDetailsArray") != null
                && drivers.getAsJsonObject().get("vehicleDriverDetailsArray").isJsonArray()) {
            return drivers.getAsJsonObject().getAsJsonArray("vehicleDriverDetailsArray").size();
        }
        return 1;
    }

    /** The promo code's discount percent, or -1 for a code the data does not hold. */
    private static double promoPercent(Backend backend, JsonObject request) {
        JsonElement factors = request.get("promotionalFactors");
        if (factors == null || !factors.isJsonObject() || !factors.getAsJsonObject().has("promotionalFactorArray")
                || !factors.getAsJsonObject().get("promotionalFactorArray").isJsonArray()) {
            return 0;
        }
        for (JsonElement factor : factors.getAsJsonObject().getAsJsonArray("promotionalFactorArray")) {
            String code = factor.isJsonObject() ? Backend.str(factor.getAsJsonObject(), "promotionalCode") : null;
            if (code != null && !code.isEmpty()) {
                JsonObject promo = backend.find("motorPromoCodes", "promotionalCode", code);
                return promo == null ? -1 : number(Backend.str(promo, "percent"));
            }
        }
        return 0;
    }

    /** The first vehicle of a proposal request. */
    static JsonObject vehicleOf(JsonObject request) {
        JsonElement details = request.get("vehicleDetails");
        if (details == null || !details.isJsonObject()) {
            return null;
        }
        JsonArray array = details.getAsJsonObject().getAsJsonArray("vehicleDetailsArray");
        return array == null || array.size() == 0 ? null : array.get(0).getAsJsonObject();
    }

    /**
     * The price of a product for a vehicle: the product's base premium and a rate on the vehicle's
     * value, 100 for each driver after the first, 15% more for agency repair, less 5% of the
     * deductible; then the add-ons, the promo discount (its row only when a promo applies) and
     * 15% VAT.
     */
    static JsonObject price(Backend backend, String productCode, JsonObject vehicle, double promoPercent) {
        JsonObject product = backend.find("motorProducts", "productCode", productCode);
        double base = number(Backend.str(product, "basePremium"))
                + number(vehicle == null ? null : Backend.str(vehicle, "vehicleValue")) * number(Backend.str(product, "valueRate"));
        base += 100 * Math.max(0, driverCount(vehicle) - 1);
        if (vehicle != null && "Y".equals(Backend.str(vehicle, "agencyRepairRequired")) && "PRMotorImtiazeCO".equals(productCode)) {
            base *= 1.15;
        }
        base -= 0.05 * number(vehicle == null ? null : Backend.str(vehicle, "deductible"));
        double addOns = 0;
        for (String code : features(vehicle)) {
            JsonObject feature = backend.find("motorFeatures", "featurecode", code);
            if (feature != null) {
                addOns += number(Backend.str(feature, "price"));
            }
        }
        double discount = (base + addOns) * Math.max(0, promoPercent) / 100;
        double net = base + addOns - discount;
        double vat = net * 0.15;
        JsonArray details = new JsonArray();
        if (discount > 0) {
            details.add(priceRow("PRMA", "Promotional discount", discount));
        }
        details.add(priceRow("VAT", "VAT", vat));
        details.add(priceRow("VATP", "VAT %", 15));
        details.add(priceRow("TOTC", "Total", net + vat));
        JsonObject priceDetails = new JsonObject();
        priceDetails.add("priceDetailsArray", details);
        JsonObject result = new JsonObject();
        result.addProperty("premium", money(net + vat));
        result.add("priceDetails", priceDetails);
        return result;
    }

    private static JsonObject priceRow(String code, String name, double value) {
        JsonObject row = new JsonObject();
        row.addProperty("priceCode", code);
        row.addProperty("priceName", name);
        row.addProperty("priceValue", money(value));
        return row;
    }

    /** The add-ons the product offers, one group each, priced. */
    private static JsonArray featureGroups(Backend backend) {
        JsonArray groups = new JsonArray();
        for (JsonElement element : backend.list("motorFeatures")) {
            JsonObject feature = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("featurecode", Backend.str(feature, "featurecode"));
            item.addProperty("featurename", Backend.str(feature, "featurename"));
            item.addProperty("featureDescription", Backend.str(feature, "featureDescription"));
            item.addProperty("featureControlType", "CHECKBOX");
            JsonArray prices = new JsonArray();
            prices.add(priceRow("FPRM", "Price", number(Backend.str(feature, "price"))));
            JsonObject priceDetails = new JsonObject();
            priceDetails.add("priceDetailsArray", prices);
            item.add("priceDetails", priceDetails);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject featureItems = new JsonObject();
            featureItems.add("featureItemsArray", items);
            JsonObject group = new JsonObject();
            group.addProperty("featureGroupName", Backend.str(feature, "featureGroupName"));
            group.add("featureItems", featureItems);
            groups.add(group);
        }
        return groups;
    }

    /** Prices the proposal: its product, vehicle, drivers, add-ons and promo code. */
    private static String proposal(Backend.Call call) {
        JsonObject request = call.request("getProposalRequest");
        String productCode = Backend.str(request, "productCode");
        if (call.backend.find("motorProducts", "productCode", productCode) == null) {
            return failure("getProposalResponse", request, "This product is not sold.", "هذا المنتج غير متاح.");
        }
        JsonObject vehicle = vehicleOf(request);
        if (vehicle == null || number(Backend.str(vehicle, "vehicleValue")) <= 0 && !"MotorImtiazeTP".equals(productCode)) {
            return failure("getProposalResponse", request, "The vehicle value is missing.", "قيمة المركبة مفقودة.");
        }
        double promo = promoPercent(call.backend, request);
        if (promo < 0) {
            return failure("getProposalResponse", request, "This promo code is not valid.", "رمز الخصم غير صالح.");
        }
        JsonObject price = price(call.backend, productCode, vehicle, promo);
        JsonObject proposal = new JsonObject();
        proposal.addProperty("proposalNumber", "P-" + (100000 + call.backend.list("motorQuotations").size()));
        proposal.addProperty("productSubCode", productCode);
        proposal.addProperty("proposalType", Backend.str(request, "endorsementType"));
        proposal.addProperty("premium", Backend.str(price, "premium"));
        proposal.add("priceDetails", price.get("priceDetails"));
        proposal.addProperty("alfursanMileage", String.valueOf((int) number(Backend.str(price, "premium")) / 10));
        JsonObject vehicleArrayEntry = new JsonObject();
        vehicleArrayEntry.add("applicableFeatureGroup", featureGroups(call.backend));
        JsonArray vehicleArray = new JsonArray();
        vehicleArray.add(vehicleArrayEntry);
        proposal.add("vehicleArray", vehicleArray);
        JsonArray proposals = new JsonArray();
        proposals.add(proposal);
        JsonObject proposalsObject = new JsonObject();
        proposalsObject.add("proposalsArray", proposals);
        JsonObject body = ok();
        body.addProperty("idNumber", Backend.str(request, "idNumber"));
        body.addProperty("productFamilyCode", "MOTOR");
        body.add("proposals", proposalsObject);
        return reply("getProposalResponse", body);
    }

    /** A promo code of the data: its discount on the proposal's price. An empty code is refused. */
    private static String validatePromoCode(Backend.Call call) {
        JsonObject request = call.request("validatePromoCodeRequest");
        JsonObject language = new JsonObject();
        language.addProperty("languageCode", "2".equals(Backend.str(request, "lang_code")) ? "A" : "E");
        JsonObject promo = call.backend.find("motorPromoCodes", "promotionalCode", Backend.str(request, "p_promo_code"));
        if (promo == null) {
            return failure("validatePromoCodeResponse", language, "This promo code is not valid.", "رمز الخصم غير صالح.");
        }
        JsonObject body = ok();
        body.addProperty("promoCode", Backend.str(promo, "promotionalCode"));
        body.addProperty("discountPercentage", Backend.str(promo, "percent"));
        body.addProperty("validationCode", "S");
        return reply("validatePromoCodeResponse", body);
    }

    // ---- quotations and payment

    /** The quotation's reply fields: number, product, premium, price details, vehicle and customer. */
    private static JsonObject quotationReply(JsonObject quotation, JsonObject request) {
        JsonObject body = ok();
        if (request.has("channelDetails")) {
            body.add("channelDetails", request.get("channelDetails"));
        }
        for (String field : new String[]{"quotationNumber", "productCode", "idNumber", "premium", "quotationStatus"}) {
            body.addProperty(field, Backend.str(quotation, field));
        }
        body.addProperty("quotationExpiry", Backend.str(quotation, "expiryDate"));
        body.addProperty("schemeCode", "STANDARD");
        if (quotation.has("priceDetails")) {
            body.add("priceDetails", quotation.get("priceDetails"));
        }
        if (quotation.has("vehicleDetails")) {
            body.add("vehicleDetails", quotation.get("vehicleDetails"));
        }
        if (quotation.has("customerDetails")) {
            body.add("customerDetails", quotation.get("customerDetails"));
        }
        return body;
    }

    /** Stores the proposal as a new quotation, priced again here. */
    private static String createQuotation(Backend.Call call) {
        JsonObject request = call.request("createQuoteRequest");
        String productCode = Backend.str(request, "productCode");
        JsonObject vehicle = vehicleOf(request);
        if (call.backend.find("motorProducts", "productCode", productCode) == null || vehicle == null) {
            return failure("createQuoteResponse", request, "The quotation is incomplete.", "عرض السعر غير مكتمل.");
        }
        double promo = promoPercent(call.backend, request);
        JsonObject price = price(call.backend, productCode, vehicle, Math.max(0, promo));
        JsonObject quotation = new JsonObject();
        quotation.addProperty("quotationNumber", "MQ-" + (600100 + 100 * call.backend.list("motorQuotations").size()));
        quotation.addProperty("idNumber", Backend.str(request, "idNumber"));
        quotation.addProperty("productCode", productCode);
        quotation.addProperty("quoteEndorsementType", Backend.str(request, "endorsementType") != null ? Backend.str(request, "endorsementType") : "NEW");
        quotation.addProperty("quoteStatus", "Open");
        quotation.addProperty("quotationStatus", "Open");
        quotation.addProperty("expiryDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        quotation.addProperty("premium", Backend.str(price, "premium"));
        quotation.add("priceDetails", price.get("priceDetails"));
        quotation.add("vehicleDetails", request.get("vehicleDetails"));
        if (request.has("customerDetails")) {
            quotation.add("customerDetails", request.get("customerDetails"));
        }
        call.backend.list("motorQuotations").add(quotation);
        return reply("createQuoteResponse", quotationReply(quotation, request));
    }

    /** Replaces the vehicle, drivers, add-ons and promo of an open quotation and prices it again. */
    private static String updateQuotation(Backend.Call call) {
        JsonObject request = call.request("updateQuotationRequest");
        JsonObject quotation = call.backend.find("motorQuotations", "quotationNumber", Backend.str(request, "quotationNumber"));
        if (quotation == null) {
            return failure("updateQuotationResponse", request, "No quotation has this number.", "لا يوجد عرض سعر بهذا الرقم.");
        }
        if (request.has("vehicleDetails") && vehicleOf(request) != null) {
            quotation.add("vehicleDetails", request.get("vehicleDetails"));
        }
        ensureVehicleDetails(call.backend, quotation);
        double promo = promoPercent(call.backend, request);
        JsonObject price = price(call.backend, Backend.str(quotation, "productCode"), vehicleOf(quotation), Math.max(0, promo));
        quotation.addProperty("premium", Backend.str(price, "premium"));
        quotation.add("priceDetails", price.get("priceDetails"));
        return reply("updateQuotationResponse", quotationReply(quotation, request));
    }

    /** The renewal quotation of the customer's policy, with its vehicle, drivers and add-ons as sent, priced. */
    private static String renewPolicy(Backend.Call call) {
        JsonObject request = call.request("renewPolicyRequest");
        JsonObject quotation = call.backend.find("motorQuotations", "quotationNumber", Backend.str(request, "quotationNumber"));
        if (quotation == null || !"RNW".equals(Backend.str(quotation, "quoteEndorsementType"))
                || !Backend.str(quotation, "policyNumber").equals(Backend.str(request, "policyID"))
                || !Backend.str(quotation, "idNumber").equals(Backend.str(request, "idNumber"))) {
            return failure("renewPolicyResponse", request, "No renewal of this policy is open for this customer.",
                    "لا يوجد تجديد مفتوح لهذه الوثيقة لهذا العميل.");
        }
        if (vehicleOf(request) != null) {
            quotation.add("vehicleDetails", request.get("vehicleDetails"));
        }
        ensureVehicleDetails(call.backend, quotation);
        JsonObject price = price(call.backend, Backend.str(quotation, "productCode"), vehicleOf(quotation),
                Math.max(0, promoPercent(call.backend, request)));
        quotation.addProperty("premium", Backend.str(price, "premium"));
        quotation.add("priceDetails", price.get("priceDetails"));
        return reply("renewPolicyResponse", quotationReply(quotation, request));
    }

    /**
     * A seeded quotation keeps its vehicle flat and names only its customer; replies carry the
     * vehicle as vehicleDetails, with the customer as its one driver, and the customer as
     * customerDetails; the vehicle carries its make's and model's names and no empty field.
     */
    private static void ensureVehicleDetails(Backend backend, JsonObject quotation) {
        JsonObject customer = backend.find("motorCustomers", "idNumber", Backend.str(quotation, "idNumber"));
        if (!quotation.has("customerDetails") && customer != null) {
            JsonObject holder = customer.deepCopy();
            holder.remove("yearOfBirth");
            JsonArray holders = new JsonArray();
            holders.add(holder);
            JsonObject details = new JsonObject();
            details.add("policyHolder", holders);
            quotation.add("customerDetails", details);
        }
        if (!quotation.has("vehicleDetails") && quotation.has("vehicle")) {
            JsonObject vehicle = quotation.getAsJsonObject("vehicle").deepCopy();
            JsonArray driverArray = new JsonArray();
            if (customer != null) {
                JsonObject driver = customer.deepCopy();
                driver.remove("yearOfBirth");
                driver.remove("idNumber");
                driver.addProperty("IDNO", Backend.str(customer, "idNumber"));
                driver.addProperty("isPolicyHolder", "Y");
                driver.addProperty("driverType", "MD");
                driver.addProperty("licenseTypeCode", "1");
                driver.addProperty("driverUsagePercentageCode", "100");
                for (String[] usage : table(backend, "driverUsage")) {
                    if (usage[0].equals("100")) {
                        driver.addProperty("driverUsagePercentageName", usage[1]);
                    }
                }
                driverArray.add(driver);
            }
            JsonObject drivers = new JsonObject();
            drivers.add("vehicleDriverDetailsArray", driverArray);
            vehicle.add("vehicleDriverDetails", drivers);
            JsonArray array = new JsonArray();
            array.add(vehicle);
            JsonObject details = new JsonObject();
            details.add("vehicleDetailsArray", array);
            quotation.add("vehicleDetails", details);
        }
        // The vehicle as the app sends it has codes only and empty (null) fields; the quotation
        // names its make and model and keeps no empty field.
        JsonObject vehicle = vehicleOf(quotation);
        if (vehicle != null) {
            vehicle.entrySet().removeIf(member -> member.getValue().isJsonNull());
        }
        JsonObject make = vehicle == null ? null : backend.find("motorMakes", "makeCode", Backend.str(vehicle, "makeCode"));
        if (make != null) {
            vehicle.addProperty("makeName", Backend.str(make, "makeName"));
            for (JsonObject model : backend.all("motorModels", "makeCode", Backend.str(make, "makeCode"))) {
                if (Backend.str(model, "modelCode").equals(Backend.str(vehicle, "modelCode"))) {
                    vehicle.addProperty("modelMake", Backend.str(model, "description"));
                }
            }
        }
    }

    /** The customer's quotation of this number, priced. */
    private static String quotationDetails(Backend.Call call) {
        JsonObject request = call.request("getQuotationDetailsRequest");
        JsonObject quotation = call.backend.find("motorQuotations", "quotationNumber", Backend.str(request, "quotationNumber"));
        if (quotation == null || !Backend.str(quotation, "idNumber").equals(Backend.str(request, "idNumber"))) {
            return failure("getQuotationDetailsResponse", request, "No quotation of this customer has this number.",
                    "لا يوجد عرض سعر لهذا العميل بهذا الرقم.");
        }
        ensureVehicleDetails(call.backend, quotation);
        if (!quotation.has("premium")) {
            JsonObject price = price(call.backend, Backend.str(quotation, "productCode"), vehicleOf(quotation), 0);
            quotation.addProperty("premium", Backend.str(price, "premium"));
            quotation.add("priceDetails", price.get("priceDetails"));
        }
        quotation.addProperty("quotationStatus", Backend.str(quotation, "quoteStatus"));
        return reply("getQuotationDetailsResponse", quotationReply(quotation, request));
    }

    /**
     * Issues a Sadad bill for the quotation's premium. Payment happens at the bank, not here: the
     * bill stays unpaid, and the quotation waits for it.
     */
    private static String sadadPayment(Backend.Call call) {
        JsonObject request = call.request("sadadPaymentRequest");
        JsonObject motor = request.getAsJsonObject("motorRequest");
        JsonObject language = new JsonObject();
        language.addProperty("languageCode", Backend.str(request, "language"));
        String quotationNumber = motor == null ? null : Backend.str(motor, "quotationNumber");
        JsonObject quotation = call.backend.find("motorQuotations", "quotationNumber", quotationNumber);
        if (!"MOTOR".equals(Backend.str(request, "source")) || quotation == null
                || !Backend.str(quotation, "idNumber").equals(Backend.str(motor, "idNumber"))) {
            return failure("SadadPaymentResponse", language, "No quotation of this customer has this number.",
                    "لا يوجد عرض سعر لهذا العميل بهذا الرقم.");
        }
        JsonObject bill = call.backend.find("motorBills", "quotationNumber", quotationNumber);
        if (bill == null) {
            int number = call.backend.list("motorBills").size() + 1;
            bill = new JsonObject();
            bill.addProperty("quotationNumber", quotationNumber);
            bill.addProperty("billNo", String.valueOf(7000100000L + number));
            bill.addProperty("policyNumber", "CO-" + (880000 + number));
            bill.addProperty("amount", Backend.str(quotation, "premium"));
            bill.addProperty("dueDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 2L * 24 * 3600 * 1000)));
            bill.addProperty("status", "UNPAID");
            call.backend.list("motorBills").add(bill);
            quotation.addProperty("quoteStatus", "Awaiting payment");
        }
        JsonObject body = ok();
        for (String field : new String[]{"billNo", "policyNumber", "amount", "dueDate", "status"}) {
            body.addProperty(field, Backend.str(bill, field));
        }
        return reply("SadadPaymentResponse", body);
    }

    /** The address of the quotation's unified insurance form. */
    private static String unifiedForm(Backend.Call call) {
        JsonObject request = call.request("getUnifiedFormRequest");
        JsonObject quotation = call.backend.find("motorQuotations", "quotationNumber", Backend.str(request, "quotationNumber"));
        if (quotation == null || !Backend.str(quotation, "idNumber").equals(Backend.str(request, "idNumber"))) {
            return failure("getUnifiedFormResponse", request, "No quotation of this customer has this number.",
                    "لا يوجد عرض سعر لهذا العميل بهذا الرقم.");
        }
        JsonObject body = ok();
        body.addProperty("printURL", "https://www.motor-insurer.example/unified-form/" + Backend.str(quotation, "quotationNumber") + ".pdf");
        return reply("getUnifiedFormResponse", body);
    }
}
