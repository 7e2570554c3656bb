/*
 * Part of the backend stand-in (see BackendStandIn).
 */
package standin.backend;

final class ContentServices {

    private final Store store;

    private ContentServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        ContentServices s = new ContentServices(store);
    }
}
