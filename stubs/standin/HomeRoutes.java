package standin;

import static standin.StandInServer.now;
import static standin.StandInServer.pageInfo;
import static standin.StandInServer.result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in (see StandInServer): the paths of the home tab, ideas, specials and chat: banners, hot
 * designers, entry icons, services, ideas and their types, collections and likes (relations), specials.
 */
public class HomeRoutes {

	static void register(StandInServer s) {
		Store.Table users = s.store.table("users");
		Store.Table services = s.store.table("services");
		Store.Table mvps = s.store.table("mvps");
		Store.Table fans = s.store.table("fans");
		Store.Table ideas = s.store.table("ideas");
		Store.Table relations = s.store.table("relations");
		Store.Table specials = s.store.table("specials");

		s.on("/Itf_module/banner", r -> Rec.of("banner", s.store.table("banners").where("channeltype", r.get("channeltype"))));
		// the listed designers with the most followers, six at most
		s.on("/Itf_mvp/hotmvp", r -> {
			List<Rec> listed = mvps.filter(m -> m.str("type").equals("1") && m.str("status").equals("1"));
			listed.sort(Comparator.comparingInt((Rec m) -> -fans.where("mid", m.id()).size()));
			List<Rec> hot = new ArrayList<Rec>();
			for (Rec m : listed.subList(0, Math.min(6, listed.size()))) {
				hot.add(designer(s.store, m.id(), Rec.of("id", m.id())));
			}
			return Rec.of("hotmvp", hot);
		});
		s.on("/Itf_index/index_icon", r -> Rec.of("data", s.store.table("icons").all()));
		// all services, or those of one price (the home tab's 1 and 99 yuan specials)
		s.on("/Itf_index/searchService", r -> Rec.of("data", withDesigner(s.store, services.filter(v ->
				r.get("price").isEmpty() || Double.parseDouble(v.str("price")) == Double.parseDouble(r.get("price"))))));
		// the services ordered most, five at most
		s.on("/Itf_index/commendService", r -> {
			List<Rec> all = services.all();
			all.sort(Comparator.comparingInt((Rec v) -> -Integer.parseInt(v.str("nums").isEmpty() ? "0" : v.str("nums"))));
			return Rec.of("data", withDesigner(s.store, all.subList(0, Math.min(5, all.size()))));
		});

		s.on("/Itf_mvp/ideas", r -> Rec.of("ideas", ideas.all()));
		s.on("/Itf_mvp/ideas_detial", r -> {
			Rec idea = ideas.get(r.get("id"));
			if (idea == null) {
				return null;
			}
			Rec answer = Rec.of("is_collect", relation(relations, r.get("user_id"), "4", idea.id()) != null ? "1" : "0");
			answer.putAll(idea);
			return answer;
		});
		s.on("/Itf_mvp/ideas_type", r -> list("list", r, s.store.table("idea_types").all()));
		s.on("/Itf_mvp/ideas_typelist", r -> list("list", r, ideas.where("type", r.get("title"))));
		s.on("/Mvp_zone/mvp_ideas_share", r -> {
			Rec idea = ideas.get(r.get("id"));
			return idea == null ? null : "<html><body><h3>" + idea.str("title") + "</h3><img src=\"" + idea.str("pic")
					+ "\"/><p>" + idea.str("description") + "</p></body></html>";
		});

		// collects or likes a thing, or takes that back
		s.on("/Itf_mvp/relation", r -> {
			Rec made = relation(relations, r.get("user_id"), r.get("type"), r.get("id"));
			if (made != null) {
				relations.remove(made.id());
				return result("2");
			}
			if (users.get(r.get("user_id")) == null) {
				return result("0");
			}
			relations.add(Rec.of("user_id", r.get("user_id"), "type", r.get("type"), "target", r.get("id"), "add_time",
					now("yyyy-MM-dd HH:mm")));
			return result("1");
		});
		// a user's collected things of one type, each with the thing's own fields
		s.on("/Itf_mvp/collect_list", r -> {
			Store.Table things = s.store.table(r.get("type").equals("4") ? "ideas" : "works");
			List<Rec> found = new ArrayList<Rec>();
			for (Rec c : relations.where("user_id", r.get("user_id"))) {
				Rec thing = things.get(c.str("target"));
				if (c.str("type").equals(r.get("type")) && thing != null) {
					Rec entry = new Rec();
					entry.putAll(thing);
					entry.putAll(Rec.of("id", c.id(), "pid", thing.id()));
					found.add(entry);
				}
			}
			return list("collect_list", r, found);
		});

		// an organization's special services: 800 done, 901 already there, 902 six at most
		s.on("/Itf_organzone/showSpecial", r -> Rec.of("code", "800", "data", specials.where("organ_id", r.get("organ_id"))));
		s.on("/Itf_organzone/addSpecial", r -> {
			List<Rec> own = specials.where("organ_id", r.get("organ_id"));
			if (users.get(r.get("organ_id")) == null || r.get("special").isEmpty()) {
				return Rec.of("code", "900");
			}
			for (Rec sp : own) {
				if (sp.str("special").equals(r.get("special"))) {
					return Rec.of("code", "901");
				}
			}
			if (own.size() >= 6) {
				return Rec.of("code", "902");
			}
			specials.add(Rec.of("organ_id", r.get("organ_id"), "special", r.get("special")));
			return Rec.of("code", "800");
		});
		s.on("/Itf_organzone/deleteSpecial", r -> {
			Rec sp = specials.get(r.get("id"));
			if (sp == null || !sp.str("organ_id").equals(r.get("organ_id"))) {
				return Rec.of("code", "900");
			}
			specials.remove(sp.id());
			return Rec.of("code", "800");
		});
	}

	/** The relation of this user, type and thing, or null. */
	static Rec relation(Store.Table relations, String userId, String type, String target) {
		for (Rec c : relations.where("user_id", userId)) {
			if (c.str("type").equals(type) && c.str("target").equals(target)) {
				return c;
			}
		}
		return null;
	}

	/** A page of the list under the key, with pageInfo (10 a page). */
	private static Rec list(String key, StandInServer.Request r, List<Rec> all) {
		return Rec.of(key, r.page(all), "pageInfo", pageInfo(all.size(), 10));
	}

	/** The services, each with its designer's name, photo and profession. */
	private static List<Rec> withDesigner(Store store, List<Rec> services) {
		List<Rec> found = new ArrayList<Rec>();
		for (Rec v : services) {
			Rec entry = new Rec();
			entry.putAll(v);
			found.add(designer(store, v.str("uid"), entry));
		}
		return found;
	}

	/** Adds the designer's real_name, header_photo and profession (from mvps, else the user's name and photo). */
	private static Rec designer(Store store, String id, Rec into) {
		Rec m = store.table("mvps").get(id), u = store.table("users").get(id);
		into.put("real_name", m != null ? m.str("name") : u != null ? u.str("name") : "");
		into.put("header_photo", m != null ? DesignerRoutes.headPhoto(store.table("users"), m)
				: u != null ? u.str("photo") : "");
		into.put("profession", m != null ? m.str("profession") : "");
		return into;
	}
}
