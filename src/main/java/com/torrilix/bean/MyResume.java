/*
 * Models a whole resume as one base-info record plus three lists of work, education and project
 * entries, each entry its own static nested class of string fields. The outer class and every
 * nested one only store and return references: nothing parses dates, checks that entries belong to
 * this resume or copies a list. A caller can fill the parts in any order. Any part never set reads
 * as null, so readers have to tell null apart from an empty list.
 */
package com.torrilix.bean;

import java.util.List;

public class MyResume {
	public SeekerBaseInfoEntity getSeekerBaseInfo() {
		return seekerBaseInfo;
	}
	/**
	 * Returns the stored list itself, so adding or removing entries through it alters this
	 * resume's contents.
	 */
	public List<WorkExpcArrEntity> getWorkExpcArr() {
		return workExpcArr;
	}
	public List<EducationArrEntity> getEducationArr() {
		return educationArr;
	}
	public List<ProjectArrEntity> getProjectArr() {
		return projectArr;
	}
	public void setSeekerBaseInfo(SeekerBaseInfoEntity seekerBaseInfo) {
		this.seekerBaseInfo = seekerBaseInfo;
	}
	/**
	 * Stores the caller's list without copying, so later changes the caller makes to that list are
	 * seen here.
	 */
	public void setWorkExpcArr(List<WorkExpcArrEntity> workExpcArr) {
		this.workExpcArr = workExpcArr;
	}
	public void setEducationArr(List<EducationArrEntity> educationArr) {
		this.educationArr = educationArr;
	}
	public void setProjectArr(List<ProjectArrEntity> projectArr) {
		this.projectArr = projectArr;
	}
	/**
	 * Single record, unlike the three lists below. The getter returns it directly, so edits made
	 * through the returned object change this resume.
	 */
	private SeekerBaseInfoEntity seekerBaseInfo;
	/**
	 * Each list keeps the order it was set with; nothing here sorts entries by their begin or end
	 * dates.
	 */
	private List<WorkExpcArrEntity> workExpcArr;
	private List<EducationArrEntity> educationArr;
	private List<ProjectArrEntity> projectArr;
	
	/**
	 *<p>说明：基本信息</p>
	 */
	public static class SeekerBaseInfoEntity {
		/**
		 * The id here and each entry's sid are separate strings that no code compares, so matching
		 * entries to a resume is up to whoever fills the lists.
		 */
		private String id;					//简历id
		private String uid;					//用户id
		private String name;				//姓名
		/**
		 * Birth year and month are two separate strings, so an age needs both parsed: born_year
		 * "1990" and born_month "5" give 1990 and 5, and a null in either one fails that parse.
		 */
		private String born_year;			//出生年
		private String born_month;
		private String sex;					//性别
		private String edu_backgroud;		//学历
		private String work_year;			//工作经验
		private String city;				//所在城市
		/**
		 * Contact values are kept exactly as set, with no format check, so an empty string passes
		 * through like any other text.
		 */
		private String telnum;				//电话
		private String email;				//邮箱
		private String description;			//个人描述
		private String status;				//求职状态
		private String photo;				//头像
		private String vedio;				//个人视频
		/**
		 * Kept beside vedio as a separate string; setting one never changes the other.
		 */
		private String vedio_status;
		/**
		 * Stored and returned unchanged. No method here derives it from the token, or the token
		 * from it.
		 */
		private String aqy_file_id;
		private String aqy_token;			//视频token
		private String pdf;					//pdf地址
		private String expect_work_position;	//工作岗位  求职意向
		private String expect_work_industry;	//工作行业
		private String expect_work_city;		//工作城市
		/**
		 * The expected salary is free text, not a number, so range filters have to parse it.
		 */
		private String expect_work_salary;		//薪资待遇
		private String expect_work_other;		//其他
		private String extra_message;			//附加信息
		/**
		 * Stored unchanged; nothing in this class reads it.
		 */
		private String isInRyhs;
		/**
		 * Kept as text, so no date parsing or ordering happens here.
		 */
		private String update_date;				//更新时间
		/**
		 * The last four fields have accessors like the rest and take part in no logic inside this
		 * class.
		 */
		private String resume_temp_name;
		private String del_resume_type;
		private String sph_resume_search_str;
		private String sph_resume_deleted;

