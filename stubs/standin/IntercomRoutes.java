/*
 * Stand-in server routes for the cloud-intercom /cmp endpoints: keeps what it is sent and answers from it.
 */
package standin;

final class IntercomRoutes {

    private IntercomRoutes() {
    }

    static void register() {
    }
}
