/*
 * The insurer's branch and medical provider directories (pre-login getBranchInformation,
 * post-login getMedicalProviders), part of the backend stand-in.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Locator {

    static final String[] BRANCH_FIELDS = {"address", "address_ar", "area", "area_ar", "branchnumber", "city",
            "city_ar", "dateForCache", "email", "fax", "latitudelongitude", "mobilenumber", "name", "name_ar",
            "workhours", "workhours_ar", "type"};
    static final String[] PROVIDER_FIELDS = {"providerId", "provider", "location", "latitude", "longitude",
            "telephone1", "telephone2", "fax"};

    private Locator() {
    }

    static void register(Backend backend) {
        backend.operation("getBranchInformation", Locator::branches);
        backend.operation("getMedicalProviders", Locator::providers);
    }

    /**
     * The branches, when any changed after the date the app last cached (dd/MM/yyyy HH:mm:ss): then
     * all of them, since the app replaces its whole copy; else none.
     */
    private static String branches(Backend.Call call) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        Date since;
        try {
            since = format.parse(call.arg("date") == null ? "01/01/2000 00:00:00" : call.arg("date"));
        } catch (ParseException e) {
            return Backend.failure(call, "The date is not valid.", "التاريخ غير صحيح.");
        }
        boolean changed = false;
        for (JsonElement element : call.backend.list("branches")) {
            try {
                changed |= format.parse(Backend.str(element.getAsJsonObject(), "dateForCache")).after(since);
            } catch (ParseException e) {
                changed = true;
            }
        }
        StringBuilder list = new StringBuilder();
        if (changed) {
            for (JsonElement element : call.backend.list("branches")) {
                list.append("<brList>").append(Backend.elements(element.getAsJsonObject(), BRANCH_FIELDS)).append("</brList>");
            }
        }
        return Backend.success(call, list.toString());
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty()
                || (value != null && value.toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH)));
    }

    /**
     * The providers of the network that the member (idNumber) of the customer's medical policy
     * belongs to, narrowed by location and provider name when given.
     */
    private static String providers(Backend.Call call) throws Backend.Unauthorized {
        JsonObject user = call.user();
        Backend backend = call.backend;
        JsonObject policy = backend.policyOf(user, call.arg("policyNumber"));
        if (policy == null || !"MD".equals(Backend.str(policy, "s_Lob"))) {
            return Backend.failure(call, "No medical policy of yours has this number.", "لا توجد وثيقة طبية لك بهذا الرقم.");
        }
        JsonObject member = null;
        for (JsonObject candidate : backend.all("members", "policyNo", Backend.str(policy, "s_PolicyNo"))) {
            if (candidate.get("s_MemberCode").getAsString().equals(call.arg("idNumber"))) {
                member = candidate;
            }
        }
        if (member == null) {
            return Backend.failure(call, "This ID number is not a member of the policy.", "رقم الهوية هذا ليس عضوا في الوثيقة.");
        }
        StringBuilder list = new StringBuilder();
        for (JsonObject provider : backend.all("medicalProviders", "network", Backend.str(member, "network"))) {
            if (matches(call.arg("location"), Backend.str(provider, "location"))
                    && matches(call.arg("provider"), Backend.str(provider, "provider"))) {
                list.append("<medProviderList>").append(Backend.elements(provider, PROVIDER_FIELDS)).append("</medProviderList>");
            }
        }
        return Backend.success(call, list.toString());
    }
}
