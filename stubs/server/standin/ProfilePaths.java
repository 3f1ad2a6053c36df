/*
 * Stand-in server: the calls of personal information, avatar, password change and bail payment (UserService.asmx, Payment.asmx). See StandInServer.
 */
package standin;

final class ProfilePaths {

    private ProfilePaths() {
    }

    static void register(StandInServer server) {
    }
}
