/*
 * The insurer's motor services, part of the backend stand-in: the vehicles of a motor policy (SOAP,
 * POST /ws/TawnMobileApplicationPost), and the motor value-added services gateway (JSON, .../VASMotor/1/
 * and .../MorniVAS/1/, .../service/1/): a policy's segment tier, its eligible vouchers and services,
 * redeeming them, their histories, and Morni roadside help (membership, requests and their orders).
 * Every operation needs the session of a logged-in user (else HTTP 401), and the policy must be one
 * of that user's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class Motor {

    static final String[] VEHICLE_FIELDS = {"s_Vehicle", "d_SumInsured", "s_ChassisNo", "s_InsuredPassengers",
            "d_PremiumAmount", "s_PlateNo"};

    private static final String VAS = "TawnMotorAPI.V02.Business.restful.";
    private static final String MORNI = "TawnMorniVAS.restful.";
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private Motor() {
    }

    static void register(Backend backend) {
        backend.operation("getMotorPolicyDetails", Motor::vehicles);
        backend.operation(VAS + "getSegmentation", Motor::segmentation);
        backend.operation(VAS + "getEligVouServ", Motor::eligible);
        backend.operation(VAS + "getServicesDetails", Motor::servicesDetails);
        backend.operation(VAS + "submitVouchers", Motor::submitVoucher);
        backend.operation(VAS + "submitService", Motor::submitService);
        backend.operation(VAS + "getVouchersHistory", Motor::vouchersHistory);
        backend.operation(VAS + "getServicesHistory", Motor::servicesHistory);
        backend.operation(MORNI + "getMorniMemberID", Motor::morniMember);
        backend.operation(MORNI + "createRSARequest", Motor::createRsaRequest);
        backend.operation(MORNI + "getOrderDetails", Motor::orderDetails);
    }

    /** A list of the backend's state as it is now, for a test that sets up a case the data file lacks. */
    public static JsonArray state(Backend backend, String name) {
        synchronized (backend) {
            return backend.list(name);
        }
    }

    /** The vehicles of one of the customer's motor policies. */
    private static String vehicles(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        JsonObject policy = call.backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null) {
            return Backend.failure(call, "You hold no motor policy with this number.",
                    "لا توجد لديك وثيقة مركبات بهذا الرقم.");
        }
        StringBuilder list = new StringBuilder();
        for (JsonObject vehicle : call.backend.all("vehicles", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
            list.append("<vehiclesList>").append(Backend.elements(vehicle, VEHICLE_FIELDS)).append("</vehiclesList>");
        }
        return Backend.success(call, list.toString());
    }

    // ---- JSON replies

    /** The language of a JSON request: "A" Arabic, anything else English. */
    private static boolean arabic(JsonObject request) {
        return "A".equalsIgnoreCase(Backend.str(request, "lang"));
    }

    private static String text(JsonObject request, String english, String arabic) {
        return arabic(request) ? arabic : english;
    }

    /** {"wrapper": {resultCode, resultMessage, …payload}}. */
    private static String reply(String wrapper, String code, String message, JsonObject payload) {
        JsonObject inner = payload == null ? new JsonObject() : payload;
        inner.addProperty("resultCode", code);
        inner.addProperty("resultMessage", message);
        JsonObject outer = new JsonObject();
        outer.add(wrapper, inner);
        return outer.toString();
    }

    private static String success(String wrapper, JsonObject request, JsonObject payload) {
        return reply(wrapper, "S", text(request, "Success", "تمت العملية بنجاح"), payload);
    }

    private static String invalid(String wrapper, JsonObject request, String english, String arabic) {
        return reply(wrapper, "V", text(request, english, arabic), null);
    }

    /** The motor policy of this number if the logged-in user holds it, else null. */
    private static JsonObject ownPolicy(Backend.Call call, String policyNo) throws Backend.Unauthorized {
        return call.backend.policyOf(call.user(), policyNo);
    }

    private static String noPolicy(String wrapper, JsonObject request) {
        return invalid(wrapper, request, "You hold no motor policy with this number.",
                "لا توجد لديك وثيقة مركبات بهذا الرقم.");
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static boolean inRange(String date, JsonObject request) {
        String from = Backend.str(request, "dateFrom");
        String to = Backend.str(request, "dateTo");
        return (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0);
    }

    /** The name of a service, catalogue entry or sub-service in the request's language. */
    private static String name(JsonObject entry, JsonObject request) {
        return arabic(request) && entry.has("serviceNameAr") ? Backend.str(entry, "serviceNameAr")
                : Backend.str(entry, "serviceName");
    }

    /** The policy's service of this code, or null. */
    private static JsonObject service(Backend backend, String policyNo, String code) {
        for (JsonObject service : backend.all("motorServices", "policyNo", policyNo)) {
            if (Backend.str(service, "serviceCode").equals(code)) {
                return service;
            }
        }
        return null;
    }

    private static int remaining(JsonObject service) {
        return service.get("allowedNumber").getAsInt() - service.get("used").getAsInt();
    }

    private static void use(JsonObject service) {
        service.addProperty("used", String.valueOf(service.get("used").getAsInt() + 1));
    }

    // ---- VAS motor

    /** The segment (tier) of the policy. */
    private static String segmentation(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getSegmentationResponse";
        JsonObject request = call.request("getSegmentationRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        JsonObject segment = call.backend.find("motorSegments", "policyNo", Backend.str(policy, "s_PolicyNo"));
        if (segment == null) {
            return invalid(wrapper, request, "This policy has no segment.", "لا توجد فئة لهذه الوثيقة.");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("segmentName", Backend.str(segment, "segmentName"));
        return success(wrapper, request, payload);
    }

    /** The vouchers and services of the policy, with the number allowed and the number used. */
    private static String eligible(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getVouchersResponse";
        JsonObject request = call.request("getVouchersRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        JsonArray list = new JsonArray();
        for (JsonObject service : call.backend.all("motorServices", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
            JsonObject item = new JsonObject();
            item.addProperty("serviceCode", service.get("serviceCode").getAsInt());
            item.addProperty("serviceName", name(service, request));
            item.addProperty("serviceType", Backend.str(service, "serviceType"));
            item.addProperty("serviceText", arabic(request) && service.has("serviceTextAr")
                    ? Backend.str(service, "serviceTextAr") : Backend.str(service, "serviceText"));
            item.addProperty("morni", Backend.str(service, "morni"));
            item.addProperty("allowedNumber", Backend.str(service, "allowedNumber"));
            item.addProperty("validityPeriod", Backend.str(service, "validityPeriod"));
            item.addProperty("used", Backend.str(service, "used"));
            list.add(item);
        }
        JsonObject payload = new JsonObject();
        payload.add("vouchersList", list);
        return success(wrapper, request, payload);
    }

    /** The sub-services of a service of the policy (roadside help: tow, battery, tire, gas). */
    private static String servicesDetails(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getServicesDetailsResponse";
        JsonObject request = call.request("getServicesDetailsRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        String code = Backend.str(request, "serviceCode");
        if (service(call.backend, Backend.str(policy, "s_PolicyNo"), code) == null) {
            return invalid(wrapper, request, "This service is not part of your policy.",
                    "هذه الخدمة ليست ضمن وثيقتك.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject sub : call.backend.all("motorSubServices", "mainServiceId", code)) {
            JsonObject item = new JsonObject();
            item.addProperty("mainServiceId", Backend.str(sub, "mainServiceId"));
            item.addProperty("serviceIdDetails", Backend.str(sub, "serviceIdDetails"));
            item.addProperty("serviceName", name(sub, request));
            item.addProperty("serviceDesc", Backend.str(sub, "serviceDesc"));
            list.add(item);
        }
        JsonObject payload = new JsonObject();
        payload.add("servicesList", list);
        return success(wrapper, request, payload);
    }

    /** Redeems one voucher of the policy: a voucher number valid for the voucher's validity period. */
    private static String submitVoucher(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "submitVouchersResponse";
        JsonObject request = call.request("submitVouchersRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        String policyNo = Backend.str(policy, "s_PolicyNo");
        JsonObject voucher = service(call.backend, policyNo, Backend.str(request, "serviceCode"));
        if (voucher == null || !"Voucher".equals(Backend.str(voucher, "serviceType"))) {
            return invalid(wrapper, request, "This voucher is not part of your policy.", "هذه القسيمة ليست ضمن وثيقتك.");
        }
        if (remaining(voucher) <= 0) {
            return invalid(wrapper, request, "All vouchers of this kind have been redeemed.",
                    "تم استرداد جميع القسائم من هذا النوع.");
        }
        use(voucher);
        JsonArray redeemed = call.backend.list("voucherRedemptions");
        JsonObject redemption = new JsonObject();
        redemption.addProperty("policyNo", policyNo);
        redemption.addProperty("serviceCode", Backend.str(voucher, "serviceCode"));
        redemption.addProperty("voucherNumber", "VC-" + (700001 + redeemed.size()));
        redemption.addProperty("expiryDate",
                LocalDate.now().plusDays(voucher.get("validityPeriod").getAsInt()).toString());
        redemption.addProperty("requestDate", today());
        redeemed.add(redemption);
        JsonObject payload = new JsonObject();
        payload.addProperty("voucherNumber", Backend.str(redemption, "voucherNumber"));
        payload.addProperty("expiryDate", Backend.str(redemption, "expiryDate"));
        return reply(wrapper, "S", text(request, "Your voucher is ready.", "قسيمتك جاهزة."), payload);
    }

    /** Requests one (non-Morni) service of the policy. */
    private static String submitService(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "submitServiceResponse";
        JsonObject request = call.request("submitServiceRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        JsonObject service = service(call.backend, Backend.str(policy, "s_PolicyNo"), Backend.str(request, "serviceCode"));
        if (service == null || !"Service".equals(Backend.str(service, "serviceType"))) {
            return invalid(wrapper, request, "This service is not part of your policy.", "هذه الخدمة ليست ضمن وثيقتك.");
        }
        if (remaining(service) <= 0) {
            return invalid(wrapper, request, "No requests of this service are left on your policy.",
                    "لم يتبق أي طلب من هذه الخدمة في وثيقتك.");
        }
        use(service);
        addServiceRequest(call.backend, service, null, "SR-" + (500001 + call.backend.list("serviceRequests").size()));
        return reply(wrapper, "S", text(request, "Your request was received.", "تم استلام طلبك."), null);
    }

    private static void addServiceRequest(Backend backend, JsonObject service, JsonObject sub, String number) {
        JsonObject entry = new JsonObject();
        entry.addProperty("policyNo", Backend.str(service, "policyNo"));
        entry.addProperty("serviceId", Backend.str(service, "serviceCode"));
        entry.addProperty("requestNumber", number);
        entry.addProperty("requestDate", today());
        entry.addProperty("morni", Backend.str(service, "morni"));
        if (sub != null) {
            entry.addProperty("subServiceName", Backend.str(sub, "serviceName"));
            entry.addProperty("subServiceNameAr", Backend.str(sub, "serviceNameAr"));
        }
        backend.list("serviceRequests").add(entry);
    }

    /** The vouchers redeemed on the policy within the dates. */
    private static String vouchersHistory(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getVouchersHistoryResponse";
        JsonObject request = call.request("getVouchersHistoryRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        String policyNo = Backend.str(policy, "s_PolicyNo");
        JsonArray list = new JsonArray();
        for (JsonObject redemption : call.backend.all("voucherRedemptions", "policyNo", policyNo)) {
            if (inRange(Backend.str(redemption, "requestDate"), request)) {
                JsonObject item = new JsonObject();
                item.addProperty("serviceName", name(service(call.backend, policyNo,
                        Backend.str(redemption, "serviceCode")), request));
                item.addProperty("voucherNumber", Backend.str(redemption, "voucherNumber"));
                item.addProperty("expiryDate", Backend.str(redemption, "expiryDate"));
                item.addProperty("requestDate", Backend.str(redemption, "requestDate"));
                list.add(item);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("voucherHistoryList", list);
        return success(wrapper, request, payload);
    }

    /** The service and Morni requests made on the policy within the dates, of one service when named. */
    private static String servicesHistory(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getServicesHistoryResponse";
        JsonObject request = call.request("getServicesHistoryRequest");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNo"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        String policyNo = Backend.str(policy, "s_PolicyNo");
        String serviceId = Backend.str(request, "serviceId");
        JsonArray list = new JsonArray();
        for (JsonObject entry : call.backend.all("serviceRequests", "policyNo", policyNo)) {
            if ((serviceId == null || serviceId.equals(Backend.str(entry, "serviceId")))
                    && inRange(Backend.str(entry, "requestDate"), request)) {
                JsonObject item = new JsonObject();
                item.addProperty("serviceId", Backend.str(entry, "serviceId"));
                item.addProperty("requestDate", Backend.str(entry, "requestDate"));
                item.addProperty("subServiceName", arabic(request) && entry.has("subServiceNameAr")
                        ? Backend.str(entry, "subServiceNameAr") : Backend.str(entry, "subServiceName"));
                item.addProperty("requestNumber", Backend.str(entry, "requestNumber"));
                item.addProperty("serviceName", name(service(call.backend, policyNo, Backend.str(entry, "serviceId")), request));
                item.addProperty("morni", Backend.str(entry, "morni"));
                list.add(item);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("serviceHistoryList", list);
        return success(wrapper, request, payload);
    }

    // ---- Morni

    /** The Morni membership of a vehicle of the policy, made on first request. */
    private static String morniMember(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getMorniMemberIDOutput";
        JsonObject request = call.request("getMorniMemberIDInput");
        JsonObject policy = ownPolicy(call, Backend.str(request, "policyNumber"));
        if (policy == null) {
            return noPolicy(wrapper, request);
        }
        String policyNo = Backend.str(policy, "s_PolicyNo");
        String chassis = Backend.str(request, "chassiNumber");
        boolean insured = false;
        for (JsonObject vehicle : call.backend.all("vehicles", "policyNo", policyNo)) {
            insured |= Backend.str(vehicle, "s_ChassisNo").equals(chassis);
        }
        if (!insured) {
            return invalid(wrapper, request, "This vehicle is not insured by your policy.",
                    "هذه المركبة غير مؤمنة في وثيقتك.");
        }
        JsonObject member = call.backend.find("morniMembers", "chassisNo", chassis);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("membershipID", "MRN-" + (300001 + call.backend.list("morniMembers").size()));
            member.addProperty("policyNo", policyNo);
            member.addProperty("chassisNo", chassis);
            call.backend.list("morniMembers").add(member);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("membershipID", Backend.str(member, "membershipID"));
        return success(wrapper, request, payload);
    }

    /**
     * A Morni request for a member's vehicle: the service is a roadside help sub-service (by its
     * English name) or the Morni key of another Morni service. It uses one request of the policy's
     * service and opens an order.
     */
    private static String createRsaRequest(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "createRSARequestOutput";
        JsonObject user = call.user();
        JsonObject request = call.request("createRSARequestInput");
        JsonObject member = call.backend.find("morniMembers", "membershipID", Backend.str(request, "membership_id"));
        if (member == null || ownPolicy(call, Backend.str(member, "policyNo")) == null) {
            return invalid(wrapper, request, "This Morni membership is not known.", "عضوية مرني هذه غير معروفة.");
        }
        String policyNo = Backend.str(member, "policyNo");
        String wanted = Backend.str(request, "service_id");
        JsonObject sub = call.backend.find("motorSubServices", "serviceName", wanted);
        JsonObject service = null;
        for (JsonObject candidate : call.backend.all("motorServices", "policyNo", policyNo)) {
            if (sub != null ? Backend.str(candidate, "serviceCode").equals(Backend.str(sub, "mainServiceId"))
                    : wanted != null && wanted.equals(Backend.str(candidate, "morniKey"))) {
                service = candidate;
            }
        }
        if (service == null) {
            return invalid(wrapper, request, "This service is not part of your policy.", "هذه الخدمة ليست ضمن وثيقتك.");
        }
        if (remaining(service) <= 0) {
            return invalid(wrapper, request, "No requests of this service are left on your policy.",
                    "لم يتبق أي طلب من هذه الخدمة في وثيقتك.");
        }
        if (Backend.str(request, "pick_up_lat") == null || Backend.str(request, "pick_up_lng") == null) {
            return invalid(wrapper, request, "The pick-up location is missing.", "موقع الاستلام غير محدد.");
        }
        use(service);
        JsonArray orders = call.backend.list("morniOrders");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(880001 + orders.size()));
        order.addProperty("reference_number", "RSA-" + (880001 + orders.size()));
        order.addProperty("status", "Pending");
        order.addProperty("statusAr", "قيد الانتظار");
        order.addProperty("pick_up_lat", Backend.str(request, "pick_up_lat"));
        order.addProperty("pick_up_lng", Backend.str(request, "pick_up_lng"));
        order.addProperty("created_at", ZonedDateTime.now(ZoneOffset.ofHours(3)).format(CREATED));
        order.addProperty("service_id", Backend.str(service, "serviceCode"));
        order.addProperty("service_name_en", sub != null ? Backend.str(sub, "serviceName") : Backend.str(service, "serviceName"));
        order.addProperty("service_name_ar", sub != null ? Backend.str(sub, "serviceNameAr") : Backend.str(service, "serviceNameAr"));
        order.addProperty("customer_name", Backend.str(user, "fullName"));
        order.addProperty("customer_phone_number", Backend.str(request, "customer_phone_number"));
        orders.add(order);
        addServiceRequest(call.backend, service, sub, Backend.str(order, "id"));
        JsonObject payload = orderPayload(order, request);
        return reply(wrapper, "S", text(request, "Your request was received. Order number " + Backend.str(order, "id") + ".",
                "تم استلام طلبك. رقم الطلب " + Backend.str(order, "id") + "."), payload);
    }

    private static JsonObject orderPayload(JsonObject order, JsonObject request) {
        JsonObject payload = new JsonObject();
        for (String field : new String[]{"id", "reference_number", "created_at", "service_name_en", "service_name_ar",
                "customer_name", "customer_phone_number"}) {
            payload.addProperty(field, Backend.str(order, field));
        }
        payload.addProperty("pick_up_lat", order.get("pick_up_lat").getAsDouble());
        payload.addProperty("pick_up_lng", order.get("pick_up_lng").getAsDouble());
        payload.addProperty("service_id", order.get("service_id").getAsInt());
        payload.addProperty("service_name", arabic(request) ? Backend.str(order, "service_name_ar")
                : Backend.str(order, "service_name_en"));
        payload.addProperty("status", arabic(request) ? Backend.str(order, "statusAr") : Backend.str(order, "status"));
        return payload;
    }

    /** The state of one of the user's Morni orders. */
    private static String orderDetails(Backend.Call call) throws Backend.Unauthorized {
        String wrapper = "getOrderDetailsOutput";
        JsonObject request = call.request("getOrderDetailsInput");
        JsonObject order = call.backend.find("morniOrders", "id", Backend.str(request, "orderNum"));
        JsonObject entry = order == null ? null : call.backend.find("serviceRequests", "requestNumber", Backend.str(order, "id"));
        if (entry == null || ownPolicy(call, Backend.str(entry, "policyNo")) == null) {
            return invalid(wrapper, request, "No order has this number.", "لا يوجد طلب بهذا الرقم.");
        }
        return success(wrapper, request, orderPayload(order, request));
    }
}