		/**
		 * Every setter in this record only stores its argument. None trims, validates or rejects
		 * null, so passing null clears the field.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setBorn_year(String born_year) {
			this.born_year = born_year;
		}

		public void setBorn_month(String born_month) {
			this.born_month = born_month;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setEdu_backgroud(String edu_backgroud) {
			this.edu_backgroud = edu_backgroud;
		}

		public void setWork_year(String work_year) {
			this.work_year = work_year;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setTelnum(String telnum) {
			this.telnum = telnum;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setVedio(String vedio) {
			this.vedio = vedio;
		}

		public void setVedio_status(String vedio_status) {
			this.vedio_status = vedio_status;
		}

		public void setAqy_file_id(String aqy_file_id) {
			this.aqy_file_id = aqy_file_id;
		}

		public void setAqy_token(String aqy_token) {
			this.aqy_token = aqy_token;
		}

		public void setPdf(String pdf) {
			this.pdf = pdf;
		}

		public void setExpect_work_position(String expect_work_position) {
			this.expect_work_position = expect_work_position;
		}

		public void setExpect_work_industry(String expect_work_industry) {
			this.expect_work_industry = expect_work_industry;
		}

		public void setExpect_work_city(String expect_work_city) {
			this.expect_work_city = expect_work_city;
		}

		public void setExpect_work_salary(String expect_work_salary) {
			this.expect_work_salary = expect_work_salary;
		}

		public void setExpect_work_other(String expect_work_other) {
			this.expect_work_other = expect_work_other;
		}

		public void setExtra_message(String extra_message) {
			this.extra_message = extra_message;
		}

		public void setIsInRyhs(String isInRyhs) {
			this.isInRyhs = isInRyhs;
		}

		public void setUpdate_date(String update_date) {
			this.update_date = update_date;
		}

		public void setResume_temp_name(String resume_temp_name) {
			this.resume_temp_name = resume_temp_name;
		}

		public void setDel_resume_type(String del_resume_type) {
			this.del_resume_type = del_resume_type;
		}

		public void setSph_resume_search_str(String sph_resume_search_str) {
			this.sph_resume_search_str = sph_resume_search_str;
		}

		public void setSph_resume_deleted(String sph_resume_deleted) {
			this.sph_resume_deleted = sph_resume_deleted;
		}

		/**
		 * Getters return the stored value directly, or null for any field whose setter was never
		 * called.
		 */
		public String getId() {
			return id;
		}

		public String getUid() {
			return uid;
		}

		public String getName() {
			return name;
		}

		public String getBorn_year() {
			return born_year;
		}

		public String getBorn_month() {
			return born_month;
		}

		public String getSex() {
			return sex;
		}

		public String getEdu_backgroud() {
			return edu_backgroud;
		}

		public String getWork_year() {
			return work_year;
		}

		public String getCity() {
			return city;
		}

		public String getTelnum() {
			return telnum;
		}

		public String getEmail() {
			return email;
		}

		public String getDescription() {
			return description;
		}

		public String getStatus() {
			return status;
		}

		public String getPhoto() {
			return photo;
		}

		public String getVedio() {
			return vedio;
		}

		public String getVedio_status() {
			return vedio_status;
		}

		public String getAqy_file_id() {
			return aqy_file_id;
		}

		public String getAqy_token() {
			return aqy_token;
		}

		public String getPdf() {
			return pdf;
		}

		public String getExpect_work_position() {
			return expect_work_position;
		}

		public String getExpect_work_industry() {
			return expect_work_industry;
		}

		public String getExpect_work_city() {
			return expect_work_city;
		}

		public String getExpect_work_salary() {
			return expect_work_salary;
		}

		public String getExpect_work_other() {
			return expect_work_other;
		}

		public String getExtra_message() {
			return extra_message;
		}

		public String getIsInRyhs() {
			return isInRyhs;
		}

		public String getUpdate_date() {
			return update_date;
		}

		public String getResume_temp_name() {
			return resume_temp_name;
		}

		public String getDel_resume_type() {
			return del_resume_type;
		}

		public String getSph_resume_search_str() {
			return sph_resume_search_str;
		}

		public String getSph_resume_deleted() {
			return sph_resume_deleted;
		}
	}
	
	/**
	 *<p>说明：工作经验</p>
	 */
	public static class WorkExpcArrEntity {
		/**
		 * id identifies this entry and sid its resume. Both are kept as given, and two entries
		 * with the same id are not detected.
		 */
		private String id;					//id
		private String sid;					//简历id
		private String company_name;		//公司名称
		private String position;			//职位
		/**
		 * Begin and end are independent strings; nothing checks that begin comes before end or
		 * that either is set.
		 */
		private String work_time_begin;		//开始时间
		private String work_time_end;		//结束时间
		private String work_content;		//描述
		private String work_type;			//工作类型
		/**
		 * Set only by the caller like every other field. It is not computed from work_time_end
		 * here, so the two can disagree.
		 */
		private String date_end_day_num;	//数字时间表示

