package standin;

/** Part of the server stand-in (see StandInServer): the paths of the learning videos, courses and finds. */
public class LearningRoutes {

	static void register(StandInServer s) {
	}
}
