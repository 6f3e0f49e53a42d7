/*
 * Stand-in server routes for the smart-home cloud (com.ixdavo.ifationhome.http): keeps what it is sent and answers from it.
 */
package standin;

final class SmartHomeRoutes {

    private SmartHomeRoutes() {
    }

    static void register() {
    }
}
