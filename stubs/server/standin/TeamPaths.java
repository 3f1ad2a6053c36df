/*
 * Stand-in server: the calls of my team, registering a downline distributor, team ranking and reconciliation (UserService.asmx). See StandInServer.
 */
package standin;

final class TeamPaths {

    private TeamPaths() {
    }

    static void register(StandInServer server) {
    }
}