		public void setId(String id) {
			this.id = id;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setWork_time_begin(String work_time_begin) {
			this.work_time_begin = work_time_begin;
		}

		public void setWork_time_end(String work_time_end) {
			this.work_time_end = work_time_end;
		}

		public void setWork_content(String work_content) {
			this.work_content = work_content;
		}

		public void setWork_type(String work_type) {
			this.work_type = work_type;
		}

		public void setDate_end_day_num(String date_end_day_num) {
			this.date_end_day_num = date_end_day_num;
		}

		public String getId() {
			return id;
		}

		public String getSid() {
			return sid;
		}

		public String getCompany_name() {
			return company_name;
		}

		public String getPosition() {
			return position;
		}

		public String getWork_time_begin() {
			return work_time_begin;
		}

		public String getWork_time_end() {
			return work_time_end;
		}

		public String getWork_content() {
			return work_content;
		}

		public String getWork_type() {
			return work_type;
		}

		public String getDate_end_day_num() {
			return date_end_day_num;
		}
	}

	/**
	 *<p>说明：教育背景</p>
	 */
	public static class EducationArrEntity {
		/**
		 * Uses the same id and sid pairing as the work entries, and it is likewise unchecked.
		 */
		private String id;						//id
		private String sid;						//简历id
		private String college_name;			//学校名称
		private String major;					//专业
		/**
		 * This degree belongs to one school and is a separate string from edu_backgroud in the
		 * base info; no code keeps the two in step.
		 */
		private String degree;					//学历
		/**
		 * Start and end dates are text. Comparing them as strings gives date order only when every
		 * value uses the same zero-padded layout, such as "2015-09" before "2019-06".
		 */
		private String edu_date_begin;			//开始时间
		private String edu_date_end;			//结束时间
		/**
		 * Supplied by the caller, like the matching field in the other entry classes, and not
		 * derived from edu_date_end.
		 */
		private String date_end_day_num;		//数字时间表示

		public void setId(String id) {
			this.id = id;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public void setCollege_name(String college_name) {
			this.college_name = college_name;
		}

		public void setMajor(String major) {
			this.major = major;
		}

		public void setDegree(String degree) {
			this.degree = degree;
		}

		public void setEdu_date_begin(String edu_date_begin) {
			this.edu_date_begin = edu_date_begin;
		}

		public void setEdu_date_end(String edu_date_end) {
			this.edu_date_end = edu_date_end;
		}

		public void setDate_end_day_num(String date_end_day_num) {
			this.date_end_day_num = date_end_day_num;
		}

		public String getId() {
			return id;
		}

		public String getSid() {
			return sid;
		}

		public String getCollege_name() {
			return college_name;
		}

		public String getMajor() {
			return major;
		}

		public String getDegree() {
			return degree;
		}

		public String getEdu_date_begin() {
			return edu_date_begin;
		}

		public String getEdu_date_end() {
			return edu_date_end;
		}

		public String getDate_end_day_num() {
			return date_end_day_num;
		}
	}
	
	/**
	 *<p>说明：项目经历</p>
	 */
	public static class ProjectArrEntity {
		/**
		 * id is the entry's own value and pro_id is a separate one. Both are stored as given and
		 * may differ or repeat.
		 */
		private String id;				//id
		private String sid;				//简历id
		private String name;			//项目名称
		private String duty;			//职责
		/**
		 * date_begin and date_end are unvalidated strings, like the dates in the other two entry
		 * types.
		 */
		private String date_begin;		//开始时间
		private String date_end;		//结束时间
		private String description;		//描述
		private String date_end_day_num;//数字时间表示
		private String pro_id;			//项目ID

		/**
		 * The pro_id accessors come first but behave like every other pair, storing and returning
		 * the value unchanged.
		 */
		public String getPro_id() {
			return pro_id;
		}

		public void setPro_id(String pro_id) {
			this.pro_id = pro_id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDuty(String duty) {
			this.duty = duty;
		}

		public void setDate_begin(String date_begin) {
			this.date_begin = date_begin;
		}

		public void setDate_end(String date_end) {
			this.date_end = date_end;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDate_end_day_num(String date_end_day_num) {
			this.date_end_day_num = date_end_day_num;
		}

		public String getId() {
			return id;
		}

		public String getSid() {
			return sid;
		}

		public String getName() {
			return name;
		}

		public String getDuty() {
			return duty;
		}

		public String getDate_begin() {
			return date_begin;
		}

		public String getDate_end() {
			return date_end;
		}

		public String getDescription() {
			return description;
		}

		public String getDate_end_day_num() {
			return date_end_day_num;
		}
	}
}
