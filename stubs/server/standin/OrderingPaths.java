/*
 * Stand-in server: the calls of goods, postage, placing orders and shipping addresses (OrderService.asmx, UserService.asmx). See StandInServer.
 */
package standin;

final class OrderingPaths {

    private OrderingPaths() {
    }

    static void register(StandInServer server) {
    }
}
