/*
 * Registers the order handlers on the StandInServer over shared Store tables of needs, services,
 * service orders, pay orders, messages and comments. A need moves through numbered statuses:
 * grabbed via its catchers list, chosen (mvpid), then paid, served, checked and commented;
 * setStatus writes each step and tell() leaves an order message for the other side. Payment paths
 * only add unpaid pay orders, and only /Itf_order/notify, through paid(), moves the paid-for need,
 * service order, ideas flag or course on and records the designer's income.
 */
package standin;

import static standin.StandInServer.now;
import static standin.StandInServer.pageInfo;
import static standin.StandInServer.result;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the server stand-in (see StandInServer): the paths of the needs, services, orders and payment. A need is
 * published, grabbed by designers, one of them chosen, then paid, served, checked and commented stage by stage; a
 * service is published and booked as a service order. Payments make pay orders, unpaid until the payment stand-ins'
 * notice says otherwise; a paid order moves on. Result codes are those the screens read.
 */
public class OrderRoutes {

	/** What a need's and a service order's statuses say in an order message. */
	private static final Rec NEED_STATES = Rec.of("3", "服务中", "4", "待验收", "5", "待付第二期", "6", "第二期服务中", "7",
			"第二期待验收", "8", "已验收，待评价");
	private static final Rec SERVICE_STATES = Rec.of("1", "已拒绝", "2", "已确认，待付款", "3", "服务中", "4", "待验收", "5",
			"已验收，待评价");

