/*
 * Part of the backend stand-in (see BackendStandIn).
 */
package standin.backend;

final class TicketServices {

    private final Store store;

    private TicketServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        TicketServices s = new TicketServices(store);
    }
}
