/*
 * Registers the learning handlers on the StandInServer over shared Store tables of video types,
 * videos, sections, course collects, finds, find sign-ups, news and relations. List paths build
 * page rows through video, ask and find, cut them with r.page and size them by pageInfo at 10 a
 * page. Open seats and sign-up counts are always counted again from find_applies, so cancelling a
 * sign-up frees its seat. Click and like counters are strings that num() reads as 0 unless they
 * are plain digits.
 */
package standin;

import static standin.StandInServer.now;
import static standin.StandInServer.pageInfo;
import static standin.StandInServer.result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the server stand-in (see StandInServer): the paths of the learning videos, courses and finds: video
 * types and lists, a video's detail with its lessons, likes and collects; finds (activities) by city, their detail,
 * sign-up and cancel; the asks (news) list and detail; the chosen lists; a designer's uploaded videos. Result codes
 * are those the screens read.
 */
public class LearningRoutes {

	static void register(StandInServer s) {
		Store.Table types = s.store.table("video_types");
		Store.Table videos = s.store.table("videos");
		Store.Table sections = s.store.table("sections");
		Store.Table collects = s.store.table("course_collects");
		Store.Table finds = s.store.table("finds");
		Store.Table applies = s.store.table("find_applies");
		Store.Table news = s.store.table("news");
		Store.Table relations = s.store.table("relations");

		s.on("/Itf_regist/getVideoType", r -> {
			List<Rec> top = new ArrayList<Rec>();
			for (Rec t : types.where("tid", "0")) {
				List<Rec> children = new ArrayList<Rec>();
				for (Rec c : types.where("tid", t.id())) {
					children.add(Rec.of("id", c.id(), "name", c.str("name")));
				}
				top.add(Rec.of("id", t.id(), "name", t.str("name"), "childContArr", children));
			}
			return Rec.of("video", top);
		});
		// vtype "0": all; a top type: its own videos and its children's
		s.on("/Itf_module/videoList", r -> {
			String vtype = r.get("vtype");
			List<Rec> list = videos.filter(v -> vtype.isEmpty() || vtype.equals("0") || v.str("vtype").equals(vtype)
					|| (types.get(v.str("vtype")) != null && types.get(v.str("vtype")).str("tid").equals(vtype)));
			List<Rec> page = new ArrayList<Rec>();
			for (Rec v : r.page(list)) {
				page.add(video(types, v));
			}
			return Rec.of("SelectVideo", page, "pageInfo", pageInfo(list.size(), 10));
		});
		s.on("/Itf_module/videoDetial", r -> {
			Rec v = videos.get(r.get("id"));
			if (v == null) {
				return null; // no such one: 404
			}
			List<Rec> lessons = new ArrayList<Rec>();
			for (Rec l : sections.where("video_id", v.id())) {
				lessons.add(Rec.of("id", l.id(), "sec_title", l.str("sec_title"), "video_path", l.str("video_path"),
						"duration", l.str("duration"), "play_condition", l.str("play_condition")));
			}
			Rec t = types.get(v.str("vtype"));
			List<String> typeNames = new ArrayList<String>();
			if (t != null) {
				Rec parent = types.get(t.str("tid"));
				if (parent != null) {
					typeNames.add(parent.str("name"));
				}
				typeNames.add(t.str("name"));
			}
			Rec info = video(types, v);
			info.putAll(Rec.of("fit_people", v.str("fit_people"), "target", v.str("target"), "teacher",
					v.str("teacher"), "vc_type_str", typeNames, "keyword", v.get("keyword"), "price", v.str("price"),
					"status", v.str("status"), "collect", collectOf(collects, r.get("userid"), v.id()) != null ? "1" : "0",
					"course_section", lessons));
			return info;
		});
		s.on("/Itf_module/videoUp", r -> {
			Rec v = videos.get(r.get("id"));
			if (v == null) {
				return result("0");
			}
			v.put("zannum", String.valueOf(num(v, "zannum") + 1));
			return result("1", "zannum", v.str("zannum"));
		});
		s.on("/itf_buy/collect_course", r -> {
			if (users(s).get(r.get("user_id")) == null || videos.get(r.get("vc_id")) == null) {
				return result("0");
			}
			Rec c = collectOf(collects, r.get("user_id"), r.get("vc_id"));
			if (c != null) {
				collects.remove(c.id());
				return result("2");
			}
			collects.add(Rec.of("user_id", r.get("user_id"), "vc_id", r.get("vc_id"), "clt_date", now("yyyy-MM-dd")));
			return result("1");
		});
		s.on("/itf_buy/get_Mycollect", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec c : collects.where("user_id", r.get("user_id"))) {
				Rec v = videos.get(c.str("vc_id"));
				if (v != null) {
					list.add(Rec.of("id", c.id(), "vc_id", v.id(), "course_name", v.str("course_name"), "course_pic",
							v.str("course_pic"), "course_count", String.valueOf(sections.where("video_id", v.id()).size()),
							"study_count", "0", "clt_date", c.str("clt_date")));
				}
			}
			return list;
		});

		s.on("/Itf_module/artList", r -> {
			List<Rec> list = news.all();
			List<Rec> page = new ArrayList<Rec>();
			for (Rec n : r.page(list)) {
				page.add(ask(n));
			}
			return Rec.of("SelectArt", page, "pageInfo", pageInfo(list.size(), 10));
		});
		s.on("/Itf_module/newsDetial", r -> {
			Rec n = news.get(r.get("id"));
			if (n == null) {
				return null; // no such one: 404
			}
			n.put("clicknum", String.valueOf(num(n, "clicknum") + 1));
			List<Rec> likes = relations.filter(x -> x.str("type").equals("6") && x.str("target").equals(n.id()));
			boolean liked = likes.stream().anyMatch(x -> x.str("user_id").equals(r.get("userid")));
			List<Rec> others = new ArrayList<Rec>();
			for (Rec o : news.filter(o -> !o.id().equals(n.id()))) {
				others.add(ask(o));
			}
			return Rec.of("id", n.id(), "title", n.str("title"), "pub_date", n.str("pub_date"), "content",
					n.str("content"), "clicknum", n.str("clicknum"), "zannum", String.valueOf(likes.size()), "iszan",
					liked ? "1" : "0", "wx_pic_path", n.str("wx_pic_path"), "description", n.str("description"),
					"keyword", n.get("keyword"), "newslist", others);
		});
		// the most played videos, the latest asks, the finds still open
		s.on("/Itf_module/chosen", r -> {
			List<Rec> vs = videos.all();
			vs.sort(Comparator.comparingInt((Rec v) -> num(v, "clicknum")).reversed());
			List<Rec> selectVideo = new ArrayList<Rec>();
			for (Rec v : vs.subList(0, Math.min(3, vs.size()))) {
				selectVideo.add(video(types, v));
			}
			List<Rec> ns = news.all();
			List<Rec> selectArt = new ArrayList<Rec>();
			for (Rec n : ns.subList(Math.max(0, ns.size() - 3), ns.size())) {
				selectArt.add(0, ask(n));
			}
			List<Rec> selectAct = new ArrayList<Rec>();
			for (Rec f : finds.filter(f -> !f.str("ended").equals("1"))) {
				selectAct.add(find(f, applies));
			}
			return Rec.of("SelectVideo", selectVideo, "SelectArt", selectArt, "SelectAct",
					selectAct.subList(0, Math.min(3, selectAct.size())));
		});

		s.on("/Itf_module/findList", r -> findPage(r, finds.all(), applies));
		s.on("/Itf_find/getfind", r -> findPage(r,
				finds.filter(f -> r.get("city").isEmpty() || f.str("city").equals(r.get("city"))), applies));
		s.on("/itf_find/getFindCity", r -> {
			Set<String> names = new LinkedHashSet<String>();
			names.add("全国");
			for (Rec f : finds.all()) {
				names.add(f.str("city"));
			}
			// the screen lists the names from the last to the first: 全国 first
			Rec findcity = new Rec();
			List<String> list = new ArrayList<String>(names);
			for (int i = list.size() - 1; i >= 0; i--) {
				findcity.put(String.valueOf(i), list.get(i));
			}
			return Rec.of("findcity", findcity);
		});
		s.on("/Itf_find/getfindDetail", r -> {
			Rec f = finds.get(r.get("find_id"));
			if (f == null) {
				return null; // no such one: 404
			}
			Rec d = find(f, applies);
			d.putAll(Rec.of("activethu_img", f.str("activethu_img"), "student", f.str("student"), "teacher",
					f.str("teacher"), "address", f.str("address"), "content", f.str("content"), "tag", f.get("tag"),
					"is_dianzan", "0", "is_baoming", applyOf(applies, r.get("userId"), f.id()) != null ? "1" : "0"));
			return d;
		});
		s.on("/Itf_find/findbaoming_new", r -> {
			Rec f = finds.get(r.get("find_id"));
			if (f == null || users(s).get(r.get("user_id")) == null || r.get("name").isEmpty()
					|| !r.get("tel").matches("\\d{11}") || f.str("ended").equals("1")
					|| applyOf(applies, r.get("user_id"), f.id()) != null || seatsLeft(f, applies) <= 0) {
				return result("0");
			}
			applies.add(Rec.of("find_id", f.id(), "user_id", r.get("user_id"), "name", r.get("name"), "tel",
					r.get("tel"), "from", r.get("from")));
			return result("1");
		});
		s.on("/itf_find/cancle_apply", r -> {
			Rec a = applyOf(applies, r.get("user_id"), r.get("find_id"));
			return a != null && applies.remove(a.id()) ? result("1") : result("0");
		});
		s.on("/Itf_find/getMyfind", r -> {
			List<Rec> mine = finds.filter(f -> applyOf(applies, r.get("user_id"), f.id()) != null);
			return Rec.of("pageInfoArr", pageInfo(mine.size(), 10), "FindList", listOf(r.page(mine), applies));
		});
		// a designer's uploaded videos (works of type "3", DesignerRoutes' video_upload)
		s.on("/itf_resume/getProduct_Video", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec w : s.store.table("works").filter(w -> w.str("mid").equals(r.get("user_id")) && w.str("type").equals("3"))) {
				list.add(Rec.of("id", w.id(), "vedio_link", w.str("vedio_link"), "vedio_img", w.str("vedio_img"),
						"picintro", w.str("picintro"), "type", "3", "vedio_long", w.str("vedio_long"), "status", w.str("status")));
			}
			return list;
		});
	}

	private static Store.Table users(StandInServer s) {
		return s.store.table("users");
	}

	/** A video as the lists show it; type is its type's name. */
	private static Rec video(Store.Table types, Rec v) {
		Rec t = types.get(v.str("vtype"));
		return Rec.of("id", v.id(), "course_name", v.str("course_name"), "course_pic", v.str("course_pic"),
				"course_description", v.str("course_description"), "clicknum", v.str("clicknum"), "zannum",
				v.str("zannum"), "type", t != null ? t.str("name") : "");
	}

	private static Rec ask(Rec n) {
		return Rec.of("id", n.id(), "title", n.str("title"), "pic_path", n.str("pic_path"), "description",
				n.str("description"));
	}

	/** A find as the lists show it; bm_type "2" while it is open, "0" once ended; dis is "已结束" or the seats left. */
	private static Rec find(Rec f, Store.Table applies) {
		int signed = applies.where("find_id", f.id()).size();
		boolean ended = f.str("ended").equals("1");
		return Rec.of("id", f.id(), "title", f.str("title"), "active_time", f.str("active_time"), "active_img",
				f.str("active_img"), "city", f.str("city"), "zan_number", f.str("zan_number"), "limit_number",
				f.str("limit_number"), "bm_type", ended ? "0" : "2", "bm_number", String.valueOf(signed), "count",
				String.valueOf(signed), "dis", ended ? "已结束" : String.valueOf(seatsLeft(f, applies)));
	}

	private static Rec findPage(StandInServer.Request r, List<Rec> list, Store.Table applies) {
		return Rec.of("pageInfo", pageInfo(list.size(), 10), "FindList", listOf(r.page(list), applies));
	}

	private static List<Rec> listOf(List<Rec> finds, Store.Table applies) {
		List<Rec> out = new ArrayList<Rec>();
		for (Rec f : finds) {
			out.add(find(f, applies));
		}
		return out;
	}

	private static int seatsLeft(Rec f, Store.Table applies) {
		return Math.max(0, num(f, "limit_number") - applies.where("find_id", f.id()).size());
	}

	private static Rec applyOf(Store.Table applies, String user, String find) {
		return applies.filter(a -> a.str("user_id").equals(user) && a.str("find_id").equals(find)).stream()
				.findFirst().orElse(null);
	}

	private static Rec collectOf(Store.Table collects, String user, String video) {
		return collects.filter(c -> c.str("user_id").equals(user) && c.str("vc_id").equals(video)).stream()
				.findFirst().orElse(null);
	}

	private static int num(Rec r, String key) {
		return r.str(key).matches("\\d+") ? Integer.parseInt(r.str(key)) : 0;
	}

}