	static void register(StandInServer s) {
		Store store = s.store;
		Store.Table needs = store.table("needs");
		Store.Table services = store.table("services");
		Store.Table orders = store.table("service_orders");

		// needs
		s.on("/Itf_mvp/addDemand", r -> {
			if (r.get("title").isEmpty() || store.table("users").get(r.get("user_id")) == null) {
				return result("fail");
			}
			Rec n = needs.add(fields(r, "uid", "user_id", "title", "content", "type", "city", "installment",
					"expect_fee", "expect_first_time", "expect_end_time"));
			n.putAll(Rec.of("order_date", now("yyyy-MM-dd HH:mm"), "status", "0", "del", "0", "catchers",
					new ArrayList<Object>(), "mvpid", ""));
			n.put("trade_no", tradeNo(n));
			return result("success");
		});
		// the hall: open needs (no designer chosen yet), by city and type when given
		s.on("/Itf_mvp/demand_list", r -> {
			List<Rec> open = needs.filter(n -> !n.str("del").equals("1") && n.str("mvpid").isEmpty()
					&& (r.get("city").isEmpty() || n.str("city").equals(r.get("city")))
					&& (r.get("type").isEmpty() || n.str("type").equals(r.get("type"))));
			List<Rec> list = new ArrayList<Rec>();
			for (Rec n : r.page(open)) {
				list.add(Rec.of("id", n.id(), "title", n.str("title"), "content", n.str("content"),
						"header_photo", user(store, n.str("uid")).str("photo"), "expect_fee", n.str("expect_fee"),
						"order_date", n.str("order_date"), "join_nums", String.valueOf(catchers(n).size())));
			}
			return Rec.of("list", list, "pageInfo", pageInfo(open.size(), 10));
		});
		s.on("/Itf_mvp_third/order_demand", r -> {
			Rec n = needs.get(r.get("order_id"));
			if (n == null) {
				return result("fail");
			}
			Rec d = need(store, n, "1");
			String viewer = r.get("user_id");
			// the client: taken once a designer is chosen; a designer: taken once he grabbed it
			d.put("is_catch", (viewer.equals(n.str("uid")) ? !n.str("mvpid").isEmpty() : catchers(n).contains(viewer))
					? "1" : "0");
			List<Rec> mvps = new ArrayList<Rec>();
			for (Object id : catchers(n)) {
				Rec u = user(store, (String) id);
				mvps.add(Rec.of("id", id, "name", u.str("name"), "header_photo", u.str("photo")));
			}
			d.put("mvp_list", mvps);
			return Rec.of("data", d);
		});
		s.on("/Itf_mvp_third/order_demand_details", r -> {
			Rec n = needs.get(r.get("order_id"));
			return n == null ? result("fail") : need(store, n, r.get("type"));
		});
		s.on("/Itf_mvp_third/mvp_catch", r -> {
			Rec n = needs.get(r.get("order_id"));
			if (n == null || n.str("del").equals("1") || !user(store, r.get("mvp_id")).str("is_mvp").equals("1")) {
				return result("0");
			}
			if (!n.str("mvpid").isEmpty()) {
				return result("2");
			}
			if (!catchers(n).contains(r.get("mvp_id"))) {
				catchers(n).add(r.get("mvp_id"));
				tell(store, n.str("uid"), "10", n, "有设计师接单，请选择");
			}
			return result("1");
		});
		s.on("/Itf_mvp_third/select_ta", r -> {
			Rec n = needs.get(r.get("order_id"));
			if (n == null || !n.str("mvpid").isEmpty() || !catchers(n).contains(r.get("mvp_id"))) {
				return result("0");
			}
			n.put("mvpid", r.get("mvp_id"));
			n.put("status", "2");
			tell(store, n.str("mvpid"), "9", n, "雇主选中了您");
			return result("1");
		});
		s.on("/Itf_mvp_third/del_demands", r -> {
			Rec n = needs.get(r.get("order_id"));
			if (n == null || !n.str("mvpid").isEmpty()) {
				return result("fail");
			}
			n.put("del", "1");
			n.put("status", "12");
			return result("success");
		});
		// the designer asks for a check (4, 7); the client does the rest
		s.on("/Itf_mvp_third/changeOrderStatus", r -> setStatus(store, needs.get(r.get("order_id")), r.get("status"),
				"9", NEED_STATES, "4|7"));
		// a client's comment ends the need once the designer has commented too, and the other way round
		s.on("/Itf_mvp_third/do_comments", r -> {
			Rec n = needs.get(r.get("order_id"));
			if (n == null || r.get("content").isEmpty()) {
				return result("fail");
			}
			boolean client = r.get("type").equals("1");
			String st = n.str("status");
			if (!st.equals("8") && !st.equals(client ? "10" : "9")) {
				return result("fail");
			}
			comment(store, r, "need");
			n.put("status", st.equals("8") ? (client ? "9" : "10") : "11");
			tell(store, n.str(client ? "mvpid" : "uid"), "9", n, "对方已评价");
			return result("success");
		});

		// services
		s.on("/Itf_mvp/mvp_service_add", r -> {
			if (r.get("title").isEmpty() || !user(store, r.get("uid")).str("is_mvp").equals("1")) {
				return result("0");
			}
			Rec v = services.add(fields(r, "uid", "uid", "title", "description", "service_type", "price", "place",
					"holdtime", "attention", "type"));
			v.put("cover", r.save("cover"));
			v.put("nums", "0");
			return result("1");
		});
		s.on("/Itf_mvp/mvp_service_update", r -> {
			Rec v = services.get(r.get("id"));
			if (v == null) {
				return result("0");
			}
			for (String k : Arrays.asList("title", "description", "service_type", "price", "place", "holdtime",
					"attention", "type")) {
				if (r.params.containsKey(k)) {
					v.put(k, r.get(k));
				}
			}
			if (r.files.containsKey("cover")) {
				v.put("cover", r.save("cover"));
			}
			return result("1");
		});
		s.on("/Itf_mvp/mvp_service_delete", r -> result(services.remove(r.get("id")) ? "1" : "0"));
		s.on("/Itf_mvp/mvp_service_show", r -> {
			Rec v = services.get(r.get("id"));
			if (v == null) {
				return result("0");
			}
			Rec show = Rec.of("id", v.id());
			show.putAll(v);
			show.put("place", store.cityName(v.str("place")));
			return Rec.of("result", "1", "service", show);
		});
		s.on("/Itf_mvp/mvp_space_service", r -> {
			List<Rec> list = new ArrayList<Rec>();
			for (Rec v : services.where("uid", r.get("mid"))) {
				list.add(Rec.of("id", v.id(), "title", v.str("title"), "price", v.str("price"), "nums", v.str("nums"),
						"cover", v.str("cover")));
			}
			return Rec.of("mvp_space_service", list);
		});
		s.on("/Itf_mvp/service_detial", r -> {
			Rec v = services.get(r.get("id"));
			if (v == null) {
				return result("0");
			}
			Rec g = Rec.of("id", v.id(), "title", v.str("title"), "holdtime", v.str("holdtime"),
					"fit_people", v.str("attention"), "description", v.str("description"), "price", v.str("price"),
					"place", store.cityName(v.str("place")), "cover", v.str("cover"), "nums", v.str("nums"),
					"type", v.str("type"));
			g.put("is_collect", "0");
			return g;
		});

		// service orders
		s.on("/Itf_mvp_third/do_service", r -> {
			Rec o = book(store, services.get(r.get("service_id")), r.get("user_id"), r.get("ask_content"),
					r.get("intro"));
			return o == null ? result("fail") : result("success", "order_id", o.id());
		});
		s.on("/Itf_mvp/addOrder", r -> {
			Rec o = book(store, services.get(r.get("id")), r.get("user_id"), r.get("note"), "");
			return o == null ? result("fail") : result("success", "trade_id", o.id());
		});
		s.on("/Itf_mvp_third/order_service_details", r -> {
			Rec o = orders.get(r.get("order_id"));
			if (o == null) {
				return result("fail");
			}
			Rec other = user(store, o.str(r.get("type").equals("1") ? "mvpid" : "uid"));
			Rec d = Rec.of("id", o.id(), "title", o.str("title"), "type", o.str("type"), "price", o.str("price"),
					"ask_content", o.str("ask_content"), "intro", o.str("intro"), "trade_no", o.str("trade_no"),
					"order_date", o.str("order_date"), "status", o.str("status"));
			d.putAll(Rec.of("serivce_tel", serviceTel(store), "header_photo", other.str("photo"), "name",
					other.str("name"), "tel_num", other.str("tel_num"), "mvpid", o.str("mvpid"), "uid", o.str("uid")));
			return d;
		});
		// the designer confirms (2), refuses (1) and asks for a check (4); the buyer does the rest
		s.on("/Itf_mvp_third/changeServiceOrderStatus", r -> setStatus(store, orders.get(r.get("order_id")),
				r.get("status"), "8", SERVICE_STATES, "[124]"));
		s.on("/Itf_mvp_third/do_comments_service", r -> {
			Rec o = orders.get(r.get("order_id"));
			if (o == null || !o.str("status").equals("5") || r.get("content").isEmpty()) {
				return result("fail");
			}
			comment(store, r, "service");
			o.put("status", "6");
			tell(store, o.str("mvpid"), "8", o, "雇主已评价");
			return result("success");
		});

		// order lists
		s.on("/Itf_mvp/my_send_order", r -> Rec.of("list",
				rows(needs.where("uid", r.get("id")), orders.where("uid", r.get("id")), r.get("del"), null)));
		s.on("/Itf_mvp/my_received_order", r -> Rec.of("list", rows(
				needs.filter(n -> catchers(n).contains(r.get("id"))), orders.where("mvpid", r.get("id")),
				r.get("del"), r.get("id"))));
		// type "1": what the user bought, "2": what he serves; status: a stage (3 serving, 4 to check,
		// 5 to comment, 6 over), none: all orders under way
		s.on("/Itf_mvp_third/my_order", r -> {
			String key = r.get("type").equals("1") ? "uid" : "mvpid", user = r.get("user_id"), stage = r.get("status");
			return Rec.of("list", rows(needs.filter(n -> !n.str("mvpid").isEmpty() && n.str(key).equals(user)
					&& (stage.isEmpty() || stage(n.str("status")).equals(stage))), orders.filter(o -> o.str(key)
					.equals(user) && (stage.isEmpty() || o.str("status").equals(stage))), "", null));
		});
		// service orders, then the courses bought
		s.on("/Itf_mvp/buy_record", r -> {
			List<Rec> bought = new ArrayList<Rec>();
			for (Rec o : orders.where("uid", r.get("user_id"))) {
				Rec v = services.get(o.str("service_id"));
				bought.add(Rec.of("id", o.id(), "product_id", o.str("service_id"), "product_type", "2", "title",
						o.str("title"), "price", o.str("price"), "cover", v != null ? v.str("cover") : "",
						"buy_time", o.str("order_date")));
			}
			for (Rec c : store.table("course_buys").where("user_id", r.get("user_id"))) {
				Rec v = store.table("videos").get(c.str("vc_id"));
				bought.add(Rec.of("id", c.id(), "product_id", c.str("vc_id"), "product_type", "1", "title",
						v.str("course_name"), "price", v.str("price"), "cover", v.str("course_pic"), "buy_time",
						c.str("buy_time")));
			}
			return Rec.of("buy_record", r.page(bought), "pageInfo", pageInfo(bought.size(), 10));
		});

		// payment: a pay order for Alipay's or WeChat's client; unpaid until the payment service's notice
		s.on("/Itf_order/alipayDemands", r -> {
			Rec n = needs.get(r.get("param"));
			if (n == null || !n.str("uid").equals(r.get("user_id"))) {
				return result("fail");
			}
			float fee = Float.parseFloat(n.str("expect_fee"));
			return payOrder(store, r, r.get("user_id"), n.str("title"), n.str("installment").equals("0") ? fee : fee / 2);
		});
		s.on("/Itf_order/alipayServices", r -> {
			Rec o = orders.get(r.get("param"));
			if (o == null || !o.str("uid").equals(r.get("user_id"))) {
				return result("fail");
			}
			return payOrder(store, r, r.get("user_id"), o.str("title"), Float.parseFloat(o.str("price")));
		});
		s.on("/Itf_order/alipayVc", r -> {
			Rec course = r.get("product_type").equals("1") ? store.table("videos").get(r.get("param")) : null;
			return payOrder(store, r, r.get("userId"), course != null ? course.str("course_name") : "VIP",
					course != null ? Float.parseFloat("0" + course.str("price")) : 0);
		});
		s.on("/itf_order/addVcOrder", r -> {
			Rec p = store.table("pay_orders").add(Rec.of("user_id", r.get("userId"), "product_type",
					r.get("product_type"), "param", r.get("param").isEmpty() ? r.get("product_id") : r.get("param"),
					"pay_type", r.get("pay_type"), "status", "0"));
			p.put("prepay_id", "prepay-" + p.id());
			// appid, partnerid, noncestr and sign are fixed strings, and prepayid is only
			// "prepay-" and the pay order's id, whereas a real WeChat Pay prepay answer carries
			// the merchant's ids, a prepay id issued by WeChat and a signature computed over the
			// fields.
			return Rec.of("return_code", "SUCCESS", "appid", "wx-stand-in", "partnerid", "stand-in", "prepayid",
					p.str("prepay_id"), "noncestr", "n" + p.id(), "timestamp",
					String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stand-in");
		});
		// the payment service's notice that a pay order is paid (Alipay's out_trade_no, WeChat's prepay id)
		s.on("/Itf_order/notify", r -> {
			Rec p = r.get("out_trade_no").isEmpty() ? store.table("pay_orders").find("prepay_id", r.get("prepay_id"))
					: store.table("pay_orders").get(r.get("out_trade_no"));
			if (p == null) {
				return "fail";
			}
			if (p.str("status").equals("0")) {
				p.put("status", "1");
				paid(store, p);
			}
			return "success";
		});
		s.on("/Itf_order/addVipOrderByRedCode", r -> {
			Rec code = store.table("redeem_codes").find("code", r.get("redeem_code"));
			Rec u = store.table("users").get(r.get("userid"));
			if (code == null || u == null || !code.str("used_by").isEmpty()) {
				return result("fail");
			}
			code.put("used_by", u.id());
			return result("succ");
		});

		// comments of CommentActivity, projects, the commenter's name and photo
		s.on("/itf_buy/user_center", r -> {
			Rec u = user(store, r.get("user_id"));
			return Rec.of("name", u.str("name"), "photo", u.str("photo"));
		});
		s.on("/Itf_info/addcomment", r -> {
			if (r.get("content").isEmpty() || store.table("users").get(r.get("user_id")) == null) {
				return Rec.of("code", "801");
			}
			store.table("comments").add(fields(r, "user_id", "user_id", "pid", "top_id", "type", "content"))
					.put("add_time", now("yyyy-MM-dd HH:mm"));
			return Rec.of("code", "800");
		});
		s.on("/Itf_mvp/addcomment", r -> {
			if (r.get("content").isEmpty()) {
				return result("fail");
			}
			store.table("comments").add(fields(r, "user_id", "user_id", "pid", "type", "content"));
			return result("success");
		});
		s.on("/Itf_mvp/commentList", r -> {
			Store.Table comments = store.table("comments");
			List<Rec> all = comments.filter(c -> c.str("pid").equals(r.get("id")) && c.str("type").equals(r.get("type")));
			List<Rec> list = new ArrayList<Rec>();
			for (Rec c : r.page(all)) {
				Rec u = user(store, c.str("user_id")), top = comments.get(c.str("top_id"));
				list.add(Rec.of("id", c.id(), "name", u.str("name"), "header_photo", u.str("photo"), "content",
						c.str("content"), "reply_name", top != null ? user(store, top.str("user_id")).str("name") : ""));
			}
			return Rec.of("commentData", list, "pageInfo", pageInfo(all.size(), 10), "comment_nums",
					String.valueOf(all.size()));
		});
		s.on("/Itf_mvp/addProject", r -> {
			if (r.get("name").isEmpty() || r.get("content").isEmpty()) {
				return result("fail");
			}
			store.table("projects").add(fields(r, "user_id", "user_id", "name", "position", "email", "tel",
					"content", "target_user", "industry", "pro_phase", "design_style", "pro_cycle", "pro_budget"));
			return result("success");
		});
		s.on("/Itf_mvp/addProblem", r -> {
			if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
				return result("fail");
			}
			store.table("problems").add(fields(r, "user_id", "user_id", "title", "content"));
			return result("success");
		});
	}

