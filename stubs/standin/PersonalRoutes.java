package standin;

/** Part of the server stand-in (see StandInServer): the paths of the personal tab: resume, wallet, messages, follows, complaints. */
public class PersonalRoutes {

	static void register(StandInServer s) {
	}
}
