/*
 * Part of the backend stand-in (see BackendStandIn).
 */
package standin.backend;

import com.google.gson.JsonObject;

final class PlanServices {

    private final Store store;

    private PlanServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        PlanServices s = new PlanServices(store);
    }

    static boolean isPremierSku(String sku) {
        return sku != null && sku.startsWith("DPA-");
    }

    static JsonObject freezePremier(Store store, String swid, JsonObject body) {
        throw Call.fail(501, "NOT_SERVED", "Premier Access freeze");
    }

    static JsonObject createPremierOrder(Store store, SalesServices sales, String swid, JsonObject body, Call call) {
        throw Call.fail(501, "NOT_SERVED", "Premier Access order");
    }

    static JsonObject premierOrderJson(Store store, JsonObject order, JsonObject out) {
        return out;
    }

    static void bookPremier(Store store, JsonObject order) {
    }
}
