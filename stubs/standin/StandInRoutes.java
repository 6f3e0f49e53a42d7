/*
 * Stand-in server wiring: registers each part's routes (each part's routes live in their own
 * class in this package and keep their own state).
 */
package standin;

final class StandInRoutes {

    private StandInRoutes() {
    }

    static void registerAll() {
        CommunityRoutes.register();
        SmartHomeRoutes.register();
        IntercomRoutes.register();
        DalsavoRoutes.register();
        QiniuRoutes.register();
    }
}
