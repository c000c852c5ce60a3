package standin;

/** Part of the server stand-in (see StandInServer): the paths of the needs, services, orders and payment. */
public class OrderRoutes {

	static void register(StandInServer s) {
	}
}
