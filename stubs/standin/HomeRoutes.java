package standin;

/** Part of the server stand-in (see StandInServer): the paths of the home tab, ideas, specials and chat. */
public class HomeRoutes {

	static void register(StandInServer s) {
	}
}
