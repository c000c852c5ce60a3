package standin;

import static standin.StandInServer.result;

/**
 * Part of the server stand-in (see StandInServer): the account paths: log in, register, SMS codes, password,
 * third-party sign-in and binding, base info, push id, chat token. Result codes are those the screens read.
 */
public class AccountRoutes {

	static void register(StandInServer s) {
		Store.Table users = s.store.table("users");
		Store.Table resumes = s.store.table("resumes");

		s.on("/itf_regist/login", r -> {
			Rec u = byAccount(users, r.get("email"));
			if (u == null || !u.str("password").equals(r.get("password"))) {
				return result("A00001");
			}
			if (u.str("type").equals("company")) {
				return result("A00003");
			}
			return result("A00000", "userId", u.id(), "is_mvp", u.str("is_mvp"), "name", u.str("name"),
					"tel_num", u.str("tel_num"), "buy_ideas", u.str("buy_ideas"),
					"Resume", resumes.find("user_id", u.id()) != null ? "1" : "0");
		});
		// type "2": a code for a phone the user already has; else for a new phone (register, bind)
		s.on("/itf_regist/cel_Code", r -> {
			String tel = r.get("tel");
			if (!isPhone(tel)) {
				return result("2");
			}
			if (!r.get("type").equals("2") && users.find("tel_num", tel) != null) {
				return result("3");
			}
			return result("1", "code", s.store.newCode(tel));
		});
		s.on("/itf_regist/cel_regist_new", r -> {
			String tel = r.get("tel");
			if (!isPhone(tel)) {
				return result("3");
			}
			if (byAccount(users, tel) != null) {
				return result("2");
			}
			newUser(s.store, tel, r.get("password"));
			return result("1");
		});
		s.on("/Itf_regist/getApplyIdentCode", r -> {
			Rec u = byAccount(users, r.get("applyAccount"));
			return u == null ? result("2") : result("1", "code", s.store.newCode(r.get("applyAccount")));
		});
		s.on("/Itf_regist/findPwd", r -> {
			Rec u = byAccount(users, r.get("applyAccount"));
			if (u == null || r.get("newPwd").length() < 6) {
				return result("fail");
			}
			u.put("password", r.get("newPwd"));
			return result("succ");
		});
		// binds a third-party account to an account by email: a new one (1), or one whose password matches (2)
		s.on("/itf_third/third_bind", r -> {
			String email = r.get("email"), key = "openid_" + r.get("from");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return result("4");
			}
			Rec u = byAccount(users, email);
			if (u == null) {
				u = newUser(s.store, "", r.get("pwd"));
				u.put("email", email);
				u.put(key, r.get("openid"));
				return result("1", "id", u.id());
			}
			if (!u.str("password").equals(r.get("pwd"))) {
				return result("5");
			}
			if (!u.str(key).isEmpty()) {
				return result("3");
			}
			u.put(key, r.get("openid"));
			return result("2", "id", u.id());
		});
		s.on("/itf_third/third_login_new", r -> {
			String key = "openid_" + r.get("from");
			Rec u = r.get("openid").isEmpty() ? null : users.find(key, r.get("openid"));
			if (u == null) {
				u = newUser(s.store, "", "");
				u.put(key, r.get("openid"));
				u.put("name", r.get("nickname"));
				u.put("sex", r.get("sex"));
				u.put("photo", r.get("header_photo"));
			}
			return result("1", "id", u.id(), "is_mvp", u.str("is_mvp"), "name", u.str("name"),
					"tel_num", u.str("tel_num"), "email", u.str("email"));
		});
		s.on("/Itf_mvp/validation", r -> {
			Rec u = users.get(r.get("user_id"));
			return result(u != null && s.store.checkCode(r.get("tel_num"), r.get("code")) ? "1" : "0");
		});
		s.on("/Itf_mvp/bind_telnum", r -> {
			Rec u = users.get(r.get("user_id"));
			String tel = r.get("tel_num");
			Rec owner = users.find("tel_num", tel);
			if (u == null || !s.store.checkCode(tel, r.get("code")) || owner != null && owner != u) {
				return result("0");
			}
			u.put("tel_num", tel);
			return result("1");
		});
		s.on("/Itf_mvp/edit_password", r -> {
			Rec u = users.get(r.get("user_id"));
			String pwd = r.get("pwd");
			if (u == null || !u.str("tel_num").equals(r.get("tel_num")) || pwd.length() < 6
					|| !pwd.equals(r.get("re_pwd"))) {
				return result("0");
			}
			u.put("password", pwd);
			return result("1");
		});
		// the base info of a resume: a first part at sign-up, the whole of it from BasicMsgTwoActivity
		s.on("/Itf_resume/new_insert_baseinfo", r -> baseInfo(users, resumes, r, "name", "sex", "city"));
		s.on("/itf_resume/insert_baseinfo", r -> r.get("email").contains("@") ? baseInfo(users, resumes, r,
				"name", "born_year", "sex", "edu_backgroud", "city", "work_year", "email", "tel") : result("Fail"));
		s.on("/itf_mvp_third/reg_agreement", r -> DesignerRoutes.page(s.store, "reg_agreement"));
		s.on("/Itf_regist/edit_regid", r -> {
			Rec u = users.get(r.get("id"));
			if (u == null) {
				return result("0");
			}
			u.put("registration_id", r.get("registration_id"));
			return result("1");
		});
		// the chat token names the user; the RongIM stand-in connects as the id after "rongtoken-"
		s.on("/itf_chat/getToken", r -> users.get(r.get("uid")) == null ? result("0")
				: Rec.of("token", "rongtoken-" + r.get("uid")));
		s.on("/itf_chat/getmem", r -> {
			Rec u = users.get(r.get("uid"));
			return u == null ? result("0") : Rec.of("data", Rec.of("name", u.str("name"), "photo", u.str("photo")));
		});
	}

	/** Stores a new user with this phone (may be "") and password. */
	public static Rec newUser(Store store, String tel, String password) {
		return store.table("users").add(Rec.of("tel_num", tel, "email", "", "password", password, "name", "",
				"sex", "", "photo", "", "is_mvp", "0", "buy_ideas", "0"));
	}

	/** The user whose phone or email this is. */
	private static Rec byAccount(Store.Table users, String account) {
		if (account.isEmpty()) {
			return null;
		}
		Rec u = users.find("tel_num", account);
		return u != null ? u : users.find("email", account);
	}

	private static boolean isPhone(String tel) {
		return tel.matches("\\d{11}");
	}

	private static Object baseInfo(Store.Table users, Store.Table resumes, StandInServer.Request r, String... keys) {
		Rec u = users.get(r.get("user_id"));
		if (u == null) {
			return result("Fail");
		}
		Rec resume = resumes.find("user_id", u.id());
		if (resume == null) {
			resume = resumes.add(Rec.of("user_id", u.id()));
		}
		for (String k : keys) {
			resume.put(k, r.get(k));
		}
		for (String k : new String[] { "name", "sex" }) {
			if (!r.get(k).isEmpty()) {
				u.put(k, r.get(k));
			}
		}
		return result("Success");
	}
}
