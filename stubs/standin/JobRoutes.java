/*
 * Registers the job handlers on the StandInServer; each answers from the in-memory Store tables of
 * positions, companies, collects, deliveries and resumes, which the handlers share and change.
 * Lists are filtered and sorted, cut with r.page and sized by pageInfo at 10 a page. Detail rows
 * join a position to its company through company(), which gives an empty Rec for an unknown
 * company. Collect and delivery state is looked up through mine(), which finds nothing for an
 * empty user id.
 */
package standin;

import static standin.StandInServer.now;
import static standin.StandInServer.pageInfo;
import static standin.StandInServer.result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in (see StandInServer): the paths of the positions and companies: cities, categories and
 * salary bands; positions searched, shown, collected and delivered; the deliveries by state; companies.
 */
public class JobRoutes {

	/** Deliveries one user may send in a day. */
	static final int DAILY_DELIVERIES = 10;
	static final String[] DEGREES = { "不限", "大专", "本科", "硕士", "博士" };
	static final String[] EXPERIENCE = { "不限", "1-3年", "3-5年", "5-10年", "10年以上" };

	static void register(StandInServer s) {
		Store.Table positions = s.store.table("positions");
		Store.Table companies = s.store.table("companies");
		Store.Table collects = s.store.table("collects");
		Store.Table deliveries = s.store.table("deliveries");

		s.on("/itf_regist/getCity", r -> Rec.of("city", tree(s.store.table("cities"))));
		s.on("/itf_regist/getPos", r -> Rec.of("pos", tree(s.store.table("categories"))));
		s.on("/itf_regist/getSalary", r -> Rec.of("salary", s.store.table("salaries").all()));

		// wc: a city id; keyword: in the position's name or category; sc: last_active_date (default), salary, distance
		s.on("/itf_position/getPositionByParam", r -> {
			List<Rec> found = positions.filter(p -> (r.get("wc").isEmpty() || p.str("wc").equals(r.get("wc")))
					&& (p.str("pname").contains(r.get("keyword")) || p.str("category").contains(r.get("keyword"))));
			if (r.get("sc").equals("salary")) {
				found.sort(Comparator.comparingDouble((Rec p) -> num(p.str("salary_end"))).reversed());
			} else if (r.get("sc").equals("distance")) {
				found.sort(Comparator.comparingDouble(p -> Math.hypot(num(p.str("lon")) - num(r.get("x")),
						num(p.str("lat")) - num(r.get("y")))));
			} else {
				found.sort(Comparator.comparing((Rec p) -> p.str("last_active_date")).reversed());
			}
			List<Rec> rows = new ArrayList<Rec>();
			for (Rec p : r.page(found)) {
				Rec c = company(companies, p);
				rows.add(Rec.of("cid", p.str("wc"), "property", p.get("property"), "salary_begin", p.str("salary_begin"),
						"salary_end", p.str("salary_end"), "work_city", p.str("work_city"), "work_expc",
						p.str("work_expc"), "degree", p.str("degree"), "last_active_date", p.str("last_active_date"),
						"pid", p.id(), "pname", p.str("pname"), "bid", c.id(), "bname", c.str("name"), "logo",
						c.str("logo"), "business", c.str("business")));
			}
			return Rec.of("pageInfoArr", pageInfo(found.size(), 10), "posDataArr", rows);
		});
		s.on("/itf_position/getPositionDetail", r -> {
			Rec p = positions.get(r.get("position_id"));
			if (p == null) {
				return "null";
			}
			Rec c = company(companies, p);
			String uid = r.get("userId");
			return Rec.of("id", p.id(), "company_name", c.str("name"), "company_id", c.id(), "logo", c.str("logo"),
					"position_name", p.str("pname"), "attract", p.str("attract"), "work_city", p.str("work_city"),
					"work_expc", p.str("work_expc"), "degree", p.str("degree"), "duty", p.str("duty"), "job_skill",
					p.str("job_skill"), "other_info", p.str("other_info"), "is_send",
					mine(deliveries, uid, p.id()) != null ? "1" : "0", "is_collect",
					mine(collects, uid, p.id()) != null ? "1" : "0", "aut_status", c.str("aut_status"), "property",
					p.get("property"), "salary_begin", p.str("salary_begin"), "salary_end", p.str("salary_end"));
		});
		s.on("/itf_position/getPositionCollect", r -> {
			String uid = r.get("user_id"), pid = r.get("position_id");
			if (s.store.table("users").get(uid) == null || positions.get(pid) == null) {
				return result("0");
			}
			if (mine(collects, uid, pid) != null) {
				return result("2");
			}
			collects.add(Rec.of("user_id", uid, "position_id", pid, "collect_date", now("yyyy-MM-dd")));
			return result("1");
		});
		s.on("/itf_position/cancleCollect", r -> {
			Rec c = mine(collects, r.get("user_id"), r.get("position_id"));
			return result(c != null && collects.remove(c.id()) ? "1" : "0");
		});
		s.on("/itf_position/getMycollect", r -> {
			List<Rec> mineAll = collects.where("user_id", r.get("user_id"));
			mineAll.sort(Comparator.comparing((Rec c) -> num(c.id())).reversed());
			List<Rec> rows = new ArrayList<Rec>();
			for (Rec c : r.page(mineAll)) {
				Rec p = positions.get(c.str("position_id"));
				Rec co = company(companies, p);
				rows.add(Rec.of("position_name", p.str("pname"), "work_city", p.str("work_city"), "work_expc",
						p.str("work_expc"), "degree", p.str("degree"), "salary_begin", p.str("salary_begin"),
						"salary_end", p.str("salary_end"), "position_id", p.id(), "collect_date",
						c.str("collect_date"), "logo", co.str("logo"), "company_name", co.str("name"), "hasDelive",
						mine(deliveries, c.str("user_id"), p.id()) != null ? "1" : "0"));
			}
			return Rec.of("collect_list", rows, "pageInfo", pageInfo(mineAll.size(), 10));
		});
		// 0: no resume yet; 1: delivered (hasDeliCount: today's deliveries); 2: delivered before; 3: today's are used up
		s.on("/itf_position/getpositionDelive", r -> {
			String uid = r.get("user_id"), pid = r.get("position_id");
			if (positions.get(pid) == null || s.store.table("resumes").find("user_id", uid) == null) {
				return result("0");
			}
			if (mine(deliveries, uid, pid) != null) {
				return result("2");
			}
			String today = now("yyyy-MM-dd");
			int count = deliveries.filter(d -> d.str("user_id").equals(uid)
					&& d.str("deliver_date").startsWith(today)).size();
			if (count >= DAILY_DELIVERIES) {
				return result("3");
			}
			deliveries.add(Rec.of("user_id", uid, "position_id", pid, "deliver_date", now("yyyy-MM-dd HH:mm"),
					"status", "5", "check_date", ""));
			return result("1", "hasDeliCount", String.valueOf(count + 1));
		});
		// status "0": all the user's deliveries; else those in that state ("1" seen, "5" not yet seen)
		s.on("/Itf_position/getpositionList", r -> {
			String uid = r.get("user_id"), status = r.get("status");
			List<Rec> found = deliveries.filter(d -> d.str("user_id").equals(uid)
					&& (status.equals("0") || d.str("status").equals(status)));
			found.sort(Comparator.comparing((Rec d) -> num(d.id())).reversed());
			List<Rec> rows = new ArrayList<Rec>();
			for (Rec d : r.page(found)) {
				Rec p = positions.get(d.str("position_id"));
				Rec c = company(companies, p);
				rows.add(Rec.of("deliver_date", d.str("deliver_date"), "rid", d.id(), "status", d.str("status"),
						"check_date", d.str("check_date"), "pid", p.id(), "pname", p.str("pname"), "bid", c.id(),
						"bname", c.str("name"), "salary_begin", p.str("salary_begin"), "salary_end",
						p.str("salary_end"), "work_city", p.str("work_city"), "work_expc", p.str("work_expc"),
						"degree", p.str("degree"), "logo", c.str("logo"), "toudistatus", "0", "hasCollect",
						mine(collects, uid, p.id()) != null ? "1" : "0"));
			}
			return Rec.of("pageInfoArr", pageInfo(found.size(), 10), "deliverDataArr", rows);
		});
		// the position's terms among all positions; the user's resume among the position's other applicants
		s.on("/itf_position/getPositionRank", r -> {
			Rec p = positions.get(r.get("position_id"));
			if (p == null) {
				return result("0");
			}
			Store.Table resumes = s.store.table("resumes");
			List<Rec> others = new ArrayList<Rec>();
			for (Rec d : deliveries.where("position_id", p.id())) {
				Rec resume = resumes.find("user_id", d.str("user_id"));
				if (!d.str("user_id").equals(r.get("user_id")) && resume != null) {
					others.add(resume);
				}
			}
			Rec me = resumes.find("user_id", r.get("user_id"));
			me = me != null ? me : new Rec();
			List<Rec> all = positions.all();
			return Rec.of("salaryRankPercent", rank(all, p, x -> num(x.str("salary_end"))),
					"degreeRankPercent", rank(all, p, x -> indexOf(DEGREES, x.str("degree"))),
					"workExpRankPercent", rank(all, p, x -> indexOf(EXPERIENCE, x.str("work_expc"))),
					"expcSalRankPercent", rank(others, me, x -> num(x.str("expect_work_salary"))),
					"eduBakRankPercent", rank(others, me, x -> num(x.str("edu_backgroud"))),
					"workYearRankPercent", rank(others, me, x -> num(x.str("work_year"))));
		});
		// a company, or with "/position_list" after its id, its positions
		s.on("/itf_company/getCompanyDetail", r -> {
			String[] rest = r.rest.split("/");
			Rec c = companies.get(rest[0]);
			if (c == null) {
				return "null";
			}
			if (rest.length > 1) {
				List<Rec> rows = new ArrayList<Rec>();
				for (Rec p : positions.where("company_id", c.id())) {
					rows.add(Rec.of("position_id", p.id(), "position_name", p.str("pname"), "work_city",
							p.str("work_city"), "work_expc", p.str("work_expc"), "degree", p.str("degree"),
							"salary_begin", p.str("salary_begin"), "salary_end", p.str("salary_end"),
							"last_active_date", p.str("last_active_date")));
				}
				return rows;
			}
			Rec answer = new Rec();
			answer.putAll(c);
			answer.put("position_list", "http://" + r.host + "/itf_company/getCompanyDetail/" + c.id() + "/position_list");
			return answer;
		});
		// the pages that shares link to
		s.on("/position/detail", r -> {
			Rec p = positions.get(r.rest);
			return p == null ? null : "<html><body><h3>" + p.str("pname") + " " + p.str("salary_begin") + "K-"
					+ p.str("salary_end") + "K</h3><p>" + company(companies, p).str("name") + " · " + p.str("work_city")
					+ "</p>" + p.str("duty") + p.str("job_skill") + "</body></html>";
		});
		s.on("/company/detail", r -> {
			Rec c = companies.get(r.rest);
			return c == null ? null : "<html><body><h3>" + c.str("name") + "</h3><p>" + c.str("slogan") + "</p>"
					+ c.str("description") + "</body></html>";
		});
	}

