/*
 * Part of the backend stand-in (see BackendStandIn).
 */
package standin.backend;

final class PlanServices {

    private final Store store;

    private PlanServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        PlanServices s = new PlanServices(store);
    }
}
