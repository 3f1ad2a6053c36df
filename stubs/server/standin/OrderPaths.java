/*
 * Stand-in server: the calls of order query, order actions and audit (OrderService.asmx), express numbers and logistics steps. See StandInServer.
 */
package standin;

final class OrderPaths {

    private OrderPaths() {
    }

    static void register(StandInServer server) {
    }
}
