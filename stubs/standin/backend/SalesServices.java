/*
 * Part of the backend stand-in (see BackendStandIn).
 */
package standin.backend;

final class SalesServices {

    private final Store store;

    private SalesServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        SalesServices s = new SalesServices(store);
    }
}
