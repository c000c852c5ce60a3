package standin;

/** Part of the server stand-in (see StandInServer): the paths of the positions and companies. */
public class JobRoutes {

	static void register(StandInServer s) {
	}
}
