package standin;

import static standin.StandInServer.now;
import static standin.StandInServer.pageInfo;
import static standin.StandInServer.result;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in (see StandInServer): the paths of the personal tab: resume, wallet, messages, follows,
 * complaints. Result codes are those the screens read.
 */
public class PersonalRoutes {

	static void register(StandInServer s) {
		Store st = s.store;
		Store.Table resumes = st.table("resumes"), works = st.table("work_expcs"), edus = st.table("educations"),
				projects = st.table("resume_projects"), hides = st.table("company_hides"),
				ivts = st.table("invitations"), cards = st.table("bank_cards"), money = st.table("money_records"),
				msgs = st.table("messages");

		// the whole resume (MyResumeActivity, MyResumeDetailActivity)
		StandInServer.Handler resume = r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res == null) {
				return Rec.of("workExpcArr", new ArrayList<Rec>(), "educationArr", new ArrayList<Rec>(),
						"projectArr", new ArrayList<Rec>());
			}
			Rec mould = st.table("resume_moulds").get(res.str("mould"));
			Rec info = Rec.of("id", res.id(), "uid", res.str("user_id"), "name", res.str("name"), "born_year",
					res.str("born_year"), "born_month", res.str("born_month"), "sex", res.str("sex"), "edu_backgroud",
					option(st, res.str("edu_backgroud")), "work_year", option(st, res.str("work_year")), "city",
					st.cityName(res.str("city")), "telnum", res.str("tel"), "email", res.str("email"), "description",
					res.str("description"), "status", option(st, res.str("status")), "expect_work_position",
					res.str("expect_work_position"), "expect_work_industry", option(st, res.str("expect_work_industry")),
					"expect_work_city", st.cityName(res.str("expect_work_city")), "expect_work_salary",
					option(st, res.str("expect_work_salary")), "extra_message", res.str("extra_message"), "isInRyhs",
					ryhs(res), "update_date", res.str("update_date"), "resume_temp_name",
					mould == null ? "" : mould.str("name"));
			return Rec.of("seekerBaseInfo", info, "workExpcArr", works.where("sid", res.id()), "educationArr",
					edus.where("sid", res.id()), "projectArr", projects.where("sid", res.id()));
		};
		s.on("/Itf_resume/getResumeInfo", resume);
		s.on("/Itf_resume/getSeekerInfo", resume);
		s.on("/itf_resume/up_baseinfo", r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (st.table("users").get(r.get("user_id")) == null) {
				return result("fail");
			}
			if (res == null) {
				res = resumes.add(Rec.of("user_id", r.get("user_id")));
			}
			r.params.put("tel", r.get("telnum"));
			r.params.put("update_date", now("yyyy-MM-dd"));
			set(res, r, "expect_work_position", "born_year", "born_month", "edu_backgroud", "work_year",
					"expect_work_city", "expect_work_salary", "expect_work_industry", "city", "tel", "update_date");
			return result("success");
		});
		s.on("/itf_resume/up_my_card", r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res == null) {
				return result("fail");
			}
			r.params.put("update_date", now("yyyy-MM-dd"));
			set(res, r, "name", "sex", "status", "description", "update_date");
			return result("success");
		});
		s.on("/itf_resume/up_self_intro", r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res == null) {
				return result("2");
			}
			r.params.put("extra_message", r.get("self_intro"));
			r.params.put("update_date", now("yyyy-MM-dd"));
			set(res, r, "extra_message", "update_date");
			return result("1");
		});

		// resume entries: "1" done, "0" no such entry, "2" no resume yet
		part(s, resumes, works, "add_work_expc", "work_expc", "work_id", "companyName", "company_name", "position", "position",
				"workContent", "work_content", "workTimeBegin", "work_time_begin", "workTimeEnd", "work_time_end");
		part(s, resumes, edus, "add_education", "education", "edu_id", "collegeName", "college_name", "major", "major", "degree",
				"degree", "dateBegin", "edu_date_begin", "dateEnd", "edu_date_end");
		part(s, resumes, projects, "add_pro_expc", "project_expc", "pro_id", "name", "name", "duty", "duty", "description",
				"description", "dateBegin", "date_begin", "dateEnd", "date_end");

		// resume templates
		s.on("/Itf_resume/mb_list", r -> st.table("resume_moulds").all());
		s.on("/Itf_resume/mb_chose", r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res == null || st.table("resume_moulds").get(r.get("kind")) == null) {
				return result("0");
			}
			res.put("mould", r.get("kind"));
			return result("1");
		});

		// 任意搜: companies may find the resume and invite; hidden companies (by e-mail suffix) may not
		s.on("/Itf_resume/isInRyhs", r -> result(ryhs(resumes.find("user_id", r.get("user_id")))));
		s.on("/Itf_resume/open_Ryhs", r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res != null) {
				res.put("in_ryhs", "1");
			}
			return result(ryhs(res));
		});
		s.on("/Itf_resume/close_Ryhs", r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res != null) {
				res.put("in_ryhs", "0");
			}
			return result("1");
		});
		s.on("/Itf_resume/company_hide_list", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec h : hides.where("user_id", r.get("user_id"))) {
				list.add(Rec.of("id", h.id(), "comp_email", h.str("comp_email")));
			}
			return list;
		});
		s.on("/Itf_resume/company_hide", r -> {
			String email = r.get("compEmail");
			if (!email.matches("@[\\w.-]+\\.[a-zA-Z]{2,}")) {
				return result("0");
			}
			if (hides.filter(h -> h.str("user_id").equals(r.get("user_id")) && h.str("comp_email").equals(email))
					.isEmpty()) {
				hides.add(Rec.of("user_id", r.get("user_id"), "comp_email", email));
			}
			return result("1");
		});
		s.on("/Itf_resume/del_company_hide", r -> {
			Rec h = hides.get(r.get("id"));
			return result(h != null && h.str("user_id").equals(r.get("user_id")) && hides.remove(h.id()) ? "1" : "0");
		});
		// an invitation keeps what the company showed of its position (pid: a positions id)
		s.on("/itf_ivt/getMyIvt", r -> {
			String uid = r.get("user_id");
			List<Rec> list = new ArrayList<Rec>();
			for (Rec i : ivts.where("user_id", uid)) {
				if (!hidden(hides, uid, i.str("comp_email"))) {
					Rec e = Rec.of("rid", i.id(), "hasDelive", st.table("deliveries").filter(d -> d.str("user_id")
							.equals(uid) && d.str("position_id").equals(i.str("pid"))).isEmpty() ? "0" : "1");
					for (String k : new String[] { "ivt_date", "pid", "pname", "bid", "bname", "logo", "salary_begin",
							"salary_end", "work_city", "work_expc", "degree" }) {
						e.put(k, i.str(k));
					}
					list.add(e);
				}
			}
			r.params.put("page", r.get("pid"));
			return Rec.of("IvtList", r.page(list), "pageInfoArr", pageInfo(list.size(), 10));
		});
		s.on("/itf_ivt/deliverRes", r -> {
			if (ivts.filter(i -> i.str("user_id").equals(r.get("user_id")) && i.str("pid").equals(r.get("pid")))
					.isEmpty()) {
				return result("0");
			}
			st.table("deliveries").add(Rec.of("user_id", r.get("user_id"), "position_id", r.get("pid"),
					"deliver_date", now("yyyy-MM-dd HH:mm"), "status", "5", "check_date", ""));
			return result("1");
		});

		// wallet: income ("1") and spending ("2") records; the balance is what came in less what went out
		s.on("/Itf_mvp/total_money", r -> Rec.of("total", balance(money, r.get("id")).toPlainString(), "card",
				cards.where("user_id", r.get("id")).isEmpty() ? "0" : "1"));
		s.on("/Itf_mvp/my_trust_money", r -> {
			List<Rec> list = money.filter(m -> m.str("user_id").equals(r.get("id")) && m.str("dir").equals("1")
					&& (r.get("type").isEmpty() || m.str("type").equals(r.get("type"))));
			BigDecimal total = BigDecimal.ZERO;
			for (Rec m : list) {
				total = total.add(new BigDecimal(m.str("fee")));
			}
			for (Rec m : list) {
				m.put("total", total.toPlainString());
			}
			return Rec.of("list", list);
		});
		s.on("/Itf_mvp/my_used_record", r -> Rec.of("list", money.filter(m -> m.str("user_id").equals(r.get("id"))
				&& (r.get("type").equals("3") || m.str("dir").equals(r.get("type"))))));
		s.on("/Itf_mvp/bankcard_show", r -> Rec.of("list", cards.where("user_id", r.get("mvp_id"))));
		s.on("/Itf_mvp/deposit_card", r -> Rec.of("list", cards.where("user_id", r.get("id"))));
		s.on("/Itf_mvp/add_bank_card", r -> {
			String no = r.get("card_no");
			if (st.table("users").get(r.get("id")) == null || r.get("name").isEmpty() || !no.matches("\\d{12,19}")) {
				return result("0");
			}
			String bank = "银行卡";
			for (Rec b : st.table("banks").all()) {
				if (no.startsWith(b.str("bin"))) {
					bank = b.str("name");
				}
			}
			cards.add(Rec.of("user_id", r.get("id"), "name", r.get("name"), "card_no", no, "bankname", bank, "info",
					bank + "(尾号" + no.substring(no.length() - 4) + ")"));
			return result("1");
		});
		s.on("/Itf_mvp/delete_bankcard", r -> {
			Rec c = cards.get(r.get("id"));
			return result(c != null && c.str("user_id").equals(r.get("mvp_id")) && cards.remove(c.id()) ? "1" : "0");
		});
		s.on("/Itf_mvp/get_deposit", r -> {
			String uid = r.get("id");
			Rec c = cards.get(r.get("card_id"));
			if (c == null || !c.str("user_id").equals(uid) || !r.get("fee").matches("\\d+(\\.\\d{1,2})?")) {
				return result("0");
			}
			BigDecimal fee = new BigDecimal(r.get("fee"));
			if (fee.signum() <= 0 || fee.compareTo(balance(money, uid)) > 0) {
				return result("0");
			}
			money.add(Rec.of("user_id", uid, "dir", "2", "type", "", "title", "提现到" + c.str("info"), "fee",
					fee.toPlainString(), "add_time", now("yyyy-MM-dd HH:mm")));
			return result("1");
		});

		// messages: kind "sys" (user_id "" = to everyone) and "order" (OrderRoutes) are stored; those of comments
		// (type "1") and likes ("2") are the ones others gave the user's works
		s.on("/Itf_mvp_third/message_sys", r -> messages(r, msgs, "sys"));
		s.on("/Itf_mvp_third/message_order", r -> messages(r, msgs, "order"));
		s.on("/Itf_mvp_third/message_comment", r -> newestFirst(r, onWorks(st, r.get("user_id"),
				r.get("type").equals("2"))));

		s.on("/itf_regist/getBuss", r -> Rec.of("buss", st.table("options").where("kind", "buss")));
		s.on("/itf_regist/complaints", r -> {
			if (r.get("content").isEmpty()) {
				return result("0");
			}
			st.table("complaints").add(Rec.of("user_id", r.get("user_id"), "content", r.get("content"), "add_time",
					now("yyyy-MM-dd HH:mm")));
			return result("1");
		});
		s.on("/Itf_mvp/update_mvp_info", r -> {
			Rec m = st.table("mvps").get(r.get("user_id"));
			if (m == null) {
				return result("fail");
			}
			set(m, r, "city", "profession", "description");
			String pic = r.save("picture");
			if (pic != null) {
				m.put("tapic", pic);
			}
			return result("success");
		});
	}

	/** Adding (add), up_ and del_ of one kind of resume entry; params and fields in pairs (param, field). */
	private static void part(StandInServer s, Store.Table resumes, Store.Table table, String add, String kind,
			String idParam, String... pairs) {
		s.on("/itf_resume/" + add, r -> {
			Rec res = resumes.find("user_id", r.get("user_id"));
			if (res == null) {
				return result("2");
			}
			Rec e = table.add(Rec.of("sid", res.id()));
			e.put(idParam, e.id());
			fill(e, r, pairs);
			return result("1");
		});
		s.on("/itf_resume/up_" + kind, r -> {
			Rec e = entry(resumes, table, r, idParam);
			if (e == null) {
				return result(resumes.find("user_id", r.get("user_id")) == null ? "2" : "0");
			}
			fill(e, r, pairs);
			return result("1");
		});
		s.on("/itf_resume/del_" + kind, r -> {
			Rec e = entry(resumes, table, r, idParam);
			return result(e != null && table.remove(e.id()) ? "1" : "0");
		});
	}

	/** The user's entry that the request names, or null. */
	private static Rec entry(Store.Table resumes, Store.Table table, StandInServer.Request r, String idParam) {
		Rec res = resumes.find("user_id", r.get("user_id"));
		Rec e = table.get(r.get(idParam));
		return res != null && e != null && e.str("sid").equals(res.id()) ? e : null;
	}

	/** Texts keep their line breaks as "<br>", as the screens read them. */
	private static void fill(Rec e, StandInServer.Request r, String... pairs) {
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			e.put(pairs[i + 1], r.get(pairs[i]).replace("\n", "<br>"));
		}
	}

	/** Copies the fields that the request sends (an empty one keeps the stored value). */
	private static void set(Rec rec, StandInServer.Request r, String... keys) {
		for (String k : keys) {
			if (!r.get(k).isEmpty()) {
				rec.put(k, r.get(k));
			}
		}
	}

	private static Object messages(StandInServer.Request r, Store.Table msgs, String kind) {
		return newestFirst(r, msgs.filter(m -> m.str("kind").equals(kind)
				&& (m.str("user_id").equals(r.get("user_id")) || kind.equals("sys") && m.str("user_id").isEmpty())));
	}

	/** A page of messages, the newest first. */
	private static Rec newestFirst(StandInServer.Request r, List<Rec> list) {
		Collections.reverse(list);
		list.sort(Comparator.comparing((Rec m) -> m.str("add_time")).reversed());
		return Rec.of("list", r.page(list), "pageInfo", pageInfo(list.size(), 10));
	}

	/** Messages of the comments (type "12") or likes ("13") that others gave the user's works; typeid: the work. */
	private static List<Rec> onWorks(Store st, String uid, boolean likes) {
		List<Rec> list = new ArrayList<Rec>();
		for (Rec w : st.table("works").where("mid", uid)) {
			List<Rec> made = likes ? st.table("relations").filter(x -> x.str("type").equals("1")
					&& x.str("target").equals(w.id())) : st.table("comments").filter(c -> c.str("type").equals("1")
					&& c.str("pid").equals(w.id()));
			for (Rec m : made) {
				Rec u = st.table("users").get(m.str("user_id"));
				if (!m.str("user_id").equals(uid)) {
					list.add(Rec.of("type", likes ? "13" : "12", "typeid", w.id(), "title",
							(u == null ? "" : u.str("name")) + (likes ? "赞了你的作品" : "评论了你的作品"), "content",
							likes ? w.str("pro_title") : m.str("content"), "add_time", m.str("add_time")));
				}
			}
		}
		return list;
	}

	private static BigDecimal balance(Store.Table money, String uid) {
		BigDecimal b = BigDecimal.ZERO;
		for (Rec m : money.where("user_id", uid)) {
			BigDecimal fee = new BigDecimal(m.str("fee"));
			b = m.str("dir").equals("1") ? b.add(fee) : b.subtract(fee);
		}
		return b;
	}

	private static boolean hidden(Store.Table hides, String uid, String email) {
		for (Rec h : hides.where("user_id", uid)) {
			if (email.endsWith(h.str("comp_email"))) {
				return true;
			}
		}
		return false;
	}

	private static String ryhs(Rec resume) {
		return resume != null && resume.str("in_ryhs").equals("1") ? "1" : "0";
	}

	/** The text of an option id (education, work years, salary, status, trade), else the value itself. */
	private static String option(Store st, String id) {
		Rec o = st.table("options").get(id);
		return o == null ? id : o.str("content");
	}

}
