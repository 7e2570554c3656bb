/*
 * Part of the backend stand-in (see BackendStandIn).
 */
package standin.backend;

final class HybridPages {

    private final Store store;

    private HybridPages(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        HybridPages s = new HybridPages(store);
    }
}