	/** A record of the request's fields; the first two name the key to store and the field it comes from. */
	private static Rec fields(StandInServer.Request r, String key, String from, String... names) {
		Rec rec = Rec.of(key, r.get(from));
		for (String n : names) {
			rec.put(n, r.get(n));
		}
		return rec;
	}

	private static Rec user(Store store, String id) {
		Rec u = store.table("users").get(id);
		return u != null ? u : new Rec();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> catchers(Rec need) {
		return (List<Object>) need.get("catchers");
	}

	private static String tradeNo(Rec r) {
		return now("yyyyMMdd") + String.format("%06d",
				Integer.parseInt(r.id()));
	}

	private static String serviceTel(Store store) {
		Rec tel = store.table("settings").get("service_tel");
		return tel != null ? tel.str("value") : "";
	}

	/** A need as NeedDetailBean reads it; the other side is the chosen designer for the client (type "1"). */
	private static Rec need(Store store, Rec n, String type) {
		Rec other = user(store, type.equals("1") ? n.str("mvpid") : n.str("uid"));
		Rec d = Rec.of("id", n.id(), "trade_no", n.str("trade_no"), "uid", n.str("uid"), "serivce_tel",
				serviceTel(store), "title", n.str("title"), "content", n.str("content"), "type", n.str("type"));
		d.putAll(Rec.of("installment", n.str("installment"), "expect_fee", n.str("expect_fee"), "expect_first_time",
				n.str("expect_first_time"), "expect_end_time", n.str("expect_end_time"), "select_nums",
				String.valueOf(catchers(n).size()), "status", n.str("status"), "name", other.str("name"), "tel_num",
				other.str("tel_num"), "header_photo", other.str("photo"), "mvpid", n.str("mvpid")));
		return d;
	}

	/** Sets the status; the other side is told: the client of the designer's steps (byDesigner), else the designer. */
	private static Rec setStatus(Store store, Rec order, String status, String type, Rec states, String byDesigner) {
		if (order == null || !status.matches("\\d+")) {
			return result("fail");
		}
		order.put("status", status);
		if (!states.str(status).isEmpty()) {
			tell(store, order.str(status.matches(byDesigner) ? "uid" : "mvpid"), type, order, states.str(status));
		}
		return result("success");
	}

	/**
	 * An order message to the user (MessageCenterBuyActivity's taps: type "8" opens the service order, "9" the need,
	 * "10" the need's designers to choose from; typeid: the order).
	 */
	private static void tell(Store store, String to, String type, Rec order, String what) {
		store.table("messages").add(Rec.of("user_id", to, "kind", "order", "type", type, "typeid", order.id(), "title",
				"订单消息", "content", "“" + order.str("title") + "”" + what, "add_time", now("yyyy-MM-dd HH:mm")));
	}

	/** A service order of the buyer, to be confirmed by the service's designer. */
	private static Rec book(Store store, Rec service, String buyer, String ask, String intro) {
		if (service == null || store.table("users").get(buyer) == null || ask.isEmpty()) {
			return null;
		}
		Rec o = store.table("service_orders").add(Rec.of("service_id", service.id(), "uid", buyer, "mvpid",
				service.str("uid"), "title", service.str("title"), "price", service.str("price"), "type",
				service.str("type"), "ask_content", ask, "intro", intro, "order_date", now("yyyy-MM-dd HH:mm"), "status", "0"));
		o.put("trade_no", tradeNo(o));
		service.put("nums", String.valueOf(Integer.parseInt("0" + service.str("nums")) + 1));
		tell(store, o.str("mvpid"), "8", o, "有新的预约，请确认");
		return o;
	}

	private static void comment(Store store, StandInServer.Request r, String kind) {
		Rec c = fields(r, "order_id", "order_id", "user_id", "type", "score", "content");
		c.put("kind", kind);
		store.table("order_comments").add(c);
	}

	/** A need's stage in the order lists (its two instalments fold together). */
	private static String stage(String status) {
		switch (status) {
		case "3": case "6": return "3";
		case "4": case "7": return "4";
		case "8": case "9": case "10": return "5";
		case "11": return "6";
		default: return "";
		}
	}

	/**
	 * Rows of the order lists (BuyOrderBean): needs (product_type "3"; product_status "0" not grabbed, "1" grabbed,
	 * "2" a designer chosen; for a designer's list only he, the others grabbed it) and service orders ("2"). del "1":
	 * only cancelled ones, "0": only the others; "" all.
	 */
	private static List<Rec> rows(List<Rec> ns, List<Rec> os, String del, String designer) {
		List<Rec> list = new ArrayList<Rec>();
		for (Rec n : ns) {
			if (del.isEmpty() || n.str("del").equals("1") == del.equals("1")) {
				String st = n.str("mvpid").isEmpty() ? catchers(n).isEmpty() ? "0" : "1"
						: designer == null || n.str("mvpid").equals(designer) ? "2" : "1";
				list.add(Rec.of("id", n.id(), "product_type", "3", "product_status", st, "title", n.str("title"),
						"price", n.str("expect_fee"), "order_date", n.str("order_date")));
			}
		}
		for (Rec o : os) {
			boolean cancelled = o.str("status").equals("1") || o.str("status").equals("12");
			if (del.isEmpty() || cancelled == del.equals("1")) {
				list.add(Rec.of("id", o.id(), "product_type", "2", "product_status", o.str("status"), "title",
						o.str("title"), "price", o.str("price"), "order_date", o.str("order_date")));
			}
		}
		return list;
	}

	private static Rec payOrder(Store store, StandInServer.Request r, String user, String subject, float amount) {
		Rec p = store.table("pay_orders").add(Rec.of("user_id", user, "product_type", r.get("product_type"), "param",
				r.get("param"), "which", r.get("which"), "pay_type", "0", "status", "0", "fee",
				new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString()));
		// The order string holds only out_trade_no, subject, total_fee and notify_url, with no
		// partner, seller or signature fields, unlike the signed order strings that Alipay's
		// client is given for a real payment.
		return Rec.of("result", "1", "orderInfo", "out_trade_no=\"" + p.id() + "\"&subject=\"" + subject
				+ "\"&total_fee=\"" + amount + "\"&notify_url=\"http://" + r.host + "/Itf_order/notify\"");
	}

	/**
	 * Moves on what a pay order paid for: a need's stage (which: its instalment) or a service order, the designer told
	 * and paid (an income record typed as IncomeActivity's filter: "2" a need, "3" a service); ideas; a course.
	 */
	private static void paid(Store store, Rec p) {
		String param = p.str("param");
		switch (p.str("product_type")) {
		case "3":
			Rec n = store.table("needs").get(param);
			String from = p.str("which").equals("1") ? "2" : "5";
			if (n != null && n.str("status").equals(from)) {
				setStatus(store, n, from.equals("2") ? "3" : "6", "9", NEED_STATES, "4|7");
				income(store, n.str("mvpid"), "2", n.str("title"), p.str("fee"));
			}
			break;
		case "2":
			Rec o = store.table("service_orders").get(param);
			if (o != null && o.str("status").equals("2")) {
				setStatus(store, o, "3", "8", SERVICE_STATES, "[124]");
				income(store, o.str("mvpid"), "3", o.str("title"), p.str("fee"));
			}
			break;
		case "4":
			user(store, p.str("user_id")).put("buy_ideas", "1");
			break;
		case "1":
			if (store.table("videos").get(param) != null) {
				store.table("course_buys").add(Rec.of("user_id", p.str("user_id"), "vc_id", param, "buy_time",
						now("yyyy-MM-dd HH:mm")));
			}
			break;
		default:
			break;
		}
	}

	private static void income(Store store, String designer, String type, String title, String fee) {
		store.table("money_records").add(Rec.of("user_id", designer, "dir", "1", "type", type, "title", title, "fee",
				fee, "add_time", now("yyyy-MM-dd HH:mm")));
	}
}
