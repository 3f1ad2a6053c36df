/*
 * Stand-in server: the calls of refund requests and refund audit (OrderService.asmx). See StandInServer.
 */
package standin;

final class RefundPaths {

    private RefundPaths() {
    }

    static void register(StandInServer server) {
    }
}
