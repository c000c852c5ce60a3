package standin;

import static standin.StandInServer.now;
import static standin.StandInServer.pageInfo;
import static standin.StandInServer.result;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the server stand-in (see StandInServer): the paths of the designers (MVP) and organizations: the
 * designer list, a space (info, intro, works, comments, resume entries, links), follows, applying, an
 * organization's designers, works and videos with their uploads. Tables: mvps, works, fans, zone_resumes, links,
 * org_mvps; comments, relations, cities, users, videos are read.
 */
public class DesignerRoutes {

	static void register(StandInServer s) {
		Store.Table users = s.store.table("users");
		Store.Table mvps = s.store.table("mvps");
		Store.Table works = s.store.table("works");
		Store.Table fans = s.store.table("fans");
		Store.Table resumes = s.store.table("zone_resumes");
		Store.Table links = s.store.table("links");
		Store.Table orgMvps = s.store.table("org_mvps");
		Store.Table comments = s.store.table("comments");
		Store.Table relations = s.store.table("relations");

		// the listed designers and organizations, by city (a cities id; "0": 全国) and profession ("全部": any)
		s.on("/Itf_mvp/mvp_list", r -> {
			String city = r.get("city"), zhiye = r.get("zhiye");
			List<Rec> found = mvps.filter(m -> m.str("status").equals("1")
					&& (city.isEmpty() || city.equals("0") || m.str("city").equals(city))
					&& (zhiye.isEmpty() || zhiye.equals("全部") || m.str("profession").equals(zhiye)));
			List<Rec> list = new ArrayList<Rec>();
			for (Rec m : r.page(found)) {
				list.add(Rec.of("uid", m.id(), "type", m.str("type"), "name", m.str("name"), "head_photo",
						headPhoto(users, m), "profession", m.str("profession"), "city", s.store.cityName(m.str("city"))));
			}
			return Rec.of("mvp_list", list, "pageInfo", pageInfo(found.size(), 10));
		});
		// status as the viewer sees it: "0" the own space, "1" followed, "2" not followed
		s.on("/Itf_mvp/mvp_space_info", r -> {
			Rec m = mvps.get(r.get("mid"));
			if (m == null) {
				return null;
			}
			String status = m.id().equals(r.get("user_id")) ? "0" : follow(fans, r.get("user_id"), m.id()) != null ? "1" : "2";
			return Rec.of("name", m.str("name"), "profession", m.str("profession"), "city", s.store.cityName(m.str("city")),
					"head_photo", headPhoto(users, m), "bigpic", m.str("bigpic"), "fans_nums",
					String.valueOf(fans.where("mid", m.id()).size()), "status", status, "organ_tel", m.str("organ_tel"),
					"organ_address", m.str("organ_address"));
		});
		s.on("/Itf_mvp/mvp_space_intro", r -> {
			Rec m = mvps.get(r.get("mid"));
			return m == null ? null : Rec.of("tapic", m.str("tapic"), "description", m.str("description"));
		});
		s.on("/Itf_mvp/beafan", r -> {
			Rec m = mvps.get(r.get("mid"));
			if (m == null || users.get(r.get("user_id")) == null || m.id().equals(r.get("user_id"))) {
				return result("0");
			}
			Rec f = follow(fans, r.get("user_id"), m.id());
			if (f != null) {
				fans.remove(f.id());
				return result("2");
			}
			fans.add(Rec.of("user_id", r.get("user_id"), "mid", m.id()));
			return result("1");
		});
		s.on("/Itf_mvp/gzlist", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec f : fans.where("user_id", r.get("user_id"))) {
				Rec m = mvps.get(f.str("mid"));
				if (m != null) {
					list.add(Rec.of("uid", m.id(), "name", m.str("name"), "head_photo", headPhoto(users, m),
							"profession", m.str("profession"), "city", s.store.cityName(m.str("city"))));
				}
			}
			return Rec.of("gzlist", list);
		});

		// applying: a designer (result "success", "error" when already applied) or an organization (code "800")
		s.on("/Itf_mvp/applyMvp", r -> {
			Rec u = users.get(r.get("user_id"));
			if (u == null || r.get("real_name").isEmpty() || r.get("city").isEmpty() || r.get("profession").isEmpty()) {
				return result("fail");
			}
			if (mvps.get(u.id()) != null) {
				return result("error");
			}
			mvps.add(Rec.of("id", u.id(), "type", "1", "status", "0", "name", r.get("real_name"), "profession",
					r.get("profession"), "city", r.get("city"), "description", r.get("description"), "code", r.get("code")));
			u.put("is_mvp", "2");
			return result("success");
		});
		s.on("/Itf_organzone/organAdd", r -> {
			Rec u = users.get(r.get("uid"));
			if (u == null || r.get("organ_name").isEmpty() || r.get("tel_num").isEmpty() || r.get("city").isEmpty()) {
				return Rec.of("code", "901");
			}
			if (mvps.get(u.id()) != null) {
				return Rec.of("code", "error");
			}
			mvps.add(Rec.of("id", u.id(), "type", "2", "status", "0", "name", r.get("organ_name"), "real_name",
					r.get("real_name"), "profession", r.get("profession"), "city", r.get("city"), "organ_tel",
					r.get("tel_num"), "organ_address", r.get("address"), "bigpic", r.save("picture"), "code", r.get("code")));
			u.put("is_mvp", "2");
			return Rec.of("code", "800");
		});
		s.on("/Itf_organzone/updateInfo", r -> {
			Rec m = mvps.get(r.get("uid"));
			if (m == null || r.get("tel_num").isEmpty() || r.get("address").isEmpty()) {
				return Rec.of("code", "901");
			}
			m.put("organ_tel", r.get("tel_num"));
			m.put("organ_address", r.get("address"));
			return Rec.of("code", "800");
		});
		s.on("/Itf_organzone/pointInfo", r -> {
			Rec m = mvps.get(r.get("uid"));
			if (m == null) {
				return Rec.of("code", "901");
			}
			List<Rec> point = new ArrayList<Rec>();
			if (m.get("points") instanceof List) {
				for (Object p : (List<?>) m.get("points")) {
					point.add(Rec.of("type", p));
				}
			}
			return Rec.of("code", "800", "data",
					Rec.of("url", "http://" + r.host + "/Itf_organzone/spaceShare?id=" + m.id(), "point", point));
		});
		// the pages of a space that a share or the highlights open
		s.on("/Itf_organzone/spaceShare", r -> spacePage(s.store, mvps.get(r.get("id"))));
		s.on("/Mvp_zone/mvp_zone", r -> spacePage(s.store, mvps.get(r.get("id"))));
		// the MVP programme: "4" not joined, "0" under review, "1" a designer
		s.on("/Itf_module/mvpStatus", r -> {
			Rec m = mvps.get(r.get("id"));
			if (m == null) {
				return Rec.of("mvp_status", "4");
			}
			return m.str("status").equals("1") ? Rec.of("mvp_status", "1", "name", m.str("name"), "photo", headPhoto(users, m))
					: Rec.of("mvp_status", "0");
		});
		s.on("/Itf_module/joinmvp", r -> {
			Rec u = users.get(r.get("id"));
			if (u == null || mvps.get(u.id()) != null) {
				return result("0");
			}
			mvps.add(Rec.of("id", u.id(), "type", "1", "status", "0", "name", u.str("name")));
			u.put("is_mvp", "2");
			return result("1");
		});
		s.on("/itf_zone/mvpH5", r -> page(s.store, "mvp_h5"));
		s.on("/itf_zone/mvpH5Share", r -> page(s.store, "mvp_h5"));
		s.on("/itf_mvp_third/service_agreement", r -> page(s.store, "service_agreement"));
		// placeholder pictures (seed works, link sites, the share picture): one solid colour each
		s.on("/mobileResource/images", r -> picture(r.rest));

		// works: a designer's works of pictures (type "1") and videos (type "3")
		s.on("/Itf_mvp/mvp_product", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec w : newestFirst(works.filter(w -> w.str("mid").equals(r.get("mid")) && w.str("type").equals("1")))) {
				list.add(Rec.of("id", w.id(), "pro_title", w.str("pro_title"), "pro_info", w.str("pro_info"), "pro_img",
						w.str("pro_img"), "zan_nums", count(relations, "1", w.id()), "collect_num", count(relations, "2", w.id())));
			}
			return Rec.of("Product", list);
		});
		s.on("/Itf_mvp/productDetial", r -> {
			Rec w = works.get(r.get("id"));
			Rec m = w == null ? null : mvps.get(w.str("mid"));
			if (m == null) {
				return null;
			}
			String uid = r.get("user_id");
			List<Rec> img = new ArrayList<Rec>();
			if (w.get("pics") instanceof List) {
				for (Object p : (List<?>) w.get("pics")) {
					img.add(Rec.of("file_path", p));
				}
			}
			return Rec.of("id", w.id(), "name", m.str("name"), "city", s.store.cityName(m.str("city")), "profession",
					m.str("profession"), "head_photo", headPhoto(users, m), "status", m.id().equals(uid) ? "0"
							: follow(fans, uid, m.id()) != null ? "1" : "2",
					"pro_date", w.str("pro_date"), "pro_info", w.str("pro_info"), "comment_nums",
					String.valueOf(comments.filter(c -> c.str("type").equals("1") && c.str("pid").equals(w.id())).size()),
					"zan_num", count(relations, "1", w.id()),
					"is_like", HomeRoutes.relation(relations, uid, "1", w.id()) != null ? "1" : "0",
					"is_collect", HomeRoutes.relation(relations, uid, "2", w.id()) != null ? "1" : "0", "img", img);
		});
		s.on("/Itf_mvp/mvp_product_add", r -> {
			if (users.get(r.get("mId")) == null || r.get("pro_title").isEmpty() || r.files.get("cover") == null) {
				return result("1");
			}
			List<String> pics = new ArrayList<String>();
			for (int i = 0; r.files.containsKey("pro_pic" + i); i++) {
				pics.add(r.save("pro_pic" + i));
			}
			works.add(Rec.of("mid", r.get("mId"), "type", "1", "pro_title", r.get("pro_title"), "pro_info",
					r.get("pro_info"), "pro_img", r.save("cover"), "pics", pics, "pro_date", now("yyyy-MM-dd")));
			return result("0");
		});
		// only what is sent changes
		s.on("/Itf_mvp/mvp_product_update", r -> {
			Rec w = works.get(r.get("pid"));
			if (w == null || r.get("pro_title").isEmpty()) {
				return result("1");
			}
			w.put("pro_title", r.get("pro_title"));
			if (!r.get("pro_info").isEmpty()) {
				w.put("pro_info", r.get("pro_info"));
			}
			if (r.files.get("cover") != null) {
				w.put("pro_img", r.save("cover"));
			}
			return result("0");
		});
		s.on("/Itf_mvp/mvp_delete_product", r -> result(works.remove(r.get("pid")) ? "1" : "0"));
		// the user's works of pictures, for MyProductActivity (a JSON array)
		s.on("/itf_resume/getProduct_Img", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec w : works.filter(w -> w.str("mid").equals(r.get("user_id")) && w.str("type").equals("1"))) {
				list.add(Rec.of("img", w.str("pro_img"), "id", w.id(), "thumb_img", w.str("pro_img"), "picintro",
						w.str("pro_title"), "type", "1"));
			}
			return list;
		});
		s.on("/itf_resume/del_workpic", r -> {
			Rec w = works.get(r.get("work_id"));
			return result(w != null && w.str("mid").equals(r.get("user_id")) && works.remove(w.id()) ? "success" : "fail");
		});
		s.on("/itf_resume/Pic_some_delete", r -> {
			boolean removed = false;
			for (String id : r.get("id_arr").split(",")) {
				removed |= works.remove(id.trim());
			}
			return result(removed ? "1" : "0");
		});
		s.on("/itf_resume/video_upload", r -> {
			if (users.get(r.get("user_id")) == null || r.get("picIntro").isEmpty() || r.files.get("vid_upload") == null) {
				return result("0");
			}
			works.add(Rec.of("mid", r.get("user_id"), "type", "3", "picintro", r.get("picIntro"), "vedio_link",
					r.save("vid_upload"), "vedio_img", "", "vedio_long", "", "status", "1", "pro_date", now("yyyy-MM-dd")));
			return result("1");
		});
		// the courses a designer teaches (videos whose teacher is the designer)
		s.on("/Itf_mvp/mvp_get", r -> {
			Rec m = mvps.get(r.get("mid"));
			List<Rec> found = m == null ? new ArrayList<Rec>() : s.store.table("videos").where("teacher", m.str("name"));
			List<Rec> list = new ArrayList<Rec>();
			for (Rec v : r.page(found)) {
				Rec type = s.store.table("video_types").get(v.str("vtype"));
				list.add(Rec.of("id", v.id(), "course_name", v.str("course_name"), "course_pic", v.str("course_pic"),
						"course_description", v.str("course_description"), "clicknum", v.str("clicknum"), "zannum",
						v.str("zannum"), "type", type == null ? "" : type.str("name")));
			}
			return Rec.of("get", list, "pageInfo", pageInfo(found.size(), 10));
		});

		// comments on a work (type "1"), and on all the works of a designer's space
		s.on("/Itf_info/commentList", r -> {
			List<Rec> found = newestFirst(comments.filter(c -> c.str("type").equals(r.get("type")) && c.str("pid").equals(r.get("id"))));
			return Rec.of("data", Rec.of("commentData", commentData(users, comments, r.page(found)), "comment_nums",
					String.valueOf(found.size()), "pageInfo", pageInfo(found.size(), 10)));
		});
		s.on("/Itf_mvp/mvp_space_comment", r -> {
			List<Rec> found = newestFirst(comments.filter(c -> c.str("type").equals("1")
					&& works.get(c.str("pid")) != null && works.get(c.str("pid")).str("mid").equals(r.get("mid"))));
			return Rec.of("commentData", commentData(users, comments, found), "comment_nums", String.valueOf(found.size()));
		});

		// resume entries of a designer, or of an organization's designer (organ_mvp_id)
		s.on("/Itf_zone/showResume", r -> Rec.of("code", "800", "data", entries(resumes, r)));
		s.on("/Itf_zone/addResume", r -> {
			if (r.get("mvpid").isEmpty() || r.get("title").isEmpty() || r.get("content").isEmpty()) {
				return Rec.of("code", "901");
			}
			if (entries(resumes, r).size() >= 5) {
				return Rec.of("code", "902");
			}
			resumes.add(Rec.of("mvpid", r.get("mvpid"), "organ_mvp_id", r.get("organ_mvp_id"), "title", r.get("title"),
					"content", r.get("content")));
			return Rec.of("code", "800");
		});
		s.on("/Itf_zone/updateResume", r -> {
			Rec e = resumes.get(r.get("id"));
			if (e == null || !e.str("mvpid").equals(r.get("mvpid")) || r.get("title").isEmpty() || r.get("content").isEmpty()) {
				return Rec.of("code", "901");
			}
			e.put("title", r.get("title"));
			e.put("content", r.get("content"));
			return Rec.of("code", "800");
		});
		s.on("/Itf_zone/delResume", r -> {
			Rec e = resumes.get(r.get("id"));
			return Rec.of("code", e != null && e.str("mvpid").equals(r.get("mvpid")) && resumes.remove(e.id()) ? "800" : "901");
		});

		// links of a space: three at most, each shown with its site's picture
		s.on("/Itf_zone/showUrl", r -> Rec.of("code", "800", "data", links.where("mvpid", r.get("mvpid"))));
		s.on("/Itf_zone/addMvpUrl", r -> {
			String url = r.get("url");
			if (users.get(r.get("mvpid")) == null) {
				return Rec.of("code", "903");
			}
			if (!url.matches("(?i)https?://[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+(/\\S*)?")) {
				return Rec.of("code", "902", "message", "链接格式不正确");
			}
			if (links.where("mvpid", r.get("mvpid")).size() >= 3) {
				return Rec.of("code", "902", "message", "最多只能添加3个链接");
			}
			String site = url.replaceFirst("(?i)https?://(www\\.)?", "").replaceFirst("[./].*", "");
			links.add(Rec.of("mvpid", r.get("mvpid"), "url", url, "img",
					"http://" + r.host + "/mobileResource/images/link_" + site + ".png"));
			return Rec.of("code", "800");
		});
		s.on("/Itf_zone/delUrl", r -> {
			for (Rec l : links.where("mvpid", r.get("mvpid"))) {
				if (l.str("url").equals(r.get("url"))) {
					links.remove(l.id());
					return Rec.of("code", "800");
				}
			}
			return Rec.of("code", "901");
		});

		// an organization's designers (uid: the organization)
		s.on("/Itf_organzone/mvplist", r -> Rec.of("code", "800", "data", orgMvps.filter(d -> d.str("organ_id").equals(r.get("uid"))
				&& (r.get("id").isEmpty() || d.id().equals(r.get("id"))))));
		s.on("/Itf_organzone/addmvp", r -> {
			Rec org = mvps.get(r.get("uid"));
			if (org == null || !org.str("type").equals("2") || r.get("mvp_name").isEmpty()) {
				return Rec.of("code", "901");
			}
			Rec d = orgMvps.add(Rec.of("organ_id", org.id(), "mvp_name", r.get("mvp_name"), "mvp_profession",
					r.get("mvp_profession"), "mvp_header_photo", ""));
			return Rec.of("code", "800", "data", d.id());
		});
		s.on("/Itf_organzone/updatemvp", r -> {
			Rec d = orgDesigner(orgMvps, r);
			if (d == null || r.get("mvp_name").isEmpty()) {
				return Rec.of("code", "901");
			}
			d.put("mvp_name", r.get("mvp_name"));
			d.put("mvp_profession", r.get("mvp_profession"));
			return Rec.of("code", "800");
		});
		s.on("/Itf_organzone/addphoto", r -> {
			Rec d = orgDesigner(orgMvps, r);
			if (d == null || r.files.get("picture") == null) {
				return Rec.of("code", "901");
			}
			d.put("mvp_header_photo", r.save("picture"));
			return Rec.of("code", "800");
		});
		s.on("/Itf_organzone/deletemvp", r -> {
			Rec d = orgDesigner(orgMvps, r);
			return Rec.of("code", d != null && orgMvps.remove(d.id()) ? "800" : "901");
		});
	}

	private static Rec follow(Store.Table fans, String userId, String mid) {
		return fans.filter(f -> f.str("user_id").equals(userId) && f.str("mid").equals(mid)).stream().findFirst().orElse(null);
	}

	/** The designer's own photo, else the user's. */
	static String headPhoto(Store.Table users, Rec m) {
		Rec u = users.get(m.id());
		return !m.str("head_photo").isEmpty() || u == null ? m.str("head_photo") : u.str("photo");
	}

	private static String count(Store.Table relations, String type, String target) {
		return String.valueOf(relations.filter(x -> x.str("type").equals(type) && x.str("target").equals(target)).size());
	}

	private static List<Rec> newestFirst(List<Rec> list) {
		Collections.reverse(list);
		return list;
	}

	private static List<Rec> commentData(Store.Table users, Store.Table comments, List<Rec> list) {
		List<Rec> data = new ArrayList<Rec>();
		for (Rec c : list) {
			Rec u = users.get(c.str("user_id"));
			Rec top = comments.get(c.str("top_id"));
			Rec topUser = top == null ? null : users.get(top.str("user_id"));
			data.add(Rec.of("id", c.id(), "name", u == null ? "" : u.str("name"), "reply_name",
					topUser == null ? "" : topUser.str("name"), "content", c.str("content"), "header_photo",
					u == null ? "" : u.str("photo")));
		}
		return data;
	}

	private static List<Rec> entries(Store.Table resumes, StandInServer.Request r) {
		return resumes.filter(e -> e.str("mvpid").equals(r.get("mvpid")) && e.str("organ_mvp_id").equals(r.get("organ_mvp_id")));
	}

	private static Rec orgDesigner(Store.Table orgMvps, StandInServer.Request r) {
		Rec d = orgMvps.get(r.get("id"));
		return d != null && d.str("organ_id").equals(r.get("uid")) ? d : null;
	}

	/** A page of the pages table as HTML, or null. */
	static String page(Store store, String name) {
		Rec page = store.table("pages").find("name", name);
		return page == null ? null : "<html><body><h3>" + page.str("title") + "</h3>" + page.str("body") + "</body></html>";
	}

	private static String spacePage(Store store, Rec m) {
		if (m == null) {
			return null;
		}
		StringBuilder points = new StringBuilder();
		if (m.get("points") instanceof List) {
			for (Object p : (List<?>) m.get("points")) {
				points.append("<li>").append(p).append("</li>");
			}
		}
		return "<html><body><h3>" + m.str("name") + "</h3><p>" + m.str("profession") + " · " + store.cityName(m.str("city"))
				+ "</p><p>" + m.str("description") + "</p><ul>" + points + "</ul></body></html>";
	}

	/** A 64x64 PNG of one colour, taken from the name, so that different pictures look different. */
	private static StandInServer.Upload picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x101010 | (name.hashCode() & 0x6F6F6F); // dark enough for the white texts laid over covers
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new StandInServer.Upload(name, "image/png", out.toByteArray());
	}
}
