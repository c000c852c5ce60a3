/*
 * Holds every server endpoint the app calls as a public static string, so all requests share one
 * host and one set of paths. Some values end in a query key such as page= or find_id=, or in a
 * slash. These are incomplete until the caller appends a page number or an id. The rest are
 * complete URLs, and their parameters are sent separately. Every entry repeats the same host, so
 * moving to another server means changing each string.
 */
package com.torrilix.config;

public class ApiConfig {
    /**
     * Ends in page=, so callers append the page number directly; appending 2 requests page 2.
     */
    public static final String FIRST_PAGE_URL = "http://www.jobsite.example/itf_position/getPositionByParam?page=";
    /**
     * Ends in a slash, so the position id is appended as the last path segment, not as a query
     * parameter.
     */
    public static final String FIRST_DETITLE_PAGE_URL = "http://www.jobsite.example/itf_position/getPositionDetail/";
    /**
     * Ends in a bare ?, so callers append their own key=value pairs joined with &. It points at
     * the same path as FIRST_PAGE_URL.
     */
    public static final String SEARCH_JOB_URL = "http://www.jobsite.example/itf_position/getPositionByParam?";
    /**
     * Like the position detail URL, the company id is appended after the trailing slash.
     */
    public static final String FIRST_COMPANY_DETAIL_URL = "http://www.jobsite.example/itf_company/getCompanyDetail/";
    public static final String DELIVER_PAGE_URL = "http://www.jobsite.example/Itf_position/getpositionList";//投递
    /**
     * kind is fixed at 0 here and only the page number is appended, so a different kind needs a
     * separate constant.
     */
    public static final String FIND_LINE_PAGE_URL = "http://www.jobsite.example/Itf_find/getfind?kind=0&page=";
    /**
     * The find_id value is appended directly to the end of the string.
     */
    public static final String FIND_DETITLE_PAGE_URL = "http://www.jobsite.example/Itf_find/getfindDetail?find_id=";
    public static final String FIND_JOIN_URL = "http://www.jobsite.example/Itf_find/findbaoming";
    public static final String COLLECTION_URL = "http://www.jobsite.example/itf_position/getPositionCollect";
    public static final String CANCLECOLLECT_URL = "http://www.jobsite.example/itf_position/cancleCollect";
    public static final String PERSONAL_URL = "http://www.jobsite.example/itf_regist/getBaseInfoById";
    public static final String PERSONAL_CHANGE_IMAGE_URL = "http://www.jobsite.example/itf_regist/uploadportrait";
    public static final String PERSONAL_RESUNE_URL = "http://www.jobsite.example/Itf_resume/getResumeInfo";
    public static final String PERSONAL_RESUNE_CHANGESTA_URL = "http://www.jobsite.example/Itf_resume/updateResumeType";
    public static final String PERSONAL_SOU_URL = "http://www.jobsite.example/itf_ivt/getMyIvt";
    public static final String PERSONAL_SOU_join_URL = "http://www.jobsite.example/itf_ivt/deliverRes";
    public static final String PERSONAL_MYCOLECTION_URL = "http://www.jobsite.example/itf_position/getMycollect";
    public static final String PERSONAL_COMPLAINT_URL = "http://www.jobsite.example/itf_regist/complaints";
    public static final String LOGIN_URL = "http://www.jobsite.example/itf_regist/login";
    public static final String REGIST_URL = "http://www.jobsite.example/itf_regist/regist";
    /**
     * Unlike its neighbours this is a plain value rather than an endpoint, so it is never joined
     * to the host.
     */
    public static final String REG_SOURCE = "3";
    public static final String MYRESUMEDETAIL_PAGE_URL = "http://www.jobsite.example/Itf_resume/getSeekerInfo";
    public static final String MYRESUMPRODUCT_PAGE_URL = "http://www.jobsite.example/itf_resume/getProductInfo";
    public static final String HOP_JOB_URL = "http://www.jobsite.example/itf_regist/getPos";
    public static final String HOP_SALARY_URL = "http://www.jobsite.example/itf_regist/getSalary";
    public static final String GIVE_SERVER_URL = "http://www.jobsite.example/itf_resume/insertexp";
    public static final String FORGET_PASSWORD_URL = "http://www.jobsite.example/itf_regist/forget_password";

    public static final String JOB_VERY_URL = "http://www.jobsite.example/itf_position/getPositionRank";

    /**
     * Also ends in page=. It sits under Itf_module, the same path group AskNewsFragment uses for
     * its article list.
     */
    public static final String FIND_ONLINE_PAGE_URL = "http://www.jobsite.example/Itf_module/findList?page=";
    public static final String FIND_CANCEL_URL = "http://www.jobsite.example/itf_find/cancle_apply";

    public static final String THIRD_BIND_URL = "http://www.jobsite.example/itf_third/third_bind";      //第三方绑定

    public static final String THIRD_LOGIN_URL = "http://www.jobsite.example/itf_third/third_login";      //第三方登入

    public static final String PRAISE_SOURCE ="http://www.jobsite.example/itf_find/dianzan";
    public static final String MY_CARD_URL = "http://www.jobsite.example/itf_resume/up_my_card";

    /**
     * Resume edits are grouped by path prefix: add_ here, up_ from MY_ADD_BASEINFO on (whatever
     * the constant names say), and del_ at the end. Each group covers education, work and project
     * records.
     */
    public static final String MY_ADD_EDUCATION = "http://www.jobsite.example/itf_resume/add_education";
    public static final String MY_ADD_WORK_EXPC = "http://www.jobsite.example/itf_resume/add_work_expc";
    public static final String MY_ADD_PROJECT_EXPC = "http://www.jobsite.example/itf_resume/add_pro_expc";


    public static final String MY_ADD_BASEINFO = "http://www.jobsite.example/itf_resume/up_baseinfo";
    public static final String MY_CHANGE_EDUCATION = "http://www.jobsite.example/itf_resume/up_education";
    public static final String MY_WORK_EXPC = "http://www.jobsite.example/itf_resume/up_work_expc";
    public static final String MY_CHANGE_PROJECT_EXPC = "http://www.jobsite.example/itf_resume/up_project_expc";
    public static final String MY_SELF_INTRO = "http://www.jobsite.example/itf_resume/up_self_intro";

    /**
     * The del_ group mirrors the add_ group entry for entry.
     */
    public static final String MY_DEL_EDUCATION = "http://www.jobsite.example/itf_resume/del_education";
    public static final String MY_DEL_WORK_EXPC = "http://www.jobsite.example/itf_resume/del_work_expc";
    public static final String MY_DEL_PROJECT_EXPC = "http://www.jobsite.example/itf_resume/del_project_expc";


}
