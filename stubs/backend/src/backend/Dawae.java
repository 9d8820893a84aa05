/*
 * The Dawae (medicine refill) operations of the insurer's post-login SOAP service (POST
 * /ws/TawnMobileApplicationPost), part of the backend stand-in: refill periods, instructions,
 * diagnoses and pharmacies, medicines per diagnosis and pharmacy, the member's draft, the check of
 * a medicine against the cover, the refill history, switching an approved delivery to pickup and
 * the submitted request; and the regions of the pre-login service (getRegion). The post-login
 * operations need the session of a logged-in user (else HTTP 401) and only answer for that user's
 * own policies. Attachments are uploaded with Medical's attachDocuments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class Dawae {

    /** The history's submit time, in the zone of the phone (the same machine here). */
    private static final DateTimeFormatter SUBMITTED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Dawae() {
    }

    static void register(Backend backend) {
        // The seeded history says how long ago each request was made; it is dated from now on.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        for (JsonElement element : backend.list("dawaeHistory")) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("minutesAgo")) {
                row.addProperty("dawaeSubmittedDate", now.minusMinutes(row.remove("minutesAgo").getAsLong()).format(SUBMITTED));
            }
        }
        backend.operation("getDawaiBasicDetails", Dawae::basicDetails);
        backend.operation("getDawaiDescriptions", call -> map(call, "resMap", "dawaeDescriptions"));
        backend.operation("getDawaiLOVs", Dawae::lists);
        backend.operation("getDawaiRequest", Dawae::draft);
        backend.operation("getDawaiMedicine", Dawae::medicines);
        backend.operation("validateAddMedicine", Dawae::validateMedicine);
        backend.operation("getDawaeHistory", Dawae::history);
        backend.operation("cancelRefillDelivery", Dawae::switchToPickup);
        backend.operation("submitDawaiRequest", Dawae::submit);
        backend.operation("TawnMobileApplicationPre", "getRegion", Dawae::regions);
    }

    /** The member of this card on a medical policy of the logged-in customer, or null. */
    private static JsonObject ownMember(Backend.Call call, JsonObject user, String policyNumber, String cardCode) {
        JsonObject policy = call.backend.policyOf(user, policyNumber);
        if (policy == null) {
            return null;
        }
        JsonObject member = call.backend.find("members", "s_MemberCode", cardCode);
        return member != null && Backend.str(policy, "s_PolicyNo").equals(Backend.str(member, "policyNo")) ? member : null;
    }

    private static String noMember(Backend.Call call) {
        return Backend.failure(call, "The patient is not a member of a medical policy of yours.",
                "المريض ليس من أعضاء وثيقة طبية لك.");
    }

    /** entry{key, value} of a key-value list, the value in the request's language. */
    private static String entries(Backend.Call call, List<JsonObject> list) {
        StringBuilder entries = new StringBuilder();
        for (JsonObject entry : list) {
            entries.append("<entry>").append(Backend.element("key", Backend.str(entry, "key")))
                    .append(Backend.element("value", call.text(Backend.str(entry, "value"), Backend.str(entry, "value_ar"))))
                    .append("</entry>");
        }
        return entries.toString();
    }

    private static List<JsonObject> all(Backend backend, String listName) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : backend.list(listName)) {
            all.add(element.getAsJsonObject());
        }
        return all;
    }

    private static String map(Backend.Call call, String mapName, String listName) throws Backend.Unauthorized {
        call.user();
        return Backend.success(call, "<" + mapName + ">" + entries(call, all(call.backend, listName)) + "</" + mapName + ">");
    }

    /** The refill periods open to a member of the customer's policy. */
    private static String basicDetails(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        if (ownMember(call, user, call.arg("policyNo"), call.arg("cardCode")) == null) {
            return noMember(call);
        }
        return Backend.success(call, "<periods>" + entries(call, all(call.backend, "dawaeRefillPeriods")) + "</periods>");
    }

    /** The diagnoses and the pharmacies. */
    private static String lists(Backend.Call call) throws Backend.Unauthorized {
        call.user();
        return Backend.success(call, "<diagnosisMap>" + entries(call, all(call.backend, "dawaeDiagnoses")) + "</diagnosisMap>"
                + "<pharmacyMap>" + entries(call, all(call.backend, "dawaePharmacies")) + "</pharmacyMap>");
    }

    /** The member's unsent request (its pharmacy and medicines), if one is kept. */
    private static String draft(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject member = ownMember(call, user, call.arg("policyNo"), call.arg("cardCode"));
        if (member == null) {
            return noMember(call);
        }
        JsonObject draft = call.backend.find("dawaeDrafts", "cardCode", Backend.str(member, "s_MemberCode"));
        if (draft == null) {
            return Backend.success(call, "");
        }
        StringBuilder medicines = new StringBuilder("<dawaiAddedMedicinesDTO>");
        for (JsonElement element : draft.getAsJsonArray("medicines")) {
            medicines.append("<addedMedicines>")
                    .append(Backend.elements(element.getAsJsonObject(), "diagnosisCode", "medicineCode", "quantity", "refilperiod"))
                    .append("</addedMedicines>");
        }
        return Backend.success(call, Backend.element("pharmacyCode", Backend.str(draft, "pharmacyCode"))
                + medicines.append("</dawaiAddedMedicinesDTO>"));
    }

    private static boolean atPharmacy(JsonObject medicine, String pharmacyCode) {
        for (JsonElement pharmacy : medicine.getAsJsonArray("pharmacies")) {
            if (pharmacy.getAsString().equalsIgnoreCase(pharmacyCode)) {
                return true;
            }
        }
        return false;
    }

    /** The medicines for a diagnosis that the pharmacy dispenses. */
    private static String medicines(Backend.Call call) throws Backend.Unauthorized {
        call.user();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject medicine : call.backend.all("dawaeMedicines", "diagnosis", call.arg("diagnosis"))) {
            if (atPharmacy(medicine, call.arg("pharmacyCode"))) {
                found.add(medicine);
            }
        }
        if (found.isEmpty()) {
            return Backend.failure(call, "This pharmacy has no medicine for this diagnosis.",
                    "لا تتوفر في هذه الصيدلية أدوية لهذا التشخيص.");
        }
        return Backend.success(call, "<medicineMap>" + entries(call, found) + "</medicineMap>");
    }

    /** Why the medicine cannot be refilled for the member, or null when it can. */
    private static String refused(Backend.Call call, JsonObject medicine) {
        if (medicine == null) {
            return call.text("The medicine is not known.", "الدواء غير معروف.");
        }
        return Backend.str(medicine, "notCovered") == null ? null
                : call.text(Backend.str(medicine, "notCovered"), Backend.str(medicine, "notCovered_ar"));
    }

    /** Whether the member's cover refills the medicine. */
    private static String validateMedicine(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        if (ownMember(call, user, call.arg("policyNo"), call.arg("cardCode")) == null) {
            return noMember(call);
        }
        String reason = refused(call, call.backend.find("dawaeMedicines", "key", call.arg("medicineCode")));
        return reason == null ? Backend.success(call, "") : Backend.reply(call, "1", reason, "");
    }

    private static String name(Backend.Call call, String listName, String key) {
        JsonObject entry = call.backend.find(listName, "key", key);
        return entry == null ? null : call.text(Backend.str(entry, "value"), Backend.str(entry, "value_ar"));
    }

    /** The member's earlier refill requests, one row per medicine. */
    private static String history(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject member = ownMember(call, user, call.arg("policyNo"), call.arg("cardCode"));
        if (member == null) {
            return noMember(call);
        }
        StringBuilder rows = new StringBuilder();
        for (JsonObject row : call.backend.all("dawaeHistory", "cardCode", Backend.str(member, "s_MemberCode"))) {
            String approvalNo = call.arg("approvalNo");
            if (approvalNo != null && !approvalNo.isEmpty() && !approvalNo.equals(Backend.str(row, "dawaeApprovalNo"))) {
                continue;
            }
            rows.append("<addedMedicines>")
                    .append(Backend.elements(row, "medicineCode"))
                    .append(Backend.element("medicineName", name(call, "dawaeMedicines", Backend.str(row, "medicineCode"))))
                    .append(Backend.elements(row, "refillId", "dawaeRequestType"))
                    .append(Backend.element("diagnosisName", name(call, "dawaeDiagnoses", Backend.str(row, "diagnosisCode"))))
                    .append(Backend.elements(row, "refillPreriod", "quantity", "diagnosisCode", "dawaeSubmittedDate",
                            "dawaeApprovalNo", "dawaeApprovalStatus"))
                    .append("</addedMedicines>");
        }
        return Backend.success(call, rows.length() == 0 ? ""
                : "<dawaiAddedMedicinesDTO>" + rows + "</dawaiAddedMedicinesDTO>");
    }

    /** The customer's history rows of this approval number. */
    private static List<JsonObject> ownRows(Backend.Call call, JsonObject user, String approvalNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.backend.all("dawaeHistory", "dawaeApprovalNo", approvalNo)) {
            if (ownMember(call, user, Backend.str(row, "policyNo"), Backend.str(row, "cardCode")) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An approved delivery is collected at the pharmacy instead. */
    private static String switchToPickup(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        String approvalNo = call.arg("approvalRefNo");
        List<JsonObject> rows = ownRows(call, user, approvalNo);
        if (rows.isEmpty() || !"Approved".equals(Backend.str(rows.get(0), "dawaeApprovalStatus"))
                || !"D".equals(Backend.str(rows.get(0), "dawaeRequestType"))) {
            return Backend.failure(call, "No approved delivery of yours has this number.",
                    "لا يوجد طلب توصيل معتمد لك بهذا الرقم.");
        }
        for (JsonObject row : rows) {
            row.addProperty("dawaeRequestType", "P");
        }
        return Backend.reply(call, "0", call.text("Request " + approvalNo + " will wait for you at the pharmacy.",
                "سيكون الطلب " + approvalNo + " بانتظارك في الصيدلية."), "");
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean number(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** A region by its code or its name in either language, or null. */
    private static JsonObject region(Backend backend, String region) {
        for (String field : new String[]{"regionCode", "regionName", "regionName_ar"}) {
            JsonObject found = backend.find("dawaeRegions", field, region);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The request is checked and kept, one history row per medicine; the insurer approves the
     * medicines that the cover refills at once, so the history lists it as approved from then on.
     */
    private static String submit(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject member = ownMember(call, user, call.arg("policyNo"), call.arg("cardCode"));
        if (member == null) {
            return Backend.reply(call, "1", call.text("The patient is not a member of a medical policy of yours.",
                    "المريض ليس من أعضاء وثيقة طبية لك."), Backend.element("requestRefNumber", ""));
        }
        List<String> errors = new ArrayList<>();
        String pharmacyCode = call.arg("pharmacyCode");
        if (call.backend.find("dawaePharmacies", "key", pharmacyCode) == null) {
            errors.add(call.text("The pharmacy is not known.", "الصيدلية غير معروفة."));
        }
        if (region(call.backend, call.arg("region")) == null) {
            errors.add(call.text("The region is not known.", "المنطقة غير معروفة."));
        }
        if (empty(call.arg("mobileNumber"))) {
            errors.add(call.text("The mobile number is missing.", "رقم الجوال مفقود."));
        }
        String option = call.arg("deliveryOption");
        if ("D".equals(option)) {
            LocalDate date = null;
            try {
                date = LocalDate.parse(String.valueOf(call.arg("deliveryDate")));
            } catch (DateTimeParseException e) {
                errors.add(call.text("The delivery date is not valid.", "تاريخ التوصيل غير صحيح."));
            }
            if (date != null && date.isBefore(LocalDate.now())) {
                errors.add(call.text("The delivery date has passed.", "تاريخ التوصيل قد مضى."));
            }
            if (!"A".equals(call.arg("deliveryTime")) && !"E".equals(call.arg("deliveryTime"))) {
                errors.add(call.text("The delivery time is not valid.", "وقت التوصيل غير صحيح."));
            }
            if (!number(call.arg("locationLatitude")) || !number(call.arg("locationLongitude"))) {
                errors.add(call.text("The delivery place is missing.", "مكان التوصيل مفقود."));
            }
        } else if (!"P".equals(option)) {
            errors.add(call.text("Choose delivery or pickup.", "اختر التوصيل أو الاستلام."));
        }
        Element medicinesDto = Backend.child(call.arguments, "dawaiAddedMedicinesDTO");
        List<Element> medicines = medicinesDto == null ? List.of() : Backend.children(medicinesDto, "addedMedicines");
        if (medicines.isEmpty()) {
            errors.add(call.text("No medicine is in the request.", "لا يوجد دواء في الطلب."));
        }
        for (Element medicine : medicines) {
            JsonObject known = call.backend.find("dawaeMedicines", "key", Backend.text(medicine, "medicineCode"));
            String reason = refused(call, known);
            String quantity = String.valueOf(Backend.text(medicine, "quantity"));
            if (reason != null) {
                errors.add(reason);
            } else if (!Backend.str(known, "diagnosis").equals(Backend.text(medicine, "diagnosisCode")) || !atPharmacy(known, pharmacyCode)) {
                errors.add(call.text(Backend.str(known, "value") + " is not dispensed for this diagnosis at this pharmacy.",
                        Backend.str(known, "value_ar") + " لا يصرف لهذا التشخيص في هذه الصيدلية."));
            } else if (!quantity.matches("\\d+") || Integer.parseInt(quantity) < 1 || Integer.parseInt(quantity) > 20) {
                errors.add(call.text("The quantity is not valid.", "الكمية غير صحيحة."));
            } else if (call.backend.find("dawaeRefillPeriods", "key", Backend.text(medicine, "refilperiod")) == null) {
                errors.add(call.text("The refill period is not valid.", "فترة إعادة الصرف غير صحيحة."));
            }
        }
        Element all = Backend.child(call.arguments, "allAttachments");
        JsonArray files = new JsonArray();
        for (Element attachment : all == null ? List.<Element>of() : Backend.children(all, "attachmentList")) {
            JsonObject file = call.backend.find("attachments", "fileReferrence", Backend.text(attachment, "fileReferrence"));
            if (file == null || !Backend.str(user, "customerID").equals(Backend.str(file, "customerID"))) {
                errors.add(call.text("A photo was not uploaded.", "لم يتم رفع إحدى الصور."));
            } else {
                files.add(Backend.str(file, "fileReferrence"));
            }
        }
        if (!errors.isEmpty()) {
            return Backend.reply(call, "1", String.join("\n", errors), Backend.element("requestRefNumber", ""));
        }
        JsonArray history = call.backend.list("dawaeHistory");
        String requestNo = "DW-" + (8001 + history.size());
        String approvalNo = "AP-" + (9501 + history.size());
        String submitted = ZonedDateTime.now(ZoneId.systemDefault()).format(SUBMITTED);
        for (Element medicine : medicines) {
            JsonObject row = new JsonObject();
            row.addProperty("policyNo", Backend.str(member, "policyNo"));
            row.addProperty("cardCode", Backend.str(member, "s_MemberCode"));
            row.addProperty("requestRefNumber", requestNo);
            row.addProperty("dawaeApprovalNo", approvalNo);
            row.addProperty("dawaeApprovalStatus", "Approved");
            row.addProperty("dawaeRequestType", option);
            row.addProperty("dawaeSubmittedDate", submitted);
            row.addProperty("pharmacyCode", pharmacyCode);
            row.addProperty("refillId", "R-" + (history.size() + 1));
            row.addProperty("diagnosisCode", Backend.text(medicine, "diagnosisCode"));
            row.addProperty("medicineCode", Backend.text(medicine, "medicineCode"));
            row.addProperty("quantity", Backend.text(medicine, "quantity"));
            row.addProperty("refillPreriod", Backend.text(medicine, "refilperiod"));
            row.addProperty("region", call.arg("region"));
            row.addProperty("mobileNumber", call.arg("mobileNumber"));
            row.addProperty("email", call.arg("email"));
            row.addProperty("deliveryDate", call.arg("deliveryDate"));
            row.addProperty("deliveryTime", call.arg("deliveryTime"));
            row.addProperty("locationLatitude", call.arg("locationLatitude"));
            row.addProperty("locationLongitude", call.arg("locationLongitude"));
            row.addProperty("isSMSReminder", call.arg("isSMSReminder"));
            row.addProperty("smsReminderMobile", call.arg("smsReminderMobile"));
            row.add("attachments", files);
            history.add(row);
        }
        // The member's draft has been sent.
        JsonObject draft = call.backend.find("dawaeDrafts", "cardCode", Backend.str(member, "s_MemberCode"));
        if (draft != null) {
            call.backend.list("dawaeDrafts").remove(draft);
        }
        String description = "P".equals(option)
                ? call.text("Your request " + requestNo + " was approved; collect it at the pharmacy.",
                "تمت الموافقة على طلبك " + requestNo + "، استلمه من الصيدلية.")
                : call.text("Your request " + requestNo + " was approved and will be delivered on " + call.arg("deliveryDate") + ".",
                "تمت الموافقة على طلبك " + requestNo + " وسيتم توصيله في " + call.arg("deliveryDate") + ".");
        return Backend.reply(call, "0", description, Backend.element("requestRefNumber", requestNo));
    }

    /** Pre-login: the regions, named in the request's language. */
    private static String regions(Backend.Call call) {
        StringBuilder regions = new StringBuilder();
        for (JsonObject region : all(call.backend, "dawaeRegions")) {
            regions.append("<getRegions>").append(Backend.elements(region, "regionCode"))
                    .append(Backend.element("regionName", call.text(Backend.str(region, "regionName"), Backend.str(region, "regionName_ar"))))
                    .append("</getRegions>");
        }
        return Backend.success(call, regions.toString());
    }
}
