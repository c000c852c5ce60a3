package standin;

/** Part of the server stand-in (see StandInServer): the paths of the designers (MVP) and organizations. */
public class DesignerRoutes {

	static void register(StandInServer s) {
	}
}
