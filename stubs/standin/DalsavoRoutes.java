/*
 * Stand-in server routes for the second smart-home API (/tenement.action, /config.action, /rtcs.action): keeps what it is sent and answers from it.
 */
package standin;

final class DalsavoRoutes {

    private DalsavoRoutes() {
    }

    static void register() {
    }
}