	/** Top records (tid "0") with their children under childContArr. */
	static List<Rec> tree(Store.Table table) {
		List<Rec> top = new ArrayList<Rec>();
		for (Rec t : table.where("tid", "0")) {
			Rec node = new Rec();
			node.putAll(t);
			node.put("childContArr", table.where("tid", t.id()));
			top.add(node);
		}
		return top;
	}

	static Rec company(Store.Table companies, Rec position) {
		Rec c = companies.get(position.str("company_id"));
		return c != null ? c : new Rec();
	}

	static Rec mine(Store.Table table, String uid, String pid) {
		List<Rec> found = table.filter(x -> x.str("user_id").equals(uid) && x.str("position_id").equals(pid));
		return found.isEmpty() || uid.isEmpty() ? null : found.get(0);
	}

	/** Percent of the others whose value is below this one's (100 when there are no others). */
	static int rank(List<Rec> others, Rec one, java.util.function.ToDoubleFunction<Rec> value) {
		int below = 0, count = 0;
		for (Rec x : others) {
			if (x != one) {
				count++;
				below += value.applyAsDouble(x) < value.applyAsDouble(one) ? 1 : 0;
			}
		}
		return count == 0 ? 100 : below * 100 / count;
	}

	static double num(String s) {
		return s.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(s) : 0;
	}

	static int indexOf(String[] values, String v) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(v)) {
				return i;
			}
		}
		return 0;
	}
}
